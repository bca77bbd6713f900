/*
 * Hosts a MemoView as the whole screen and passes lifecycle, key and menu events to it. Each
 * onStart calls view.load with a need_load flag read from the intent received in onCreate or
 * onNewIntent. That intent is then cleared, so it is acted on only once. Pause, stop and destroy
 * each call the view's leave, and pause also sets the app's needUnlock flag. An update check
 * started in onCreate reports to updateListener, which shows the update dialog itself and marks
 * the stored app state for a user guide.
 */
package com.selsario.memo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.view.MemoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MemoActivity extends Activity {

	public final static String KEY_NEEDLOAD = "need_load";

	private MemoView view;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.intent = getIntent();
		view = new MemoView(this);
		this.setContentView(view);
		resetAlert();
		
		mContext = this;
		// Update checks run on any network, not only Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setOnDownloadListener(null);
		UmengUpdateAgent.update(this);
		
		// ERROR 采集
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);

		com.umeng.common.Log.LOG = true;
		// Auto popup is off, so the update dialog appears only through updateListener when a check
		// reports status 0.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(updateListener);
		UmengUpdateAgent.setOnDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadEnd(int result) {
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the pending intent so the next onStart reads this intent's need_load extra.
		this.intent = intent;
		resetAlert();
	}
	
	@Override
	protected void onStart() {
		if (FitMemoApp.getInstance().appState.lockPassword != null) {
			boolean needUnlock = FitMemoApp.getInstance().needUnlock;
		}
		super.onStart();
		MemoView.HighlightCallback callback = null;
		// Stays false when there is no intent, no extras or no need_load key.
		boolean needLoad = false;
		if (intent != null) {
			Bundle data = intent.getExtras();
			if (data != null) {
				if (data.containsKey(KEY_NEEDLOAD)) {
					needLoad = data.getBoolean(KEY_NEEDLOAD);
				}
			}
			// Cleared after reading so a later onStart without a new intent, such as on returning
			// to the app, loads with needLoad false.
			this.intent = null;
		}
		view.load(callback, needLoad);
	}
	
	private void resetAlert() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		view.leave();
		FitMemoApp.getInstance().needUnlock = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		view.leave();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		view.leave();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys change the music stream with the system volume UI and are consumed
		// here, so the view never sees them.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			Log.d("volume", "activity volume down");
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);  
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			Log.d("volume", "activity volume up");
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);  
			return true;
		}
		
		// Other keys go to the view first, and the default Activity handling runs only when it
		// returns false.
		boolean result = view.onKeyDown(keyCode, event);
		if(!result)
			return super.onKeyDown(keyCode, event);
		
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		view.onPrepareOptionsMenu(menu);
		// Returning true shows the menu whatever the view put in it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		view.onOptionsItemSelected(item);
		// Reported as handled whatever the view did with the item.
		return true;
	}
	
	/**
	 * Set in onCreate so the update dialog has an Activity context to show on.
	 */
	Context mContext;
    UmengUpdateListener updateListener = new UmengUpdateListener(){
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			// Only status 0 is acted on, and other statuses are ignored.
			case 0: // has update
				Log.i("--->", "callback result");
				UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
				// Reloads the stored app state before setting addUserGuide, then saves it, so the
				// flag is written back with that state.
				FitMemoApp.getInstance().persistLoad();
				FitMemoApp.getInstance().appState.addUserGuide = true;
				FitMemoApp.getInstance().persistSave();
				break;
			
			}
		}
    };

}
