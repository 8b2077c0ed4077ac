// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme, shipped as a jar from its maker's site, not
// served): the start-up call and the "handle links at once" switch. Links reach the app as VIEW intents that the
// manifest hands to MiddleActivity.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {

    private static final LinkedME INSTANCE = new LinkedME();

    public static LinkedME getInstance(Context context) {
        return INSTANCE;
    }

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public LinkedME setImmediate(boolean immediate) {
        return this;
    }
}
