/*
 * Singleton wrapper over the private "airad_preference" SharedPreferences file. initInstance must
 * be called with an Activity before getInstance, which returns null until then. Only the first
 * Activity passed is used. Each putValue commits immediately, and the typed getters return fixed
 * defaults for missing keys.
 */
package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

class PreferenceStore {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private static PreferenceStore instance = null;

	private PreferenceStore(Activity context) {
		this.preferences = context.getSharedPreferences("airad_preference", Context.MODE_PRIVATE);
		this.editor = preferences.edit();
	}

	protected static PreferenceStore getInstance() {
		return instance;
	}

	protected static PreferenceStore initInstance(Activity context) {
		if (instance == null) {
			instance = new PreferenceStore(context);
		}

		return instance;
	}

	/**
	 * Dispatches on the runtime type. Null, or any type other than String, Integer, Long, Float or
	 * Boolean, writes nothing and returns false. commit writes synchronously on the calling
	 * thread.
	 */
	protected boolean putValue(String key, Object value) {
		boolean saved = true;
		if ((value instanceof String)) {
			this.editor.putString(key, value.toString()).commit();
		} else if ((value instanceof Integer)) {
			this.editor.putInt(key, ((Integer) value).intValue()).commit();
		} else if ((value instanceof Long)) {
			this.editor.putLong(key, ((Long) value).longValue()).commit();
		} else if ((value instanceof Float)) {
			this.editor.putFloat(key, ((Float) value).floatValue()).commit();
		} else if ((value instanceof Boolean)) {
			this.editor.putBoolean(key, ((Boolean) value).booleanValue()).commit();
		} else {
			saved = false;
		}
		return saved;
	}

	/**
	 * Missing keys give "", 0, 0L, 0.0f or false. Reading a key that was stored under a different
	 * type throws ClassCastException.
	 */
	protected String getString(String key) {
		return preferences.getString(key, "");
	}

	protected int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	protected long getLong(String key) {
		return preferences.getLong(key, 0);
	}

	protected float getFloat(String key) {
		return preferences.getFloat(key, (float) 0.0);
	}

	protected boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
