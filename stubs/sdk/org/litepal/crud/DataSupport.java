// Stand-in for the LitePal ORM (org.litepal.android:core, not served), written from its callers: a model class
// extends DataSupport; save() appends a copy of the object's fields (Gson JSON) to that class's table, findFirst()
// rebuilds the earliest row and deleteAll() empties the table. A table is a JSON array kept in SharedPreferences
// ("litepal"), keyed by class name, so the rows (the logged-in user) survive a restart. Needs LitePal.initialize.
package org.litepal.crud;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.litepal.LitePal;

public class DataSupport {

    private static final Gson GSON = new Gson();

    private static SharedPreferences store() {
        return LitePal.getContext().getSharedPreferences("litepal", 0);
    }

    private static JsonArray rows(Class<?> modelClass) {
        return JsonParser.parseString(store().getString(modelClass.getName(), "[]")).getAsJsonArray();
    }

    public boolean save() {
        JsonArray rows = rows(getClass());
        rows.add(GSON.toJsonTree(this));
        return store().edit().putString(getClass().getName(), rows.toString()).commit();
    }

    public static <T> T findFirst(Class<T> modelClass) {
        JsonArray rows = rows(modelClass);
        return rows.size() == 0 ? null : GSON.fromJson(rows.get(0), modelClass);
    }

    public static int deleteAll(Class<?> modelClass) {
        int count = rows(modelClass).size();
        store().edit().remove(modelClass.getName()).commit();
        return count;
    }
}
