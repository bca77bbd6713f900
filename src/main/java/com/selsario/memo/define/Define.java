package com.selsario.memo.define;

import android.content.res.Resources;

public class Define {
	/**
	 * The display's density and width in pixels, read once when a row first sizes itself.
	 */
	public static float DENSITY = Resources.getSystem().getDisplayMetrics().density;
	public static int widthPx = Resources.getSystem().getDisplayMetrics().widthPixels;

	/**
	 * Storage folders tried in turn when no external storage is mounted.
	 */
	public static String[] INTERNAL_STORAGE_PATHS = { "/mnt/sdcard/", "/mnt/emmc/", "/storage/" };
}
