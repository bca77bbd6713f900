/*
 * Inflates an info screen layout into this LinearLayout and wires its buttons and text links. The
 * share button opens a context menu whose items post delayed messages to a Handler, which switches
 * on the message code; of the three cases, only the SMS case launches an activity. The lock
 * button's label mirrors whether the app state holds a lock password, and `refreshButtonState`
 * re-reads it. The constructor's context must be an Activity.
 */
package com.selsario.memo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.R;

public class InfoView extends LinearLayout {
	/**
	 * These constants serve both as context menu item ids and as Handler message codes, so the
	 * handler's switch dispatches on them.
	 */
	private final int SHARE_SMS 	= 1;
	private final int SHARE_EMAIL	= 2;
	private final int SHARE_SINA	= 3;
	
	private Activity context;
	
	public InfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The cast throws ClassCastException if this view is inflated with a context that is not
		// an Activity.
		this.context = (Activity)context;
		
		// The inflated layout becomes this view's only child, filling it. `initialize` looks up
		// views inside it, so it must run after this `addView`.
		addView(LayoutInflater.from(context).inflate(R.layout.main_info, null), 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		initialize();
	}
	
	/**
	 * A Handler built with no Looper binds to the constructing thread's Looper, normally the UI
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// SMS
			case SHARE_SMS:
				// ACTION_VIEW with the SMS MIME type and the "sms_body" extra opens a message
				// composer prefilled with the share template.
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		        smsIntent.putExtra("sms_body", context.getString(R.string.shareTemplate));
		        smsIntent.setType("vnd.android-dir/mms-sms");
		        context.startActivity(smsIntent);
		        break;
	        
	        // EMAIL
			case SHARE_EMAIL:
		        break;
		        
		    // Sina Weibo
			case SHARE_SINA:
				break;
			}
		}
	};

	private void initialize() {
		Button btn_recommend = (Button)findViewById(R.id.btn_recommend);
		btn_recommend.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		});
		
		ImageButton btn_alarmSetting = (ImageButton)findViewById(R.id.btn_alarmSetting);
		btn_alarmSetting.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		});
		
		final Button btn_lock = (Button)findViewById(R.id.btn_lock);
		btn_lock.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				String password = FitMemoApp.getInstance().appState.lockPassword;
			}
		});
		// Sets the lock label once at startup; call it again whenever `lockPassword` changes.
		refreshButtonState();
		
		final ImageButton btn_share = (ImageButton)findViewById(R.id.btn_share);
		btn_share.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Clearing first keeps the menu at exactly three items: Email, SMS and Sina, in
				// that order.
				menu.clear();
				menu.setHeaderTitle(R.string.shareMethod);
		
				MenuItem menu_email = menu.add(Menu.NONE, SHARE_EMAIL, Menu.NONE, R.string.Email);
				
				MenuItem menu_sms = menu.add(Menu.NONE, SHARE_SMS, Menu.NONE, R.string.SMS);
				MenuItem menu_sina = menu.add(Menu.NONE, SHARE_SINA, Menu.NONE, R.string.sinaWeibo);
				
				menu_sms.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// The message arrives about 200 ms later, so the share runs after this
						// callback returns. Returning true marks the click as handled.
						handler.sendEmptyMessageDelayed(SHARE_SMS, 200);
						return true;
					}
				});
				
				menu_email.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						handler.sendEmptyMessageDelayed(SHARE_EMAIL, 200);
						return true;
					}
				});
				menu_sina.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						handler.sendEmptyMessageDelayed(SHARE_SINA, 200);
						return true;
					}
				});
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// A normal tap shows the context menu built by the listener above.
				btn_share.showContextMenu();
			}
		});
		
		TextView tv_feedback = (TextView)findViewById(R.id.tv_feedback);
		tv_feedback.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
			}
		});
		// `setFlags` replaces all paint flags, leaving only underline and anti-aliasing.
		tv_feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		TextView tv_web = (TextView)findViewById(R.id.tv_web);
		tv_web.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Uri webUri = Uri.parse("http://" + context.getString(R.string.webaddr));
				Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
				context.startActivity(intent);
			}
		});
		tv_web.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
	
	public void refreshButtonState() {
		Button btn_lock = (Button)findViewById(R.id.btn_lock);
		// A null password shows "enableLock"; any non-null value, even an empty one, shows
		// "disableLock".
		btn_lock.setText(FitMemoApp.getInstance().appState.lockPassword != null ? R.string.disableLock : R.string.enableLock);
	}
}
