/*
 * Wraps the app's private SharedPreferences file "preferences": get reads any stored type back as
 * Object, and the put overloads write strings and booleans. Writes use apply, so get sees a value
 * at once while the disk write happens later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Настройки приложения в одном файле SharedPreferences.
 */
public class Preferences {
    /** Set once the user has chosen the unit, so the locale default is no longer applied. */
    public static final String KEY_UNIT_SET = "unit_set";
    /** true: kilometres, false: miles. */
    public static final String KEY_METRIC = "metric";

    private final SharedPreferences sp;

    public Preferences(Context context) {
        sp = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored value, whatever its type, or defaultValue when the key is missing.
     */
    public Object get(String key, Object defaultValue) {
        Object value = sp.getAll().get(key);
        // E.g. after put(KEY_METRIC, false) this returns Boolean false; before any put it returns
        // defaultValue.
        return value != null ? value : defaultValue;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
