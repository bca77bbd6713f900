/*
 * Shows the user's memos in a list and handles its gestures: creating, editing, completing,
 * reopening, reordering and deleting memos, plus sliding an info panel in and out. Most steps are
 * posted to Handlers with short delays so they run after a scroll, a layout pass or an animation
 * has finished. load() posts to loadHandler, which builds the MemoAdapter from LogicCore and sets
 * dataLoaded; every create and info action checks that flag first. A create runs through
 * beforeAddMemo, a scroll to the top, scrollEndHandler, addMemo, createHandler and then
 * showOverlay, whose dismiss listener saves the memo and clears createMemo. The shared flags
 * (infoAnimating, showInfo, createMemo, scrollEnd, highlightIndex) gate re-entry across these
 * handlers, and leave() writes the list order back and starts the widget service.
 */
package com.selsario.memo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.R;
import com.selsario.memo.activity.MemoActivity2;
import com.selsario.memo.adapter.MemoAdapter;
import com.selsario.memo.component.GuideBgDrawable;
import com.selsario.memo.component.TouchListView;
import com.selsario.memo.controler.LogicCore;
import com.selsario.memo.define.Colors;
import com.selsario.memo.define.ResourceType;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.MemoExtras;
import com.selsario.memo.model.Resource;
import com.selsario.memo.service.WidgetService;
import com.selsario.memo.util.DateTools;
import com.selsario.memo.util.PlayerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MemoView2 extends LinearLayout {
	private MemoActivity2 context;
	private TouchListView lv_memo;
	private MemoAdapter adapter;
	private ProgressBar progressBar;
	/**
	 * True from an info toggle until its last animation ends; the create and info buttons ignore
	 * clicks while it is set.
	 */
	private boolean infoAnimating;
	/**
	 * Flipped at the end of the info click handler, so it already holds the target state while the
	 * slide animations are still running.
	 */
	private boolean showInfo;
	/**
	 * Set from a create request until the edit overlay is dismissed; it blocks a second create and
	 * makes onScroll and scrollEndHandler call addMemo.
	 */
	private boolean createMemo;
	/**
	 * Picks an audio memo over a text memo in addMemo; in the edit overlay it stops touches being
	 * passed through and makes dismissal save the recording.
	 */
	private boolean createMemoRecord;
	/**
	 * Set once loadHandler has built the adapter; until then adapter is null, which is why the
	 * button handlers return early on it.
	 */
	private boolean dataLoaded;
	/**
	 * False while a scroll started by scrollHandler is still pending; onScroll only schedules
	 * scrollEndHandler while it is false, and scrollEndHandler sets it back to true.
	 */
	private boolean scrollEnd;
	/**
	 * List position of a memo to spotlight once scrolling settles, or -1 for none;
	 * scrollEndHandler resets it after opening the menu overlay.
	 */
	private int highlightIndex;
	private HighlightCallback highlightCallback;
	/**
	 * Message codes for infoHandler; each message's arg1 carries the child index of the row to
	 * slide.
	 */
	private final int SHOW_INFO = 0x01;
	private final int HIDE_INFO = 0x02;
	/**
	 * Dim popup shown while one row is edited or recorded; its dismiss listener is where the memo
	 * is persisted.
	 */
	private PopupWindow overlayPop;
	/**
	 * Dim popup around a row whose menu is open or which is being highlighted.
	 */
	private PopupWindow overlayPopForMenu;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any re-measure while the info panel is shown drops back to the list: the panel is hidden
		// and list touches come back, without the slide animations the info handlers play.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(showInfo) {
			showInfo = false;
			lv_memo.setTouchable(true);
			this.findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
		}
	}
	
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and re-inflated on every call so menu items do not pile up across calls.
		menu.clear();
		context.getMenuInflater().inflate(R.menu.menu_memo, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		// The item id becomes the message code, and the 200 ms delay lets the action run after the
		// menu has closed.
		optionMenuHandler.sendEmptyMessageDelayed(item.getItemId(), 200);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu overlay first, then the edit overlay, and consumes the key; it only
		// falls through when neither is showing.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(overlayPopForMenu != null && overlayPopForMenu.isShowing()) {
				overlayPopForMenu.dismiss();
				return true;
			}
			else if(overlayPop != null && overlayPop.isShowing()) {
				overlayPop.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private Handler optionMenuHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case R.id.menu_create: {
				// Routed through newHandler, which applies the same gating checks as the create
				// button.
				newHandler.sendEmptyMessageDelayed(0, 100);
				break;
			}
			case R.id.menu_exit: {
				MemoView2.this.context.finish();
				break;
			}
			}
		}
	};
	
	public MemoView2(Context context) {
		super(context);
		// The cast needs a MemoActivity2 context; any other Context throws ClassCastException
		// here.
		MemoView2.this.context = (MemoActivity2)context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewMain = inflater.inflate(R.layout.main, null);
		addView(viewMain, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Moves container_left to the top of its siblings' drawing order.
		this.findViewById(R.id.container_left).bringToFront();
		
		initialize();
	}
	
	private void initialize(){
		initMemoList();
		initButton();
		
		progressBar = (ProgressBar)findViewById(R.id.progress_load);
		
		showInfo = false;
		findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
		
		// -1 means no highlight is pending.
		highlightIndex = -1;
	}
	
	private void initButton() {
		ImageButton btn_create = (ImageButton)findViewById(R.id.btn_create);
		btn_create.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Ignored during an info animation, while the panel is open, before data is loaded
				// or while another create is in progress.
				if(infoAnimating || showInfo || !dataLoaded || createMemo)
					return;
				
				createMemo = true;
				createMemoRecord = false;
				// With rows present, the keyboard is requested for the list; with an empty adapter
				// it is toggled from this view, because there is no row to focus yet.
				if(adapter.getCount() > 0) {
					lv_memo.requestFocus();
					InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(lv_memo, InputMethodManager.SHOW_IMPLICIT);
				} 
				else {
					MemoView2.this.requestFocus();
					InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, 0);
				}
				beforeAddMemo();
			}
		});
		
		ImageButton btn_audio = (ImageButton)findViewById(R.id.btn_audio);
		btn_audio.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The SD card check runs before the state gates, so its toast appears even when a
				// gate would reject the click anyway.
				if( !FitMemoApp.isSDCardMounted() ) {
					Toast.makeText(context, context.getString(R.string.can_not_find_the_sd_card), Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(infoAnimating || showInfo || !dataLoaded || createMemo)
					return;
				
				createMemo = true;
				createMemoRecord = true;
				beforeAddMemo();
			}
		});
		
		ImageButton btn_info = (ImageButton)findViewById(R.id.btn_info);
		btn_info.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if(infoAnimating || !dataLoaded || createMemo)
					return;
				
				infoAnimating = true;
				View infoView = MemoView2.this.findViewById(R.id.container_info);
				View memoView = MemoView2.this.findViewById(R.id.container_memo);
				// With rows, each visible row slides separately, staggered through infoHandler;
				// with an empty list the panel and the list swap visibility with a fade.
				if(adapter.getCount() > 0) {
					if(showInfo) {
						// Hiding moves container_memo back right by the panel width and each row
						// left in place; HIDE_INFO then lays the row out at its original spot and
						// animates it in from -width, so the rows do not jump.
						infoView.setVisibility(View.INVISIBLE);
						memoView.layout(memoView.getLeft() + infoView.getWidth(), 
								memoView.getTop(), 
								memoView.getRight() + infoView.getWidth(), 
								memoView.getBottom());
						// getChildAt returns null past the visible rows, so only on-screen rows
						// are posted; message i waits i*25 ms, so row 4 starts 100 ms after row 0.
						for(int i=0; i<lv_memo.getCount(); i++) {
							View child = lv_memo.getChildAt(i);
							if(child != null) {
								child.layout(child.getLeft() - infoView.getWidth(), 
										child.getTop(), 
										child.getRight() - infoView.getWidth(), 
										child.getBottom());
								Message msg = Message.obtain();
								msg.what = HIDE_INFO;
								msg.arg1 = i;
								infoHandler.sendMessageDelayed(msg, i*25);
							}
						}
					}
					else {
						// Indexes with no child view are skipped inside infoHandler.
						for(int i=0; i<lv_memo.getCount(); i++) {
							Message msg = Message.obtain();
							msg.what = SHOW_INFO;
							msg.arg1 = i;
							infoHandler.sendMessageDelayed(msg, i*25);
						}
					}
				} 
				else {
					Animation anim = null;
					// In the empty-list case infoAnimating is cleared by the fade's end callback.
					if(showInfo) {
						infoView.setVisibility(View.INVISIBLE);
						memoView.setVisibility(View.VISIBLE);
						anim = new AlphaAnimation(1.0f, 0.0f);
						anim.setDuration(300);
						infoView.startAnimation(anim);
					} 
					else {
						infoView.setVisibility(View.VISIBLE);
						memoView.setVisibility(View.INVISIBLE);
						anim = new AlphaAnimation(0.0f, 1.0f);
					}
					anim.setDuration(300);
					anim.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							infoAnimating = false;
						}
					});
					infoView.startAnimation(anim);
				}
				
				// Flipped right away; infoAnimating, not this flag, blocks a second toggle until
				// the animations end.
				showInfo = !showInfo;
			}
		});
	}
	
	private void initMemoList() {
		lv_memo = (TouchListView)findViewById(R.id.lv_memo);
		lv_memo.setOnScrollListener(new AbsListView.OnScrollListener(){
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// During a create, the list reaching position 0 means the scroll to the top has
				// arrived; during a highlight, it means the target row is on screen.
				// removeMessages debounces the repeated scroll callbacks, so scrollEndHandler runs
				// once, 10 ms after the last one.
				if(createMemo && !scrollEnd) {
					if(firstVisibleItem == 0) {
						Log.d("creatememo", "onScroll");
						scrollEndHandler.removeMessages(0);
						scrollEndHandler.sendEmptyMessageDelayed(0, 10);
					}
				} 
				else if(highlightIndex != -1 && !scrollEnd) {
					if(highlightIndex >= firstVisibleItem && highlightIndex < firstVisibleItem + visibleItemCount) {
						scrollEndHandler.removeMessages(0);
						scrollEndHandler.sendEmptyMessageDelayed(0, 10);
					}
				}
				
				// Once no scroll is pending and no highlight is waiting, any scroll closes the
				// menu overlay.
				if(scrollEnd && highlightIndex == -1) 
				{
					if(overlayPopForMenu != null && overlayPopForMenu.isShowing())
						overlayPopForMenu.dismiss();
				}
			}
		});
		lv_memo.setSelectListener(new TouchListView.SelectListener(){
			// Picking up a row to drag dims every other visible row to half alpha, kept by
			// fillAfter. Child i stands for list position firstVisible + i.
			public void select(int which) {
				if(overlayPopForMenu != null) {
					overlayPopForMenu.dismiss();
					overlayPopForMenu = null;
				}
				
				for(int i=0; i<lv_memo.getChildCount(); i++) {
					if(lv_memo.getFirstVisiblePosition() + i != which) {
						View view = lv_memo.getChildAt(i);
						Animation anim = new AlphaAnimation(1.0f, 0.5f);
						anim.setFillAfter(true);
						anim.setDuration(200);
						view.startAnimation(anim);
					}
				}
				adapter.setAlphaAnimating(true);
			}
		});
		lv_memo.setDropListener(new TouchListView.DropListener(){
			public void drop(int from, int to) {
				// The alpha flag is cleared even when the drop is rejected. The new order is only
				// stored to LogicCore as seq values in leave().
				adapter.setAlphaAnimating(false);
				if(adapter.getCount() == 0 || from < 0 || from >= adapter.getCount())
					return;
				Memo memo = adapter.getItem(from);
				adapter.remove(memo);
				adapter.insert(memo, to);
			}
		});
		lv_memo.setRemoveListener(new TouchListView.RemoveListener(){
			public void remove(int which) {
				if(adapter.getCount() == 0 || which < 0 || which >= adapter.getCount())
					return;
				// Removes the memo from the adapter only; unlike removeHandler, it does not call
				// LogicCore.
				adapter.remove(adapter.getItem(which));
			}
		});
		lv_memo.setClickListener(new TouchListView.ClickListener(){
			public void click(int which) {
				if(overlayPopForMenu != null) {
					overlayPopForMenu.dismiss();
					overlayPopForMenu = null;
				}
				lv_memo.requestFocus();
				// Converts the adapter position into a child index, so which 7 with first visible
				// 5 gives child 2; a row that is off screen gives null and nothing happens.
				ItemView item = (ItemView)lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if(item != null) {
					switch(item.getStatus()) {
					case ItemView.STATUS_NORMAL: {
						Memo memo = item.getMemo();
						if(memo != null) {
							// Tapping an audio memo plays or saves its recording; a text memo is
							// handed to editHandler with its position as the message code.
							if(memo.isAudioMemo()) {// 音频
								item.saveOrplayRecord();
							} else {
								item.requestFocus();
								editHandler.sendEmptyMessage(which);
							}
						}
						break;
					}
					}
				}
			}
		});
		lv_memo.setTransverseMoveListener(new TouchListView.TransverseMoveListener(){
			public void moveRight(int which) {
				// Positions are converted to child indexes the same way as for clicks, so a swipe
				// on a row with no child view is ignored.
				ItemView item = (ItemView)lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if(item != null) {
					switch(item.getStatus()) {
					// A right swipe on status 1 completes the memo, and on status 3 removes it. A
					// left swipe on status 3 reverts it, and on status 1 opens its menu.
					case ItemView.STATUS_NORMAL:
						complete(which);
						break;
					case ItemView.STATUS_COMPLETED:
						removeHandler.sendEmptyMessage(which);
						break;
					}
				}
			}
			public void moveLeft(final int which) {
				ItemView item = (ItemView)lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if(item != null) {
					switch(item.getStatus()) {
					case ItemView.STATUS_NORMAL:
						// The callback runs once the row's menu is showing and dims everything
						// else around that row.
						item.showMenu(new ItemView.MenuCallback(){
							public void doSomething() {
								showOverlayForMenu(which);
							}
						});
						break;
					case ItemView.STATUS_COMPLETED:
						incomplete(which);
						break;
					}
				}
			}
		});
	}
	
	//highlight
	public interface HighlightCallback {
		public void highlight();
	}
	/**
	 * A linear search by id sets highlightIndex; if no memo matches, the field keeps its current
	 * value.
	 */
	public void highlight(int memoId) {
		Log.d("highlight", "highlight");
		for(int i=0; i<adapter.getCount(); i++) {
			Memo m = adapter.getItem(i);
			if(m.id == memoId) {
				Log.d("highlight", "scroll to " + i);
				highlightIndex = i;
				break;
			}
		}
		
		// The scroll is only started when the list is already at its top; onScroll then sees the
		// target row and triggers scrollEndHandler.
		if(highlightIndex != -1 && 
			lv_memo.getFirstVisiblePosition() <= 0 && 
			lv_memo.getCount() >= 0) 
		{
			scrollEnd = false;
			scrollHandler.sendEmptyMessageDelayed(0, 10);
		}
	}
	
	/**
	 * Selects the list position carried as the message code; every caller in this class posts code
	 * 0, so it jumps to the top row.
	 */
	private Handler scrollHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.d("memo", "scroll");
			Log.d("highlight", "scrolling " + msg.what);
			lv_memo.setSelection(msg.what);
		}
	};
	
	/**
	 * Runs once a programmatic scroll has settled. In create mode it inserts the new memo; in
	 * highlight mode it opens the menu overlay on the target, dims the other rows and clears
	 * highlightIndex. Setting scrollEnd stops onScroll from scheduling it again.
	 */
	private Handler scrollEndHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(createMemo) {
				addMemo();
			} 
			else if(highlightIndex != -1) {
				Log.d("highlight", "scroll end");
				showOverlayForMenu(highlightIndex);
				
				for(int i=0; i<lv_memo.getChildCount(); i++) {
					if(highlightIndex != lv_memo.getFirstVisiblePosition() + i) {
						View itemView = lv_memo.getChildAt(i);
						if(itemView != null) {
							Animation anim = new AlphaAnimation(1.0f, 0.5f);
							anim.setDuration(200);
							anim.setFillAfter(true);
							itemView.startAnimation(anim);
						}
					}
				}
				
				highlightIndex = -1;
			}
			scrollEnd = true;
		}
	};
	
	/**
	 * Fires the stored callback once, then clears it and the adapter's load listener, so a later
	 * adapter load does not repeat the highlight.
	 */
	private Handler highlightHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.d("highlight", "highlightHandler");
			if(highlightCallback != null) {
				highlightCallback.highlight();
				highlightCallback = null;
			}
			adapter.setLoadFinishListener(null);
		}
	};
	
	//Update
	public Handler updateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(MemoView2.this.overlayPop != null && MemoView2.this.overlayPop.isShowing() || 
			   MemoView2.this.overlayPopForMenu != null && MemoView2.this.overlayPopForMenu.isShowing()) 
			{
				updateHandler.sendEmptyMessageDelayed(0, 3000);
				return;
			}
		}
	};
	
	//Create
	public Handler newHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(infoAnimating || showInfo || !dataLoaded || createMemo)
				return;
			
			createMemo = true;
			createMemoRecord = false;
			if(adapter.getCount() > 0) {
				lv_memo.requestFocus();
				InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(lv_memo, InputMethodManager.SHOW_IMPLICIT);
			} 
			else {
				MemoView2.this.requestFocus();
				InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, 0);
			}
			beforeAddMemo();
		}
	};
	
	/**
	 * The memo is inserted right away only when the first row sits flush with the list's top. For
	 * example, first visible position 3, or position 0 with the first child's screen y below the
	 * list's y, sets scrollEnd false and scrolls to the top after 300 ms; the create then
	 * continues in onScroll and scrollEndHandler. An empty list inserts directly.
	 */
	private void beforeAddMemo() {
		if(lv_memo.getFirstVisiblePosition() < 0) {
			addMemo();
		} 
		else if(lv_memo.getFirstVisiblePosition() > 0) {
			scrollEnd = false;
			scrollHandler.sendEmptyMessageDelayed(0, 300);
		} 
		else {
			if(adapter.getCount() > 0) {
				int[] parentLocal = new int[2];
				int[] childLocal = new int[2];
				lv_memo.getLocationOnScreen(parentLocal);
				lv_memo.getChildAt(0).getLocationOnScreen(childLocal);
				
				if(childLocal[1] != parentLocal[1]) {
					scrollEnd = false;
					scrollHandler.sendEmptyMessageDelayed(0, 300);
				} 
				else {
					addMemo();
				}
			} 
			else {
				addMemo();
			}
		}
	}
	
	private void addMemo() {
		Log.d("memo", "addMemo");
		
		int color;
		// The colour is picked by Colors.getRandomColor from the top memo's colour, or from -1
		// when the list is empty.
		if(adapter.getCount() == 0) {
			color = Colors.getRandomColor(-1);
		} else {
			Memo m = adapter.getItem(0);
			color = Colors.getRandomColor(m.extras.color);
		}
		MemoExtras extras = new MemoExtras();
		extras.color = color;
		
		// The new memo goes to position 0 with id -1, which marks it as not yet stored, and status
		// 3; the last argument marks it as an audio memo.
		if (createMemoRecord) {
			adapter.insert(new Memo(-1, -1, FitMemoApp.getInstance().appState.currentUserId, -1, 
					System.currentTimeMillis(), System.currentTimeMillis(), 
					"", 3, -1, extras, true), 0);
		} else {
			adapter.insert(new Memo(-1, -1, FitMemoApp.getInstance().appState.currentUserId, -1, 
					System.currentTimeMillis(), System.currentTimeMillis(), 
					"", 3, -1, extras, false), 0);
		}
		
		// createHandler gets message code 0, so it animates the new top row once the adapter has
		// laid it out.
		createHandler.sendEmptyMessageDelayed(0, 300);
		// Set so that further scroll callbacks cannot call addMemo again while createMemo is still
		// true.
		scrollEnd = true;
	}
	
	private Handler createHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("creatememo", "creatememo");
			
			// The message code is the adapter position of the new row.
			final int index = msg.what;
			final ItemView itemView = (ItemView)lv_memo.getChildAt(index - lv_memo.getFirstVisiblePosition());
			if(itemView != null) {
				// Slides the row in from one row-width to the left over 300 ms; only after the
				// slide does it open the edit overlay and start recording or editing text.
				Animation anim = new TranslateAnimation(-itemView.getWidth(), 0, 0, 0);
				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						itemView.setVisibility(View.VISIBLE);
						showOverlay(index);
						if (itemView.isCreateAudioRecord()) {
							itemView.startRecord();
						} else {
							itemView.startEdit();
							View etv_content = itemView.findViewById(R.id.input_content);
							etv_content.requestFocus();
						}
					}
				});
				Log.d("memo", "start create animation");
				itemView.startAnimation(anim);
				
				if (itemView.isCreateAudioRecord()) {
					// prepareRecord is called just after the slide starts, ahead of startRecord at
					// its end.
					itemView.prepareRecord();
				}
			}
		}
	};
	
	private Handler editHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The message code is the adapter position; the row gets the edit overlay and the
			// keyboard for its input_content field.
			final int childIndex = msg.what;
			ItemView child = (ItemView)lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			if(child != null) {
				child.startEdit();
				showOverlay(childIndex);
				
				InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(child.findViewById(R.id.input_content), InputMethodManager.SHOW_IMPLICIT);
			}
		}
	};
	
	private Handler removeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final int childIndex = msg.what;
			// The position is checked against the adapter, and the Memo is captured before
			// animating, so the later removal still targets that object.
			if(adapter.getCount() == 0 || childIndex < 0 || childIndex >= adapter.getCount())
				return;
			
			final Memo memo = adapter.getItem(childIndex);
			ItemView child = (ItemView)lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			if(child != null) {
				// Fades the row while moving it one row-width right over 300 ms; only when that
				// ends is the memo removed from the adapter and deleted, with its resources,
				// through LogicCore.
				AnimationSet animSet = new AnimationSet(true);
				Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
				Animation tranAnim = new TranslateAnimation(
						Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, child.getWidth(),
						Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, 0);
				animSet.addAnimation(alphaAnim);
				animSet.addAnimation(tranAnim);
				animSet.setDuration(300);
				animSet.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
						PlayerUtil.playAnimAudio();
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						adapter.remove(memo);
						
						LogicCore.getInstance().deleteMemo(memo);
						LogicCore.getInstance().deleteResourceInMemo(memo.id);
					}
				});
				child.startAnimation(animSet);
			}
		}
	};
	
	private Handler infoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			final View infoView = MemoView2.this.findViewById(R.id.container_info);
			final View memoView = MemoView2.this.findViewById(R.id.container_memo);
			final View child = lv_memo.getChildAt(msg.arg1);
			if(child != null) {
				Log.d("anim", "index " + msg.arg1 + child.toString());
				// last is true for the final child view; only its end callback finishes the
				// toggle.
				final boolean last = msg.arg1 == lv_memo.getChildCount() - 1;
				Animation anim = null;
				switch(msg.what) {
				case SHOW_INFO: {
					// The row is laid out shifted left by the panel width and animated from +width
					// to 0, so it appears to slide left from where it was. List touches are turned
					// off when the slide starts.
					anim = new TranslateAnimation(infoView.getWidth(), 0, 0, 0);
					anim.setDuration(250);
					anim.setAnimationListener(new Animation.AnimationListener(){
						public void onAnimationStart(Animation animation) {
							lv_memo.setTouchable(false);
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							// After the last row, the width offset moves from the rows to
							// container_memo: the container moves left and each row moves back
							// right, so nothing visibly jumps.
							if(last) {
								memoView.layout(memoView.getLeft() - infoView.getWidth(), 
										memoView.getTop(), 
										memoView.getRight() - infoView.getWidth(), 
										memoView.getBottom());
								infoView.setVisibility(View.VISIBLE);
								
								for(int i=0; i<lv_memo.getCount(); i++) {
									View item = lv_memo.getChildAt(i);
									if(item != null) {
										item.layout(item.getLeft() + infoView.getWidth(), 
												item.getTop(),
												item.getRight() + infoView.getWidth(), 
												item.getBottom());
									}
								}
								infoAnimating = false;
							}
						}
					});
					child.layout(child.getLeft() - infoView.getWidth(), 
							child.getTop(), 
							child.getRight() - infoView.getWidth(), 
							child.getBottom());
					child.startAnimation(anim);
					break;
				}
				case HIDE_INFO: {
					anim = new TranslateAnimation(-infoView.getWidth(), 0, 0, 0);
					anim.setDuration(250);
					anim.setAnimationListener(new Animation.AnimationListener(){
						public void onAnimationStart(Animation animation) {
						}
						public void onAnimationRepeat(Animation animation) {
						}
						public void onAnimationEnd(Animation animation) {
							if(last) {
								infoAnimating = false;
								lv_memo.setTouchable(true);
							}
						}
					});
					// Undoes the leftward shift the info click applied, and animates from -width
					// so the row appears to slide right; the last row turns list touches back on.
					child.layout(child.getLeft() + infoView.getWidth(), 
							child.getTop(), 
							child.getRight() + infoView.getWidth(), 
							child.getBottom());
					child.startAnimation(anim);
					break;
				}
				}
			}
		}
	};
	
	private Handler loadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			boolean empty = false;
			ArrayList<Memo> list = new ArrayList<Memo>();
			// Memos with statuses 3, 1 and 2 are merged and sorted by Memo.MemoComparator; status
			// 8 memos are appended unsorted at the end, which getFirstCompletedItemPosition relies
			// on.
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 3));
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 1));
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 2));
			Collections.sort(list, new Memo.MemoComparator());
			// Emptiness is judged before the status 8 rows are added, so a list holding only
			// completed memos still triggers an automatic create.
			if(list.size() < 1) {
				empty = true;
			}
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 8));
			
			adapter = new MemoAdapter(context, R.layout.item_memo, list);
			lv_memo.setAdapter(adapter);

			dataLoaded = true;
			lv_memo.setTouchable(true);
			progressBar.setVisibility(View.GONE);
			// With a highlight pending, the adapter's load-finish listener hands off to
			// highlightHandler.
			if(highlightCallback != null) {
				adapter.setLoadFinishListener(new MemoAdapter.LoadFinishListener(){
					public void loadFinish() {
						Log.d("highlight", "load finish");
						highlightHandler.sendEmptyMessage(0);
					}
				});
			}
			
			if(empty) {
				// dataLoaded is already true by now, so newHandler's gate lets this create
				// through.
				newHandler.sendEmptyMessageDelayed(0, 100);
			}
		}
	};
	
	public void load(HighlightCallback callback, boolean needLoad) {
		// When the last update check was not today and checkNetState passes, updateHandler is
		// scheduled 5 s out.
		if(!DateTools.isToday(FitMemoApp.getInstance().appState.checkUpdateTime) && FitMemoApp.getInstance().checkNetState()) {
			updateHandler.sendEmptyMessageDelayed(0, 5000);
		}
		
		// Data is reloaded on first use or on request; otherwise the callback runs at once against
		// the list already shown.
		if(!dataLoaded || needLoad) {
			this.highlightCallback = callback;
			
			showInfo = false;
			findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
			
			progressBar.setVisibility(View.VISIBLE);
			loadHandler.sendEmptyMessageDelayed(0, 10);
		}
		else {
			if(callback != null) {
				callback.highlight();
			}
		}
		
		// container_info must be an InfoView, because the cast here runs on every call.
		InfoView infoView = (InfoView)findViewById(R.id.container_info);
		infoView.refreshButtonState();
	}

	public void leave() {
		// Dismissing overlayPop runs its dismiss listener, which saves the memo being edited
		// before the order is written below.
		if(overlayPop != null && overlayPop.isShowing()) {
			overlayPop.dismiss();
			overlayPop = null;
		}
		
		if(overlayPopForMenu != null && overlayPopForMenu.isShowing()) {
			overlayPopForMenu.dismiss();
			overlayPopForMenu = null;
		}

		if(adapter != null) {
			// Each memo's seq becomes its list position and is written only when it changed; for
			// example, after a drag, memos whose positions moved are updated.
			for(int i=0; i<adapter.getCount(); i++) {
				Memo memo = adapter.getItem(i);
				if(memo.seq != i) {
					memo.seq = i;
					LogicCore.getInstance().modifyMemo(memo);
				}
			}
			
			// 发送通知给桌面小组件更新列表
			Intent serviceIntent = new Intent(context, WidgetService.class);
			context.startService(serviceIntent);
		}
	}
	
	private void showOverlay(final int childIndex) {
		// Builds a full-size dim popup with a clear blank rect over the row, in coordinates
		// relative to this view's top. Example: view at y 50, list at y 120, height 800 gives
		// total top 70, bottom 870; a 480x90 row at (0,300) gives blank (0,250,480,340).
		if(overlayPop == null || !overlayPop.isShowing()) {
			int[] location = new int[2];
			getLocationOnScreen(location);// 获取view放屏幕上的坐标
			
			int[] lv_location = new int[2];
			lv_memo.getLocationOnScreen(lv_location);//listview的坐标
			
			int[] itemLocation = new int[2];
			// childIndex is an adapter position and must belong to a visible row, since child is
			// dereferenced without a check.
			final ItemView child = (ItemView)lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			final Memo memo = child.getMemo();
			child.getLocationOnScreen(itemLocation);
			final Rect total = new Rect(0, lv_location[1] - location[1], getWidth() + lv_location[0], getHeight() + lv_location[1] - location[1]);
			final Rect blank = new Rect(itemLocation[0], itemLocation[1] - location[1], child.getWidth() + itemLocation[0], child.getHeight() + itemLocation[1] - location[1]);
			GuideBgDrawable backDrawable = new GuideBgDrawable(total, blank);
			ImageView view = new ImageView(context);
			view.setBackgroundDrawable(backDrawable);
			
			overlayPop = new PopupWindow(context);
			// INPUT_METHOD_NEEDED with no focus lets the popup sit with the soft keyboard while
			// the row underneath keeps input focus.
			overlayPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			overlayPop.setFocusable(false);
			overlayPop.setContentView(view);
			overlayPop.setBackgroundDrawable(null);
			overlayPop.setWidth(total.width());
			overlayPop.setHeight(total.height());
			overlayPop.setOnDismissListener(new PopupWindow.OnDismissListener(){
				public void onDismiss() {
					// On dismiss, the rows lose their translucence, a recording is saved, the
					// create flags are cleared, and then the memo is either dropped or persisted,
					// before the edit ends and the keyboard hides.
					for(int i=0; i<lv_memo.getChildCount(); i++) {
						ItemView itemView = (ItemView)lv_memo.getChildAt(i);
						if(itemView != null)
							itemView.setTranslucence(false);
					}
					
					if(createMemoRecord) {
						// If the row view now holds a different memo, the captured one is put back
						// before the recording is saved against it.
						if(child.getMemo() != memo) {
							child.setMemo(memo);
						}
						child.saveOrplayRecording();
					}
					
					createMemo = false;
					createMemoRecord = false;
					// An unsaved text memo with no content is removed 200 ms later through
					// removeHandler instead of being stored; audio memos are kept even with empty
					// content.
					if(memo.id == -1 && !memo.isAudioMemo() && (memo.content == null || memo.content.equals(""))) {
						removeHandler.sendEmptyMessageDelayed(childIndex, 200);
					}
					else {
						Log.d("create", "save memo id " + memo.id);
						Log.d("create", "save memo content " + memo.content);
						// id -1 means the memo has not been stored yet; the id returned by
						// createMemo is written back so later saves become modifies.
						if(memo.id == -1) {
							memo.id = LogicCore.getInstance().createMemo(memo);
							Log.d("create", "create memo id " + memo.id);
						} else {
							LogicCore.getInstance().modifyMemo(memo);
						}
						
						if (memo.isAudioMemo() && memo.getAudioPath() != null) {
							// 保存这个附件到数据库
							File file = new File(memo.getAudioPath());
							if(file.exists()) {
								// Looking the file up by absolute path stops a second resource row
								// being created when the same recording is saved again.
								if(LogicCore.getInstance().getResourceByResPath(file.getAbsolutePath()) == null) {
									LogicCore.getInstance().createResource(new Resource(-1, -1, memo.id, -1, 
			 								System.currentTimeMillis(), System.currentTimeMillis(), 
			 								file.getAbsolutePath(), file.getName(), ResourceType.MIME_MP4,
			 								3, file.length()));
								}
							}
						}
					}
					
					child.finishEdit();
					
					InputMethodManager imm = (InputMethodManager)MemoView2.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(child.findViewById(R.id.input_content).getWindowToken(), 0);
					lv_memo.setScrollable(true);
				}
			});
			view.setOnTouchListener(new OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event) {
					// Touches inside the blank rect are shifted by blank.left and total.top and
					// passed to the list, so (100,260) with blank.left 0 and total.top 70 becomes
					// (100,190). During recording nothing is passed through, and any ACTION_DOWN
					// outside the rect dismisses the popup and ends editing.
					if(!createMemoRecord && blank.contains((int)event.getX(), (int)event.getY())) {
						event.setLocation(event.getX() - blank.left, event.getY() - total.top);
						lv_memo.dispatchTouchEvent(event);
					} 
					else {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							if(overlayPop != null) {
								overlayPop.dismiss();
								overlayPop = null;
							}
						}
					}
					return true;
				}
			});
			
			// As the row changes size while being edited, blank is recomputed in place, so the
			// touch test follows the row's new bounds.
			child.setResizeListener(new ItemView.ResizeListener(){
				public void resize() {
					int[] location = new int[2];
					getLocationOnScreen(location);// 获取view放屏幕上的坐标
					
					int[] itemLocation = new int[2];
					child.getLocationOnScreen(itemLocation);
					blank.left = itemLocation[0];
					blank.top = itemLocation[1] - location[1];
					blank.right = child.getWidth() + itemLocation[0];
					blank.bottom = child.getHeight() + itemLocation[1] - location[1];				
				}
			});
			
			// Shown at this view's screen y; the other rows are then made translucent, and the
			// list cannot scroll until dismissal turns scrolling back on.
			overlayPop.showAtLocation(lv_memo, Gravity.NO_GRAVITY, 0, location[1]);
			makeOtherAlphaChange(childIndex, true);
			
			View etv_content = child.findViewById(R.id.input_content);
			etv_content.requestFocus();
			lv_memo.setScrollable(false);
		}
	}
	
	private void showOverlayForMenu(final int childIndex) {
		// Uses the same geometry and touch forwarding as showOverlay, but always forwards touches
		// inside the row. On dismiss it closes the row's menu if it is still open and restores the
		// other rows' alpha.
		if(overlayPopForMenu == null || !overlayPopForMenu.isShowing()) {
			int[] location = new int[2];
			getLocationOnScreen(location);// 获取view放屏幕上的坐标
			
			int[] lv_location = new int[2];
			lv_memo.getLocationOnScreen(lv_location);//listview的坐标
			
			int[] itemLocation = new int[2];
			final ItemView child = (ItemView)lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			child.getLocationOnScreen(itemLocation);
			final Rect total = new Rect(0, lv_location[1] - location[1], getWidth() + lv_location[0], getHeight() + lv_location[1] - location[1]);
			final Rect blank = new Rect(itemLocation[0], itemLocation[1] - location[1], child.getWidth() + itemLocation[0], child.getHeight() + itemLocation[1] - location[1]);
			GuideBgDrawable backDrawable = new GuideBgDrawable(total, blank);
			ImageView view = new ImageView(context);
			view.setBackgroundDrawable(backDrawable);
			
			overlayPopForMenu = new PopupWindow(context);
			overlayPopForMenu.setFocusable(false);
			overlayPopForMenu.setContentView(view);
			overlayPopForMenu.setBackgroundDrawable(null);
			overlayPopForMenu.setWidth(total.width());
			overlayPopForMenu.setHeight(total.height());
			overlayPopForMenu.setOnDismissListener(new PopupWindow.OnDismissListener(){
				public void onDismiss() {
					Log.d("highlight", "popwindow dismiss");
					if(child.getStatus() == ItemView.STATUS_SHOW_MENU) {
						child.hideMenu(null);
					}
					
					for(int i=0; i<lv_memo.getChildCount(); i++) {
						View view = lv_memo.getChildAt(i);
						Animation anim = new AlphaAnimation(0.5f, 1.0f);
						anim.setFillAfter(true);
						anim.setDuration(200);
						view.startAnimation(anim);
					}
					
					for(int i=0; i<lv_memo.getChildCount(); i++) {
						View itemView = lv_memo.getChildAt(i);
						if(itemView != null) {
							itemView.clearAnimation();
						}
					}
				}
			});
			view.setOnTouchListener(new OnTouchListener(){
				public boolean onTouch(View v, MotionEvent event) {
					if(blank.contains((int)event.getX(), (int)event.getY())) {
						event.setLocation(event.getX() - blank.left, event.getY() - total.top);
						lv_memo.dispatchTouchEvent(event);
					} 
					else {
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							if(overlayPopForMenu != null) {
								overlayPopForMenu.dismiss();
								overlayPopForMenu = null;
							}
						}
					}
					return true;
				}
			});
			overlayPopForMenu.showAtLocation(MemoView2.this, Gravity.NO_GRAVITY, 0, location[1]);
		}
	}
	
	/**
	 * Toggles translucence on every visible row except the one at list position which.
	 */
	private void makeOtherAlphaChange(int which, boolean translucence) {
		for(int i=0; i<lv_memo.getChildCount(); i++) {
			if(lv_memo.getFirstVisiblePosition() + i != which) {
				ItemView item = (ItemView)lv_memo.getChildAt(i);
				if(item != null) {
					item.setTranslucence(translucence);
				}
			}
		}
	}
	
	/**
	 * Returns where completed (status 8) memos begin, relying on them being at the tail: statuses
	 * [3,2,8,8] give 2, [3,2] give 2, and an empty list gives 0.
	 */
	private int getFirstCompletedItemPosition() {
		// 遍历所有的item，将开头的获取
		int position = 0;
		if(adapter.getCount() == 0) {
			position = 0;
		} 
		else {
			Memo memo = adapter.getItem(adapter.getCount() - 1);
			if(memo.status == 8) {
				position = -1;
				for(int i=0; i<adapter.getCount(); i++) {
					Memo m = adapter.getItem(i);
					if(m.status == 8) {
						position = i;
						break;
					}
				}
			} 
			else {
				position = adapter.getCount();
			}
		}
		
		return position;
	}
	
	private void complete(final int which) {
		Log.d("complete", "complete " + which);
		
		// which must be a visible position, since item is used without a null check.
		final ItemView item = (ItemView)lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
		
		final int insertIndex = getFirstCompletedItemPosition();
		if(insertIndex == -1) {
			return;
		}
		item.complete();
		
		// Only the on-screen rows between the completed row and the completed block shift up; v is
		// the last of them, and the animation stops early if the row is already below it.
		int startIndex = Math.max(which+1, lv_memo.getFirstVisiblePosition());
		int endIndex = Math.min(insertIndex, lv_memo.getChildCount() + lv_memo.getFirstVisiblePosition());
		int[] fromLocal = new int[2];
		item.getLocationOnScreen(fromLocal);
		int[] toLocal = new int[2];
		View v = lv_memo.getChildAt(endIndex - lv_memo.getFirstVisiblePosition() - 1);
		if(v != null) {
			v.getLocationOnScreen(toLocal);
			if(fromLocal[1] > toLocal[1]) {
				return;
			}
		} 
		else {
			return;
		}
		
		// The row moves so its bottom lines up with v's bottom. Example: item at y 100 height 90
		// and v at y 370 height 80 gives 260, so the item ends at 360..450, matching v's 370..450.
		Animation anim = new TranslateAnimation(0, 0, 0, -(fromLocal[1] - toLocal[1] + (item.getHeight() - v.getHeight())));
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {
				lv_memo.setTouchable(false);
				PlayerUtil.playAnimAudio();
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				Log.d("complete", "complete animation end");
				item.clearAnimation();
				item.getMemo().status = 8;
				LogicCore.getInstance().modifyMemo(item.getMemo());
				
				adapter.remove(item.getMemo());
				// insertIndex-1 because removing the row from above the completed block shifts
				// that block up by one: [A,B,C,D(8)] completing A gives insertIndex 3, and the
				// result is [B,C,A,D].
				adapter.insert(item.getMemo(), insertIndex-1);
				lv_memo.setTouchable(true);	
			}
		});
		anim.setDuration(300);
		
		for(int i=startIndex; i<endIndex; i++) {
			final ItemView child = (ItemView)lv_memo.getChildAt(i - lv_memo.getFirstVisiblePosition());
			if(child != null) {
				// Each row in between moves up by the completed row's height; fillAfter holds it
				// there until its own end callback clears the animation.
				Animation anim2 = new TranslateAnimation(0, 0, 0, -item.getHeight());
				anim2.setFillAfter(true);
				anim2.setDuration(300);
				anim2.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						child.clearAnimation();
					}
				});
				child.startAnimation(anim2);
			}
		}
		item.startAnimation(anim);
		Log.d("complete", "complete start animation");
	}
	
	private void incomplete(final int which) {
		Log.d("complete", "incomplete " + which);
		
		final ItemView item = (ItemView)lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());

		// The reopened memo goes to the front of the completed block, and rows from insertIndex to
		// which-1 shift down by one row height.
		final int insertIndex = getFirstCompletedItemPosition();
		if(insertIndex == -1) {
			return;
		}
		item.incomplete();

		int startIndex = insertIndex;
		int endIndex = which - 1;
		int[] fromLocal = new int[2];
		int[] toLocal = new int[2];
		item.getLocationOnScreen(fromLocal);
		// If the block starts above the screen, the target y is set to one row height above the
		// screen's top.
		if(startIndex >= lv_memo.getFirstVisiblePosition()) {
			View view = lv_memo.getChildAt(startIndex - lv_memo.getFirstVisiblePosition());
			if(view == null) {
				return;
			}
			view.getLocationOnScreen(toLocal);
		} 
		else {
			toLocal[1] = -item.getHeight();
		}
		
		if(fromLocal[1] < toLocal[1]) {
			return;
		}
		
		Animation anim = new TranslateAnimation(0, 0, 0, toLocal[1] - fromLocal[1]);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {
				lv_memo.setTouchable(false);
				PlayerUtil.playAnimAudio();
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				Log.d("complete", "incomplete animation end");
				item.clearAnimation();
				
				// A reopened memo gets status 3 when memoId is -1, otherwise 2.
				if(item.getMemo().memoId == -1) {
					item.getMemo().status = 3;
				} else {
					item.getMemo().status = 2;
				}
				LogicCore.getInstance().modifyMemo(item.getMemo());
				
				adapter.remove(item.getMemo());
				// Example: [B,C,A(8),D(8)] reopening D (which 3) gives insertIndex 2, so A shifts
				// down and the result is [B,C,D,A].
				adapter.insert(item.getMemo(), insertIndex);
				lv_memo.setTouchable(true);
			}
		});
		anim.setDuration(300);
		
		for(int i=startIndex; i<=endIndex; i++) {
			final ItemView child = (ItemView)lv_memo.getChildAt(i - lv_memo.getFirstVisiblePosition());
			if(child != null) {
				Animation anim2 = new TranslateAnimation(0, 0, 0, item.getHeight());
				anim2.setFillAfter(true);
				anim2.setDuration(300);
				anim2.setAnimationListener(new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						child.clearAnimation();
					}
				});
				child.startAnimation(anim2);
			}
		}
		item.startAnimation(anim);
		Log.d("complete", "incomplete start animation");
	}

}
