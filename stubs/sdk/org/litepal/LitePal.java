// Stand-in for the LitePal ORM (org.litepal.android:core, not served): only the start-up call. The Application calls
// initialize(Context) once; DataSupport keeps its rows in that context's SharedPreferences.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
