/*
 * Color and alarm settings of a memo, where -1 marks each as unset. toString serializes both into
 * a JSON object under the keys color and alarm.
 */
package com.selsario.memo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoExtras {

	public static final String KEY_COLOR = "color";
	public static final String KEY_ALARM_TIME = "alarm";

	public int color = -1;
	public long alarmTime = -1;

	public MemoExtras() {
		this.color = -1;
		this.alarmTime = -1;
	}

	public MemoExtras(int color, long alarmTime) {
		this.color = color;
		this.alarmTime = alarmTime;
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put(KEY_COLOR, color);
			obj.put(KEY_ALARM_TIME, alarmTime);
		} catch (JSONException e) {
		}
		return obj.toString();
	}

}
