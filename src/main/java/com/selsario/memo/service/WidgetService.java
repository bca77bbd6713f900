/*
 * Android service that feeds the memo widget. Each start command gathers memos from LogicCore,
 * sorts them by seq and broadcasts up to four of them in one intent to MemoWidget. While the
 * service lives, a receiver registered in onCreate listens for the onClick action and opens
 * MemoActivity2, passing on any widgetId. onDestroy unregisters that receiver, tying it to the
 * service's lifetime.
 */
package com.selsario.memo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.activity.MemoActivity2;
import com.selsario.memo.controler.LogicCore;
import com.selsario.memo.model.Memo;
import com.selsario.memo.view.MemoWidget;

import java.util.ArrayList;
import java.util.Collections;

public class WidgetService extends Service
{
	private static final String TAG = "widget.MyService";
	
	private BroadcastReceiver mReceiver;
	private IntentFilter mFilter;
	
	/**
	 * Rebuilt on every onStartCommand from three LogicCore.getMemos calls.
	 */
	ArrayList<Memo> list;
	
	@Override
	public IBinder onBind(Intent intent)// 暂时不用时，返回一个null
	{
		Log.d(TAG, "onBind intent " + intent);
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(TAG, "onStartCommand intent " + intent + " startId " + startId + " flags " + flags);
		
		// Results are appended in this order and then sorted by seq. Collections.sort is stable,
		// so the query order only decides the order among memos with equal seq.
		list = new ArrayList<Memo>();
		list.addAll(LogicCore.getInstance().getMemos(-1, 3));
		list.addAll(LogicCore.getInstance().getMemos(-1, 1));
		list.addAll(LogicCore.getInstance().getMemos(-1, 2));
		Collections.sort(list, new Memo.MemoComparator());
		
		Log.d("widget", "init(Long widgetId, Context hostContext) " + list.toString());

		Intent i = new Intent(MemoWidget.ACTION_CHANGE_ICON);
		i.putExtra(MemoWidget.EXTRA_ICON_ID, 0);
		// Slots are filled by index 0 to 3, with keys suffixed by the slot number. For example, a
		// list of two memos sets id0 through status0 and id1 through status1, and no slot 2 or 3
		// keys are added. Memos past the fourth are not sent.
		if (list.size() >= 1) {
			Memo memo = list.get(0);
			i.putExtra("id0", memo.id);
			i.putExtra("content0", memo.content);
			i.putExtra("alarmTime0", memo.extras.alarmTime);
			i.putExtra("color0", memo.extras.color);
			i.putExtra("status0", memo.status);
		}
		if (list.size() >= 2) {
			Memo memo = list.get(1);
			i.putExtra("id1", memo.id);
			i.putExtra("content1", memo.content);
			i.putExtra("alarmTime1", memo.extras.alarmTime);
			i.putExtra("color1", memo.extras.color);
			i.putExtra("status1", memo.status);
		}
		if (list.size() >= 3) {
			Memo memo = list.get(2);
			i.putExtra("id2", memo.id);
			i.putExtra("content2", memo.content);
			i.putExtra("alarmTime2", memo.extras.alarmTime);
			i.putExtra("color2", memo.extras.color);
			i.putExtra("status2", memo.status);
		}
		if (list.size() >= 4) {
			Memo memo = list.get(3);
			i.putExtra("id3", memo.id);
			i.putExtra("content3", memo.content);
			i.putExtra("alarmTime3", memo.extras.alarmTime);
			i.putExtra("color3", memo.extras.color);
			i.putExtra("status3", memo.status);
		}
		// The intent goes out even when the list is empty, carrying only the icon id.
		sendBroadcast(i);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG, "onCreate");
		super.onCreate();
		
		registerReceiver();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		Log.d(TAG, "onStartCommand intent " + intent + " startId " + startId);
	}

	@Override
	public void onDestroy()
	{
		// Pairs with the registration done from onCreate.
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void registerReceiver() {
		// The receiver and filter are built once and reused across calls.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Log.d(TAG, "onReceive(Context context, Intent intent)");
					String action = intent.getAction();
					if ("onClick".equals(action)) {
						Log.d(TAG, "onClick  onClick  onClick"	+ (intent.getExtras() == null ? "" : intent.getExtras().getInt("widgetId")));
						Intent i = new Intent(FitMemoApp.getInstance(), MemoActivity2.class);
						Bundle bundle = intent.getExtras();
						// widgetId is forwarded only when the click broadcast carries it.
						if(bundle != null && bundle.containsKey("widgetId")){
							i.putExtra("widgetId", bundle.getInt("widgetId"));
						}
						// The activity is started from the application context, which has no
						// activity task, so this flag is required.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						FitMemoApp.getInstance().startActivity(i);
					}
				}
			};

		}
		
		if(mFilter == null){
			mFilter = new IntentFilter("onClick");
		}

		// A registration failure is only logged, and the service keeps running without click
		// handling.
		try {
			registerReceiver(mReceiver, mFilter);
		} catch (Exception e) {
			Log.e(TAG, "Failed to register the receiver");
		}
	}
}
