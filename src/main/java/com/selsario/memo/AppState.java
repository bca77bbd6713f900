/*
 * Holds the app's settings in public fields and copies them to and from a SharedPreferences store
 * under fixed key names. persistLoad fills the fields, persistSave writes every field back in one
 * synchronous commit, and clear removes every key.
 */
package com.selsario.memo;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppState {
	/**
	 * persistLoad, persistSave and clear each list the same seven keys, so a new setting needs a
	 * key here, a field, and a line in all three methods.
	 */
	public final String CURRENT_USER_ID = "current_user_id";
	public final String CURRENT_REPEAT = "currentRepeat";
	public final String CURRENT_INTERVAL = "currentInterval";
	public final String ADD_USER_GUIDE = "add_user_guide";
	public final String CHECK_UPDATE_TIME = "check_update_time";
	public final String LOCK_PASSWORD = "lock_password";
	public final String CONTACT_EMAIL = "contact_email";

	public int currentUserId;
	public int currentRepeat;
	public int currentInterval;
	public boolean addUserGuide;
	public long checkUpdateTime;
	public String lockPassword;
	public String contactEmail;


	public AppState() {
	}

	public void persistLoad(SharedPreferences prefers) {
		// Missing keys fall back to defaults: user id -1, repeat and interval 1, guide flag false,
		// check time -1, and null for both strings.
		currentUserId = prefers.getInt(CURRENT_USER_ID, -1);
		currentRepeat = prefers.getInt(CURRENT_REPEAT, 1);
		currentInterval = prefers.getInt(CURRENT_INTERVAL, 1);
		addUserGuide = prefers.getBoolean(ADD_USER_GUIDE, false);
		checkUpdateTime = prefers.getLong(CHECK_UPDATE_TIME, -1);
		lockPassword = prefers.getString(LOCK_PASSWORD, null);
		contactEmail = prefers.getString(CONTACT_EMAIL, null);
	}

	public void persistSave(SharedPreferences prefers) {
		Editor editor = prefers.edit();
		editor.putInt(CURRENT_USER_ID, currentUserId);
		editor.putInt(CURRENT_REPEAT, currentRepeat);
		editor.putInt(CURRENT_INTERVAL, currentInterval);
		editor.putBoolean(ADD_USER_GUIDE, addUserGuide);
		editor.putLong(CHECK_UPDATE_TIME, checkUpdateTime);
		editor.putString(LOCK_PASSWORD, lockPassword);
		editor.putString(CONTACT_EMAIL, contactEmail);
		// commit() writes synchronously and returns whether the write succeeded; that result is
		// ignored here.
		editor.commit();
	}

	public void clear(SharedPreferences prefers) {
		Editor editor = prefers.edit();
		editor.remove(CURRENT_USER_ID);
		editor.remove(CURRENT_REPEAT);
		editor.remove(CURRENT_INTERVAL);
		editor.remove(ADD_USER_GUIDE);
		editor.remove(CHECK_UPDATE_TIME);
		editor.remove(LOCK_PASSWORD);
		editor.remove(CONTACT_EMAIL);
		// Only the store is emptied: the fields keep their in-memory values, so a later
		// persistSave writes them back.
		editor.commit();
	}
}
