// Stand-in for the Umeng update SDK, which no registry here serves. There is no update server to
// ask, so it never reports an update: its settings change nothing and it shows no dialog.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
	}

	public static void setOnDownloadListener(UmengDownloadListener listener) {
	}

	public static void update(Context context) {
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
