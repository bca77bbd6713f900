/*
 * Application subclass that publishes itself through a static instance and, at startup, loads
 * AppState from the "application_appstate" preferences. It then picks storage directories, seeds
 * the guide memos once, and copies an asset image into the cache directory. Other code reads the
 * public path fields and appState through getInstance, and the state is saved again on terminate
 * and on low memory.
 */
package com.selsario.memo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.selsario.memo.controler.LogicCore;
import com.selsario.memo.define.Define;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.MemoExtras;
import com.selsario.memo.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FitMemoApp extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before the Application has been
	 * created.
	 */
	private static FitMemoApp instance;

	public static FitMemoApp getInstance() {
		return instance;
	}

	public String sdcardPath;
	public String resourcePath;
	public String cachePath;
	public String logPath;
	public String tempDirectory;
	private String currentDirectory;

	private String internalStoragePath;
	public AppState appState;
	
	public boolean needUnlock = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		initialize();
	}

	@Override
	public void onTerminate() {
		persistSave();
		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		persistSave();
		super.onLowMemory();
	}

	/**
	 * The order matters: addUserGuide reads the flag and user id that persistLoad fills, and
	 * moveAssetFileToSD needs the cachePath that updatePath sets.
	 */
	private void initialize() {
		appState = new AppState();
		persistLoad();
		updatePath();
		addUserGuide();
		moveAssetFileToSD();
	}

	private void addUserGuide() {
		// The persisted flag limits the nine guide memos to a single creation. Each memo is tied
		// to the loaded currentUserId, which is -1 when no user was ever stored.
		if (!appState.addUserGuide) {
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_add), 3, 1, new MemoExtras(2, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_new_feature), 3, 2, new MemoExtras(1, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_drag), 3, 3, new MemoExtras(3, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_complete), 3, 4, new MemoExtras(4, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_incomplete), 8, 5, new MemoExtras(5, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_delete), 8, 6, new MemoExtras(6, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_no_multiline), 3, 7, new MemoExtras(3, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_six_color), 3, 8, new MemoExtras(4, -1L)));
			LogicCore.getInstance().createMemo(new Memo(-1, -1, appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), getString(R.string.guide_i), 3, 9, new MemoExtras(5, -1L)));

			appState.addUserGuide = true;
			// Saving right away keeps the flag if the process dies before onTerminate or
			// onLowMemory, so the guide is not added a second time.
			persistSave();
		}
	}

	public void persistLoad() {
		// persistLoad, persistSave and persistClear must all open the same preferences file name
		// to see the same values.
		SharedPreferences prefer = getSharedPreferences("application_appstate", Context.MODE_PRIVATE);
		appState.persistLoad(prefer);
	}

	public void persistSave() {
		SharedPreferences prefer = getSharedPreferences("application_appstate", Context.MODE_PRIVATE);
		appState.persistSave(prefer);
	}

	public void persistClear() {
		SharedPreferences prefer = getSharedPreferences("application_appstate", Context.MODE_PRIVATE);
		appState.clear(prefer);
	}

	public static boolean isSDCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Runs its search only when external storage is not mounted. Each candidate path is tried in
	 * order: a readable and writable path is taken as it is. Otherwise its first non-hidden,
	 * readable and writable subdirectory is taken, with a separator appended. If nothing
	 * qualifies, internalStoragePath stays null.
	 */
	private void initInternalStoragePath() {
		if (!isSDCardMounted()) {
			for (String path : Define.INTERNAL_STORAGE_PATHS) {
				if (FileUtil.isFileCanReadAndWrite(path)) {
					internalStoragePath = path;
					return;
				}
				File storageDir = new File(path);
				if (storageDir.isDirectory()) {
					File[] children = storageDir.listFiles();
					// listFiles() returns null when the directory cannot be read
					if (children == null) {
						continue;
					}
					for (File file : children) {
						if (file != null && file.isDirectory() && !file.isHidden() && FileUtil.isFileCanReadAndWrite(file.getPath())) {
							internalStoragePath = file.getPath();
							if (!internalStoragePath.endsWith(File.separator)) {
								internalStoragePath += File.separator;
							}
							return;
						}
					}
				}
			}
		}
	}

	private void moveAssetFileToSD() {
		// The copy is skipped when the file already exists. An IOException is swallowed, so
		// startup carries on without the image.
		File file = new File(cachePath + "sina_weibo.png");
		if (!file.exists()) {
			try {
				InputStream is = getResources().getAssets().open("image/sina_weibo.png");
				FileUtil.writeToFile(file.getAbsolutePath(), is);
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Every path starts under the app's private files directory and is replaced by a path on
	 * external storage, or on the chosen internal storage path, when one is available. All four
	 * directories are then created if missing, and the mkdirs results are ignored.
	 */
	public void updatePath() {
		initInternalStoragePath();
		// currentDirectory ends with a separator, so the plain suffixes below join correctly.
		currentDirectory = getFilesDir().getAbsolutePath().concat(File.separator);
		resourcePath = currentDirectory + "resource/";
		tempDirectory = currentDirectory + ".temp/";
		logPath = currentDirectory + ".log/";
		cachePath = currentDirectory + "selsario/memo/.cache/";
		String path = null;
		if (isSDCardMounted()) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
			// sdcardPath is only set while external storage is mounted and otherwise keeps its
			// earlier value, which starts as null.
			sdcardPath = path.concat(File.separator);
		} else if (internalStoragePath != null) {
			path = internalStoragePath;
		}

		if (path != null) {
			// For example, a path of /mnt/sdcard gives /mnt/sdcard/selsario/memo/resource/.
			resourcePath = path.concat(File.separator) + "selsario/memo/resource/";
			tempDirectory = path.concat(File.separator) + "selsario/memo/.temp/";
			logPath = path.concat(File.separator) + "selsario/memo/.log/";
			cachePath = path.concat(File.separator) + "selsario/memo/.cache/";
		}

		File resource = new File(resourcePath);
		File temp = new File(tempDirectory);
		File log = new File(logPath);
		File cache = new File(cachePath);
		if (!resource.exists()) {
			resource.mkdirs();
		}
		if (!temp.exists()) {
			temp.mkdirs();
		}
		if (!log.exists()) {
			log.mkdirs();
		}
		if (!cache.exists()) {
			cache.mkdirs();
		}
	}

	public boolean checkNetState() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives false here.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	public boolean checkWifiState() {
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// True only for a Wi-Fi connection that is up or coming up. A null result, such as on a
		// device without Wi-Fi, gives false.
		return wifiInfo != null && wifiInfo.isConnectedOrConnecting();
	}
}
