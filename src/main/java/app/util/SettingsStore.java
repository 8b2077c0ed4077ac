/*
 * Gives static typed access to one private SharedPreferences file named by prefsName. Every method
 * opens the file lazily with the Context it is passed, on the first call from any method, and
 * caches it in a shared static field, so later calls ignore their context. Each getter returns a
 * fixed default for a missing key, and putValue writes one value by its runtime type with a
 * synchronous commit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public static final String prefsName = "MSG_LOCAL_SETTING";

    /**
     * This field is set by whichever method runs first and is reused by all later calls.
     */
    public static SharedPreferences preferences;

    /**
     * These are the key names callers pass to the getters and to putValue.
     */
    public static final String isFirstUseKey = "is_first_use";
    public static final String localImeiKey = "local_imei";
    public static final String refereeCodeKey = "referee_code";
    public static final String locationKey = "location";
    public static final String saveImgKey = "save_img";
    public static final String homeBannerKey = "home_banner";
    public static final String lastAdIdKey = "last_ad_id";
    public static final String localMobileKey= "local_mobile";
    public static final String logoffMobileKey= "logoff_mobile";
    public static final String cameraReadPhoneKey="camera_read_phone";
    public static final String readPhoneKey="read_phone";



    /**
     * defauts is unboxed for getBoolean, so it must not be null.
     */
    public static boolean getBoolean(Context context, String key, Boolean defauts) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defauts);
    }

    public static Float getFloat(Context context,String key){
      if (preferences==null){
          preferences= context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
      }
        // A missing key reads as 0, boxed as a Float.
        return preferences.getFloat(key,0) ;
    }

    public static int getInt(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // A stored 0 cannot be told apart from a missing key here; use getIntOrDefault to choose a
        // different default.
        return preferences.getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int default_value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, default_value);
    }

    public static long getLong(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, 0);
    }

    public static String getString(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        // A missing key gives an empty string, not null, and reading a key stored with another
        // type throws ClassCastException.
        return preferences.getString(key, "");
    }

    /**
     * 将任意类型存到SharedPreferences
     */
    public static boolean putValue(Context context, String key, Object object) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Each supported type is written with its matching put method, and commit returns whether
        // the write reached disk.
        if (object instanceof String) {
            return editor.putString(key, (String) object).commit();
        } else if (object instanceof Boolean) {
            return editor.putBoolean(key, (Boolean) object).commit();
        } else if (object instanceof Float) {
            return editor.putFloat(key, (Float) object).commit();
        } else if (object instanceof Integer) {
            return editor.putInt(key, (Integer) object).commit();
        } else if (object instanceof Long) {
            return editor.putLong(key, (Long) object).commit();
        }
        // Null and any other type, such as Double, write nothing and return false.
        return false;
    }
}
