/*
 * Shows up to two memos as colored rows inside a launcher widget that the host drives through
 * WidgetView callbacks. After inflation binds the scroll view and row container, init reads
 * density and screen width from the host context. onAdded registers a broadcast receiver and
 * starts WidgetService. Each ACTION_CHANGE_ICON broadcast refills the shared list from indexed
 * bundle extras, or with one guide memo if none are complete, and dataRefreshHandler then rebuilds
 * every row. Clicks leave as "onClick" broadcasts, and the receiver is unregistered on removal or
 * destroy.
 */
package com.selsario.memo.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsario.memo.R;
import com.selsario.memo.component.ItemBackgroundDrawable;
import com.selsario.memo.define.Colors;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.MemoExtras;
import com.selsario.memo.service.WidgetService;

import java.util.ArrayList;

import net.renrira.launcher.widget.WidgetView;

public class MemoWidget extends LinearLayout implements WidgetView, View.OnClickListener,
		View.OnLongClickListener {
	private static final String TAG = "widget";
	private BroadcastReceiver mReceiver;
	private IntentFilter mFilter;
	private Context mHostContext;
	public final static String ACTION_CHANGE_ICON = "widget_chang_icon";
	public final static String EXTRA_ICON_ID = "widget_icon_id";
	private Context mContext;
	ScrollView sc_memos;
	LinearLayout ll_memos;
	/**
	 * Multiplies every dp size here; stays 1.0 until init reads the host density.
	 */
	public float DENSITY = 1.0f;
	/**
	 * Width used for line measuring; 480 until init sets it to the full screen width in pixels.
	 */
	public int widthPx = 480;
	ArrayList<Memo> list;
	/**
	 * A no-looper Handler runs handleMessage on the thread that built the widget, so the receiver
	 * only posts here and drawing happens there.
	 */
	private Handler dataRefreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Old rows are always dropped first, so an empty list leaves the widget blank.
			ll_memos.removeAllViews();
			if (list == null || list.size() <= 0) {
				return;
			}
			// Works only while the scroll view's parent is a LinearLayout; any other parent makes
			// this cast throw.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sc_memos
					.getLayoutParams();
			// One 66 dp slot per memo plus 29 dp: two memos at density 3 give 2*66*3 + 29*3 = 483
			// px.
			lp.height = (int) (list.size() * 66 * DENSITY + 29 * DENSITY);
			sc_memos.setLayoutParams(lp);
			for (int i = 0; i < list.size(); i++) {
				final Memo memo = list.get(i);
				ListViewCell_memo listViewcell_memo = new ListViewCell_memo(memo);
				listViewcell_memo.setMemo(memo);
				ll_memos.addView(listViewcell_memo.listViewcell);
				listViewcell_memo.listViewcell.setId(memo.id);
				listViewcell_memo.listViewcell
						.setOnClickListener(new OnClickListener() {
							// Sends the clicked row's memo id as widgetId.
							public void onClick(View v) {
								Intent intent = new Intent("onClick");
								intent.putExtra("widgetId", memo.id);
								mContext.sendBroadcast(intent);
							}
						});
			}
		}
	};

	@SuppressLint("InflateParams")
	public class ListViewCell_memo {
		ViewHolder_memo viewHolder;
		Memo memo;
		FrameLayout listViewcell;

		@SuppressLint("InflateParams")
		public ListViewCell_memo() {
			FrameLayout listviewMemo = (FrameLayout) LayoutInflater.from(
					mContext).inflate(R.layout.memo_widget_item, null);
			viewHolder = new ViewHolder_memo();
			viewHolder.tv_content = (TextView) listviewMemo
					.findViewById(R.id.tv_content);
			viewHolder.background_text = (LinearLayout) listviewMemo
					.findViewById(R.id.background_text);
			listviewMemo.setTag(viewHolder);
			listViewcell = listviewMemo;
			listViewcell.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (66 * DENSITY)));
		}

		@SuppressLint("InflateParams")
		public ListViewCell_memo(Memo m) {
			FrameLayout listviewMemo = (FrameLayout) LayoutInflater.from(
					mContext).inflate(R.layout.memo_widget_item, null);
			this.memo = m;
			viewHolder = new ViewHolder_memo();
			viewHolder.tv_content = (TextView) listviewMemo
					.findViewById(R.id.tv_content);
			viewHolder.background_text = (LinearLayout) listviewMemo
					.findViewById(R.id.background_text);
			listviewMemo.setTag(viewHolder);
			listViewcell = listviewMemo;
			listViewcell.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (66 * DENSITY)));
		}

		public void setContent(String content) {
			viewHolder.tv_content.setText(content);
		}

		/**
		 * Status 8 adds a strike-through and switches to color index 0; since setFlags overwrites
		 * all flags, other statuses reset the paint to anti-alias only.
		 */
		public void setMemo(Memo memo) {
			this.memo = memo;
			setContent(memo.content);
			setColor(memo.extras.color);
			if(memo.status == 8){
				viewHolder.tv_content.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				setColor(0);
			}
			else{
				viewHolder.tv_content.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			}
		}

		/**
		 * Recolors an existing ItemBackgroundDrawable, otherwise installs a new one, then sets the
		 * matching font color from the same index.
		 */
		public void setColor(int color) {
			Drawable backgroundDrawable = viewHolder.background_text.getBackground();
			if(backgroundDrawable != null && backgroundDrawable instanceof ItemBackgroundDrawable){
				((ItemBackgroundDrawable)backgroundDrawable).setColor(Colors.BackgroundColor.getColor(color));
			}
			else{
				backgroundDrawable = new ItemBackgroundDrawable();
				((ItemBackgroundDrawable)backgroundDrawable).setColor(Colors.BackgroundColor.getColor(color));
				viewHolder.background_text.setBackgroundDrawable(backgroundDrawable);
			}
			setTextColor(Colors.FontColor.getColor(color));
		}

		private void setTextColor(int color) {
			viewHolder.tv_content.setTextColor(color);
			viewHolder.tv_content.getBackground();
		}

		/**
		 * Up to 3 lines are counted; with 2 lines, a 30 px text height and density 2, the result
		 * is ((2-1)*30 + 50) * 2 = 160 px, and a single line stays at 66 dp.
		 */
		public int getViewHeight() {
			if (memo != null) {
				int lineCount = getLineCount(memo.content);
				Paint p = new Paint();
				p.setTextSize(viewHolder.tv_content.getTextSize());
				int textHeight = (int) (p.descent() - p.ascent());
				if (lineCount > 1) {
					return (int) (((lineCount - 1)
							* textHeight + 40 + 10) * DENSITY);
				}
			}
			return (int) (66 * DENSITY);
		}

		/**
		 * Available width is the screen width minus 60 dp: a 1080 px screen at density 3 leaves
		 * 900 px.
		 */
		private int getLineCount(String content) {
			int width = (int) (widthPx - 60 * DENSITY);
			StaticLayout tempLayout = new StaticLayout(content,
					viewHolder.tv_content.getPaint(), width,
					Layout.Alignment.ALIGN_NORMAL, 0, 0, true);
			Log.d("linecount", "layout " + tempLayout.getLineCount());
			return Math.min(tempLayout.getLineCount(), 3);
		}

		/**
		 * Full parent width and the measured height.
		 */
		private void adjustHeight() {
			listViewcell.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, getViewHeight()));
		}

	}

	public static class ViewHolder_memo {
		LinearLayout background_text;
		TextView tv_content;
	}

	public MemoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Empty until the first broadcast arrives.
		list = new ArrayList<Memo>();
		this.setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		// sc_memos and ll_memos stay null until this runs, and the handler dereferences both.
		super.onFinishInflate();
		sc_memos = (ScrollView) findViewById(R.id.sc_memos);
		ll_memos = (LinearLayout) findViewById(R.id.ll_memos);
	}

	@Override
	public void init(Long widgetId, Context hostContext) {
		mHostContext = hostContext;
		DENSITY = mHostContext.getResources().getDisplayMetrics().density;
		widthPx = mHostContext.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void onAdded(boolean duringInflation) {
		// The receiver is registered before WidgetService is started.
		registerReceiver();
		Intent i = new Intent(mContext, WidgetService.class);
		mContext.startService(i);
	}

	/**
	 * Receiver and filter are created lazily and reused; failed registration is logged and
	 * swallowed.
	 */
	private void registerReceiver() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Bundle bundle = intent.getExtras();
					if (ACTION_CHANGE_ICON.equals(intent.getAction())) {
						int iconId = intent.getIntExtra(EXTRA_ICON_ID, 0);
						Log.d(TAG, "onReceive ACTION_CHANGE_ICON iconId "
								+ iconId);
						if (list == null) {
							list = new ArrayList<Memo>();
						}
						// The list is cleared, so every broadcast fully replaces what is shown.
						list.clear();
						Memo memo = null;
						// Only indices 0 and 1 are read, and each is added only when id, content,
						// color, alarmTime and status with that suffix are all present.
						if (bundle.containsKey("id" + 0)
								&& bundle.containsKey("content" + 0)
								&& bundle.containsKey("color" + 0)
								&& bundle.containsKey("alarmTime" + 0)
								&& bundle.containsKey("status" + 0)) {
							int id = bundle.getInt("id" + 0, 0);
							String content = bundle.getString("content" + 0);
							MemoExtras memoExtras = new MemoExtras();
							memoExtras.color = bundle.getInt("color" + 0);
							memoExtras.alarmTime = bundle.getLong("alarmTime"
									+ 0);
							int status = bundle.getInt("status" + 0);
							memo = new Memo(id, -1, -1, -1,
									System.currentTimeMillis(),
									System.currentTimeMillis(), content, status,
									-1, memoExtras,false);
							list.add(memo);
						}
						if (bundle.containsKey("id" + 1)
								&& bundle.containsKey("content" + 1)
								&& bundle.containsKey("color" + 1)
								&& bundle.containsKey("alarmTime" + 1)
								&& bundle.containsKey("status" + 1)) {
							int id = bundle.getInt("id" + 1, 0);
							String content = bundle.getString("content" + 1);
							MemoExtras memoExtras = new MemoExtras();
							memoExtras.color = bundle.getInt("color" + 1);
							memoExtras.alarmTime = bundle.getLong("alarmTime"
									+ 1);
							int status = bundle.getInt("status" + 1);
							memo = new Memo(id, -1, -1, -1,
									System.currentTimeMillis(),
									System.currentTimeMillis(), content, status,
									-1, memoExtras,false);
							list.add(memo);
						}
						// If neither index was complete, the list gets a single guide_empty memo
						// with id -1 and MemoExtras(7, -1L).
						if (list != null && list.size() < 1) {
							list.add(new Memo(-1, -1, -1, -1, System
									.currentTimeMillis(), System
									.currentTimeMillis(), context
									.getString(R.string.guide_empty), 1, 1,
									new MemoExtras(7, -1L)));
						}
						dataRefreshHandler.sendEmptyMessage(0);
					}
				}
			};
		}
		if (mFilter == null)
			mFilter = new IntentFilter(ACTION_CHANGE_ICON);
		try {
			mContext.registerReceiver(mReceiver, mFilter);
		} catch (Exception e) {
			Log.e(TAG, "Failed to register the receiver");
		}
	}

	/**
	 * Nulling mReceiver turns later calls into no-ops until registerReceiver runs again.
	 */
	private void unregisterReceiver() {
		if (mReceiver == null)
			return;
		try {
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			Log.e(TAG, "Failed to unregister the receiver");
		}
		mReceiver = null;
	}

	@Override
	public void onRemoved(boolean finishing) {
		unregisterReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
	}

	/**
	 * The pause, resume and screen callbacks need no work here.
	 */
	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("onClick");
		mContext.sendBroadcast(intent);
	}

	@Override
	public boolean onLongClick(View v) {
		return performLongClick();
	}

}
