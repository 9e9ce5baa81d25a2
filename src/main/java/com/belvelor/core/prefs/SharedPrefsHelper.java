package com.belvelor.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Reads and writes a private preferences file. A map saved by saveMap or save holds the key under
 * "name" and the value under "value".
 */
public final class SharedPrefsHelper {

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static void saveBoolean(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key) {
		return prefs(context, file).getBoolean(key, false);
	}

	public static void saveMap(Context context, String file, Map map) {
		prefs(context, file).edit().putString(String.valueOf(map.get("name")), String.valueOf(map.get("value"))).commit();
	}

	public static void save(Context context, String file, Map map) {
		saveMap(context, file, map);
	}

	/** "" when the key is absent. */
	public static String getString(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	/** null when the key is absent. */
	public static String get(Context context, String file, String key) {
		return prefs(context, file).getString(key, null);
	}
}
