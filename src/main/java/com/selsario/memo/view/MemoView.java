/*
 * Drives the memo list screen: it inflates the main layout, loads memos into a MemoAdapter and
 * turns TouchListView gestures into dimming, reordering, editing, completing, restoring and
 * deleting rows. Most work goes through Handler messages, so that scrolling, slide animations and
 * layout can settle between steps. Creating a memo runs beforeAddMemo, then a scroll to the top,
 * then a debounced onScroll, then addMemo, createHandler and showOverlay; the overlay's dismiss
 * listener saves the memo or drops it. The flags showInfo, infoAnimating, createMemo, dataLoaded
 * and scrollEnd are shared across these steps to block input that would overlap. load must run
 * before any interaction, because the adapter only exists once loadHandler has run.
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
import com.selsario.memo.activity.MemoActivity;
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

public class MemoView extends LinearLayout {

	/**
	 * Message codes for infoHandler, telling it whether a row slides aside to reveal the info
	 * panel or slides back over it.
	 */
	private final int SHOW_INFO = 1;
	private final int HIDE_INFO = 2;
	
	/**
	 * True while the info panel is revealed; it flips when the info button is tapped, before the
	 * animation finishes.
	 */
	private boolean showInfo;
	/**
	 * Set when an info panel animation starts and cleared when the last row's animation ends;
	 * while set, the create, audio and info buttons do nothing.
	 */
	private boolean infoAnimating;
	/**
	 * True from a create request until the edit overlay is dismissed; it blocks a second create
	 * and tells onScroll and scrollEndHandler that the pending scroll is for a new memo.
	 */
	private boolean createMemo;
	/**
	 * Marks the memo being created as an audio recording; the overlay then passes no touches
	 * through, and saves the recording when dismissed.
	 */
	private boolean createMemoRecord;
	/**
	 * While false, onScroll watches for the list to reach the target row; addMemo and
	 * scrollEndHandler set it true again, so later scrolls trigger nothing.
	 */
	private boolean scrollEnd;
	/**
	 * Adapter position to highlight after a scroll, or -1 for none; scrollEndHandler resets it
	 * once the menu overlay is shown.
	 */
	private int highlightIndex;
	private TouchListView lv_memo;
	private MemoAdapter adapter;
	private ProgressBar progressBar;
	/**
	 * Set only by loadHandler; until then the buttons ignore taps, because adapter is still null.
	 */
	private boolean dataLoaded;
	/**
	 * Run once, after the adapter reports its load finished; highlightHandler clears it.
	 */
	private HighlightCallback callback;
	private MemoActivity context;
	/**
	 * Edit overlay for a new or edited row; showOverlay creates it, and its dismiss listener saves
	 * or drops the memo.
	 */
	private PopupWindow overlayPop;
	/**
	 * Overlay shown around a row whose menu is open, or around a highlighted row.
	 */
	private PopupWindow overlayPopForMenu;
	
	/**
	 * Lets the caller of load act once the list is filled, by calling back into highlight with a
	 * memo id.
	 */
	public interface HighlightCallback {
		void highlight();
	}
	
	public MemoView(Context context) {
		super(context);
		// The context must be a MemoActivity, or this cast throws ClassCastException; the activity
		// supplies finish, the menu inflater and system services.
		this.context = (MemoActivity) context;
		addView(LayoutInflater.from(context).inflate(R.layout.main, null), new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		findViewById(R.id.container_left).bringToFront();
		initialize();
	}

	private void initialize() {
		initMemoList();
		initButton();
		progressBar = (ProgressBar) findViewById(R.id.progress_load);
		// Begins with the info panel hidden and no row highlighted, matching the flag defaults.
		showInfo = false;
		findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
		highlightIndex = -1;
	}

	private void initButton() {
		ImageButton btn_create = (ImageButton) findViewById(R.id.btn_create);
		btn_create.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Ignored while the info panel is animating or shown, before data is loaded, or
				// while another memo is being created.
				if (!infoAnimating && !showInfo && dataLoaded && !createMemo) {
					createMemo = true;
					createMemoRecord = false;
					// With rows present, focus goes to the list and the keyboard is asked for
					// implicitly. With an empty list there is no row to focus, so focus goes to
					// this view and the keyboard is toggled.
					if (adapter.getCount() > 0) {
						lv_memo.requestFocus();
						InputMethodManager imm = (InputMethodManager) MemoView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.showSoftInput(lv_memo, InputMethodManager.SHOW_IMPLICIT);
					} else {
						requestFocus();
						InputMethodManager imm = (InputMethodManager) MemoView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.toggleSoftInput(0, 0);
					}
			    	MemoView.this.beforeAddMemo();
				}
			}
		});
		ImageButton btn_audio = (ImageButton) findViewById(R.id.btn_audio);
		btn_audio.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Audio memos need the SD card, so the card check comes before the usual guards.
				if (!FitMemoApp.isSDCardMounted()) {
					Toast.makeText(context, context.getString(R.string.can_not_find_the_sd_card), Toast.LENGTH_SHORT).show();
				} else if (!infoAnimating && !showInfo && dataLoaded && !createMemo) {
					createMemo = true;
					createMemoRecord = true;
					MemoView.this.beforeAddMemo();
				}
			}
		});
		ImageButton btn_info = (ImageButton) findViewById(R.id.btn_info);
		btn_info.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The info toggle is allowed even while showInfo is true, so the same button both
				// opens and closes the panel.
				if (!infoAnimating && dataLoaded && !createMemo) {
					infoAnimating = true;
					final View infoView = findViewById(R.id.container_info);
					final View memoView = findViewById(R.id.container_memo);
					// With rows, each visible row slides on its own; with an empty list the whole
					// panel fades in or out over 300 ms.
					if (adapter.getCount() > 0) {
						if (showInfo) {
							infoView.setVisibility(View.INVISIBLE);
							// Closing: the memo container is shifted right by the panel width and
							// each child shifted back left, so rows keep their place on screen
							// before HIDE_INFO slides them.
							memoView.layout(memoView.getLeft()+infoView.getWidth(), memoView.getTop(), memoView.getRight()+infoView.getWidth(), memoView.getBottom());
							for (int i = 0; i < lv_memo.getCount(); i++) {
								View child = lv_memo.getChildAt(i);
								if (child != null) {
									child.layout(child.getLeft()-infoView.getWidth(), child.getTop(), child.getRight()-infoView.getWidth(), child.getBottom());
									Message msg = Message.obtain();
									msg.what = HIDE_INFO;
									msg.arg1 = i;
									// Rows are staggered 25 ms apart, so row 0 starts at once, row
									// 3 at 75 ms and row 10 at 250 ms. Positions beyond the
									// visible children give null here and get no message.
									infoHandler.sendMessageDelayed(msg, i*25);
								}
							}
						} else {
							// Opening posts a message for every adapter position; infoHandler
							// skips those with no visible child.
							for (int i = 0; i < lv_memo.getCount(); i++) {
								Message msg = Message.obtain();
								msg.what = SHOW_INFO;
								msg.arg1 = i;
								infoHandler.sendMessageDelayed(msg, i*25);
							}
						}
					} else {
						Animation anim;
						if (showInfo) {
							infoView.setVisibility(View.INVISIBLE);
							memoView.setVisibility(View.VISIBLE);
							anim = new AlphaAnimation(1.0f, 0.0f);
							anim.setDuration(300);
							infoView.startAnimation(anim);
						} else {
							infoView.setVisibility(View.VISIBLE);
							memoView.setVisibility(View.INVISIBLE);
							anim = new AlphaAnimation(0.0f, 1.0f);
						}
						anim.setDuration(300);
						anim.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {}
							public void onAnimationRepeat(Animation animation) {}
							public void onAnimationEnd(Animation animation) {
								infoAnimating = false;
							}
						});
						infoView.startAnimation(anim);
					}
					// Toggled at once, so the flag already reflects the target state while the
					// animations still run.
					showInfo = !showInfo;
				}
			}
		
		});
	}

	private void initMemoList() {
		lv_memo = (TouchListView) findViewById(R.id.lv_memo);
		lv_memo.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Only acts while a scroll is awaited. Each matching event cancels the pending
				// scrollEndHandler message and reposts it 500 ms later, so it fires once the list
				// has stopped at the top for a new memo, or with the highlighted row on screen.
				if (!scrollEnd) {
					if (createMemo) {
						if (firstVisibleItem == 0) {
							Log.d("creatememo", "onScroll");
							scrollEndHandler.removeMessages(0);
							scrollEndHandler.sendEmptyMessageDelayed(0, 500);
						}
					} else if (highlightIndex != -1) {
						// The visible window is [firstVisibleItem, firstVisibleItem +
						// visibleItemCount); with 4 and 5 that covers positions 4 to 8.
						if (highlightIndex >= firstVisibleItem && highlightIndex < (firstVisibleItem + visibleItemCount)) {
							scrollEndHandler.removeMessages(0);
							scrollEndHandler.sendEmptyMessageDelayed(0, 500);
						}
					}
				}
			}
		});
		lv_memo.setSelectListener(new TouchListView.SelectListener() {
			public void select(int which) {
				// Picking up a row dims every other visible row to half alpha; setFillAfter keeps
				// the dimming after the 200 ms animation ends.
				for (int i = 0; i < lv_memo.getChildCount(); i++) {
					if ((lv_memo.getFirstVisiblePosition() + i) != which) {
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
		lv_memo.setDropListener(new TouchListView.DropListener() {
			public void drop(int from, int to) {
				adapter.setAlphaAnimating(false);
				// Moves the memo from one adapter position to another. Only from is range-checked,
				// and an empty adapter or an out-of-range source is ignored.
				if (adapter.getCount() != 0) {
					if (from >= 0 && from < adapter.getCount()) {
						Memo item = adapter.getItem(from);
						adapter.remove(item);
						adapter.insert(item, to);
					}
				}
			}
		});
		lv_memo.setRemoveListener(new TouchListView.RemoveListener() {
			public void remove(int which) {
				if (adapter.getCount() != 0) {
					if (which >= 0 && which < adapter.getCount()) {
						adapter.remove(adapter.getItem(which));
					}
				}
			}
		});
		lv_memo.setClickListener(new TouchListView.ClickListener() {
			
			// which is an adapter position; subtracting the first visible position gives the child
			// index, so a row that is off screen yields null and nothing happens.
			public void click(final int which) {
				lv_memo.requestFocus();
				final ItemView item = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if (item != null) {
					switch (item.getStatus()) {
						case ItemView.STATUS_NORMAL:
							Memo memo = item.getMemo();
							if (memo != null) {
								// Audio memos are played or saved in place; text memos open the
								// editor through editHandler, outside this touch callback.
								if (memo.isAudioMemo()) {
									item.saveOrplayRecord();
								} else {
									item.requestFocus();
									editHandler.sendEmptyMessage(which);
								}
							}
							break;
						default:
							break;
					}
				}
			}
		});
		lv_memo.setTransverseMoveListener(new TouchListView.TransverseMoveListener() {
			
			// Swiping right completes a status-1 row and deletes a status-3 row. Swiping left
			// restores a status-3 row and opens a status-1 row's menu.
			public void moveRight(int which) {
				ItemView item = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if (item != null) {
					switch (item.getStatus()) {
						case ItemView.STATUS_NORMAL:
							complete(which);
							break;
						case ItemView.STATUS_COMPLETED:
							removeHandler.sendEmptyMessage(which);
							break;
						default:
							break;
					}
				}
			}
			
			// The menu callback opens the menu overlay for this same adapter position.
			public void moveLeft(final int which) {
				ItemView item = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
				if (item != null) {
					switch (item.getStatus()) {
						case ItemView.STATUS_NORMAL:
							item.showMenu(new ItemView.MenuCallback() {
								public void doSomething() {
									showOverlayForMenu(which);
								}
							});
							break;
						case ItemView.STATUS_COMPLETED:
							incomplete(which);
							break;
						default:
							break;
					}
				}
			}
		});
	}
	
	/**
	 * Linear search for the first memo with this id. With no match, highlightIndex keeps its old
	 * value, which is -1 unless a previous highlight is still pending.
	 */
	public void highlight(int memoId) {
		Log.d("highlight", "highlight");
		for (int i = 0; i < adapter.getCount(); i++) {
			Memo m = adapter.getItem(i);
			if (m.id == memoId) {
				Log.d("highlight", "scroll to " + i);
				this.highlightIndex = i;
				break;
			}
		}
		// Clearing scrollEnd arms onScroll; once the target row is visible, scrollEndHandler shows
		// the menu overlay for it.
		if (highlightIndex != -1) {
			scrollEnd = false;
			scrollHandler.sendEmptyMessageDelayed(highlightIndex, 10);
		}
	}
	
	/**
	 * A new memo goes in at position 0, so the list has to be at its very top first. If it is not,
	 * it is scrolled there and onScroll calls addMemo through scrollEndHandler.
	 */
	private void beforeAddMemo() {
		// A negative first position, as with ListView.INVALID_POSITION, means there is nothing to
		// scroll, so the memo is added at once.
		if (lv_memo.getFirstVisiblePosition() < 0) {
			addMemo();
		} else if (lv_memo.getFirstVisiblePosition() > 0) {
			scrollEnd = false;
			scrollHandler.sendEmptyMessageDelayed(0, 300);
		} else {
			if (adapter.getCount() > 0) {
				int[] parentLocal = new int[2];
				int[] childLocal = new int[2];
				lv_memo.getLocationOnScreen(parentLocal);
				lv_memo.getChildAt(0).getLocationOnScreen(childLocal);
				// The first row is visible, but may be partly scrolled off; only when its top
				// matches the list's top on screen is the list fully at the top.
				if (childLocal[1] == parentLocal[1]) {
					addMemo();
				} else {
					scrollEnd = false;
					scrollHandler.sendEmptyMessageDelayed(0, 300);
				}
			} else {
				addMemo();
			}
		}
	}

	/**
	 * Inserts an unsaved memo at position 0. Its id is -1 until the overlay's dismiss listener
	 * saves it.
	 */
	private void addMemo() {
		Log.d("memo", "addMemo");
		int color;
		// The new color is chosen relative to the current first memo's color, with -1 when the
		// list is empty.
		if (adapter.getCount() == 0) {
			color = Colors.getRandomColor(-1);
		} else {
			Memo memo = adapter.getItem(0);
			color = Colors.getRandomColor(memo.extras.color);
		}
		MemoExtras extras = new MemoExtras();
		extras.color = color;
		// Both branches build the same memo at status 3; only the final audio flag differs.
		if (createMemoRecord) {
			adapter.insert(new Memo(-1, -1, FitMemoApp.getInstance().appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), "", 3, -1, extras, true), 0);
		} else {
			adapter.insert(new Memo(-1, -1, FitMemoApp.getInstance().appState.currentUserId, -1, System.currentTimeMillis(), System.currentTimeMillis(), "", 3, -1, extras, false), 0);
		}
		// What 0 makes createHandler animate row 0 after 300 ms, once the adapter has redrawn the
		// new row.
		createHandler.sendEmptyMessageDelayed(0, 300);
		// Stops onScroll from calling addMemo again as the insertion scrolls the list.
		scrollEnd = true;
	}
	
	/**
	 * msg.what carries the menu item id from onOptionsItemSelected; create reuses newHandler,
	 * after a further 100 ms.
	 */
	private Handler optionMenuHandler = new Handler() {
    	
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
				case R.id.menu_create:
					newHandler.sendEmptyMessageDelayed(0, 100);
					break;
				case R.id.menu_exit:
					context.finish();
					break;
			}
    	}
    };
	
	/**
	 * msg.what is the adapter position of the new row, 0 from addMemo. The row slides in from the
	 * left over 300 ms, and the overlay and the editor or recorder open only after it lands.
	 */
	private Handler createHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			Log.d("creatememo", "creatememo");
			final int index = msg.what;
			final ItemView itemView = (ItemView) lv_memo.getChildAt(index - lv_memo.getFirstVisiblePosition());
			if (itemView != null) {
				Animation anim = new TranslateAnimation(-itemView.getWidth(), 0, 0, 0); 
				anim.setDuration(300);
				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationEnd(Animation animation) {
						itemView.setVisibility(View.VISIBLE);
						showOverlay(index);
						if (itemView.isCreateAudioRecord()) {
							itemView.startRecord();
						} else {
							itemView.startEdit();
							View input_content = itemView.findViewById(R.id.input_content);
			    			input_content.requestFocus();
						}
					}
				});
				Log.d("memo", "start create animation");
				itemView.startAnimation(anim);
				// Recording is prepared while the slide runs and only started in onAnimationEnd.
				if (itemView.isCreateAudioRecord()) {
					itemView.prepareRecord();
				}
			}
		}
	};
	
	/**
	 * msg.what is the adapter position passed to setSelection; the scroll this causes is what
	 * onScroll watches for.
	 */
	private Handler scrollHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			Log.d("memo", "scroll");
			Log.d("highlight", "scrolling "+msg.what);
			lv_memo.setSelection(msg.what);
		}
	};
	
	/**
	 * msg.what is an adapter position. The overlay is shown before editing starts, so the input
	 * field can get focus and the keyboard can attach to it.
	 */
	private Handler editHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			int which = msg.what;
			final ItemView child = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
			if (child != null) {
				showOverlay(which);
				child.startEdit();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		        imm.showSoftInput(child.findViewById(R.id.input_content), InputMethodManager.SHOW_IMPLICIT);
			}
		}
	};
	
	/**
	 * msg.what is an adapter position. The row fades out while sliding right over 300 ms; the memo
	 * and its resources are deleted only when the animation ends.
	 */
	private Handler removeHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			final int which = msg.what;
			if (adapter.getCount() != 0) {
				if (which >= 0 && which < adapter.getCount()) {
					// The Memo object is taken before animating, so removal targets the same memo
					// even if positions change meanwhile.
					final Memo memo = adapter.getItem(which);
					final ItemView itemView = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
					if (itemView != null) {
						AnimationSet animSet = new AnimationSet(true);
						Animation alphaAnim = new AlphaAnimation(1, 0);
						Animation tranAnim = new TranslateAnimation(0, itemView.getWidth(), 0, 0);
						animSet.addAnimation(alphaAnim);
						animSet.addAnimation(tranAnim);
						animSet.setDuration(300);
						animSet.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {
								PlayerUtil.playAnimAudio();
							}
							public void onAnimationRepeat(Animation animation) {}
							public void onAnimationEnd(Animation animation) {
								adapter.remove(memo);
								LogicCore.getInstance().deleteMemo(memo);
								LogicCore.getInstance().deleteResourceInMemo(memo.id);
							}
						});
						itemView.startAnimation(animSet);
					}
				}
			}
		}
	};
	
	/**
	 * arg1 is the child index being animated. Each row is first moved with layout() to its end
	 * position, then translated from its old place, so it appears to slide.
	 */
	private Handler infoHandler = new Handler() {
	    	
	    	public void handleMessage(Message msg) {
	    		final View infoView = findViewById(R.id.container_info);
				final View memoView = findViewById(R.id.container_memo);
				final View child = lv_memo.getChildAt(msg.arg1);
				if (child != null) {
					Log.d("anim", "index "+msg.arg1+child.toString());
					// Only the last visible child's animation end completes the toggle, so with 6
					// children the one at index 5 does the final step.
					final boolean last = msg.arg1 == lv_memo.getChildCount()-1;
					switch (msg.what) {
						case SHOW_INFO:
							// Row moves left by the panel width, and the animation starts it one
							// panel width to the right, at the old spot. Touch is disabled while
							// the panel opens.
							Animation tranAnim = new TranslateAnimation(infoView.getWidth(), 0, 0, 0);
							tranAnim.setDuration(250);
							tranAnim.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
									lv_memo.setTouchable(false);
								}
								public void onAnimationRepeat(Animation animation) {}
								public void onAnimationEnd(Animation animation) {
									// Moves the whole memo container left and the children right
									// by the same width, so rows stay put on screen while the
									// panel is made visible.
									if (last) {
										memoView.layout(memoView.getLeft()-infoView.getWidth(), memoView.getTop(), memoView.getRight()-infoView.getWidth(), memoView.getBottom());
										infoView.setVisibility(View.VISIBLE);
										for (int i = 0; i < lv_memo.getCount(); i++) {
											View item = lv_memo.getChildAt(i);
											if (item != null) {
												item.layout(item.getLeft()+infoView.getWidth(), item.getTop(), item.getRight()+infoView.getWidth(), item.getBottom());
											}
										}
										infoAnimating = false;
									}
								}
							});
							child.layout(child.getLeft()-infoView.getWidth(), child.getTop(), child.getRight()-infoView.getWidth(), child.getBottom());
							child.startAnimation(tranAnim);
							break;
						case HIDE_INFO:
							// Closing: the row moves right by the panel width, and the animation
							// starts it one panel width to the left, at the old spot; touch comes
							// back when the last row lands.
							Animation tranAnim2 = new TranslateAnimation(-infoView.getWidth(), 0, 0, 0);
							tranAnim2.setDuration(250);
							tranAnim2.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {}
								public void onAnimationRepeat(Animation animation) {}
								public void onAnimationEnd(Animation animation) {
									if (last) {
										infoAnimating = false;
										lv_memo.setTouchable(true);
									}
								}
							});
							child.layout(child.getLeft()+infoView.getWidth(), child.getTop(), child.getRight()+infoView.getWidth(), child.getBottom());
							child.startAnimation(tranAnim2);
							break;
					}
				}
	    	}
	};
	
	/**
	 * Runs on the main thread after load posts it, so the progress bar can appear first.
	 */
	private Handler loadHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			ArrayList<Memo> list = new ArrayList<Memo>();
			// Memos are gathered by status, 3, then 1, then 2, and sorted together with
			// MemoComparator.
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 3));
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 1));
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 2));
			Collections.sort(list, new Memo.MemoComparator());
			// completed memos stay unsorted at the end
			list.addAll(LogicCore.getInstance().getMemos(FitMemoApp.getInstance().appState.currentUserId, 8));
			// A new adapter is created on each load, replacing any earlier one and its items.
			adapter = new MemoAdapter(MemoView.this.context, R.layout.item_memo, list);
			lv_memo.setAdapter(adapter);
			dataLoaded = true;
			lv_memo.setTouchable(true);
			progressBar.setVisibility(View.GONE);
			// The callback waits for the adapter's load-finish signal, so a highlight only
			// searches an adapter that is filled.
			if (callback != null) {
				adapter.setLoadFinishListener(new MemoAdapter.LoadFinishListener() {
					public void loadFinish() {
						Log.d("highlight", "load finish");
						highlightHandler.sendEmptyMessage(0);
					}
				});
			}
		}
	};
	
	/**
	 * Fires 500 ms after the last matching scroll. A pending create adds the memo; otherwise a
	 * pending highlight opens the menu overlay and dims the other visible rows.
	 */
	private Handler scrollEndHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			if (createMemo) {
				addMemo();
			} else if (highlightIndex != -1) {
				Log.d("highlight", "scroll end");
				showOverlayForMenu(highlightIndex);
				for (int i = 0; i < lv_memo.getChildCount(); i++) {
					if (highlightIndex != (lv_memo.getFirstVisiblePosition() + i)) {
						View itemView = lv_memo.getChildAt(i);
						if (itemView != null) {
							Animation anim = new AlphaAnimation(1.0f, 0.5f);
							anim.setDuration(200);
							anim.setFillAfter(true);
							itemView.startAnimation(anim);
						}
					}
				}
				// Reset so later scrolls no longer count as reaching the highlighted row.
				highlightIndex = -1;
			}
			scrollEnd = true;
		}
	};
	
	/**
	 * Invokes the stored callback at most once, then detaches the listener, so later adapter loads
	 * do not fire it again.
	 */
	private Handler highlightHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			Log.d("highlight", "highlightHandler");
			if (callback != null) {
				callback.highlight();
				callback = null;
			}
			adapter.setLoadFinishListener(null);
		}
	};
	
	/**
	 * While either overlay is showing it reposts itself every 3 s; once both are gone the chain of
	 * messages ends.
	 */
	public Handler updateHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			if ((overlayPop != null && overlayPop.isShowing())
					|| (overlayPopForMenu != null && overlayPopForMenu.isShowing())) {
				updateHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}
	};
	
	/**
	 * Public entry for creating a text memo, with the same guards and keyboard handling as the
	 * create button.
	 */
	public Handler newHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			if (!infoAnimating && !showInfo && dataLoaded && !createMemo) {
				createMemo = true;
				createMemoRecord = false;
				if (adapter.getCount() > 0) {
					lv_memo.requestFocus();
					InputMethodManager imm = (InputMethodManager) MemoView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.showSoftInput(lv_memo, InputMethodManager.SHOW_IMPLICIT);
				} else {
					requestFocus();
					InputMethodManager imm = (InputMethodManager) MemoView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
			        imm.toggleSoftInput(0, 0);
				}
		    	MemoView.this.beforeAddMemo();
			}
		}
	};
	
	/**
	 * Shows a full-width overlay with a gap over one row. It does nothing if the edit overlay is
	 * already up, and the row must be visible.
	 */
	private void showOverlay(final int childIndex) {
		if (overlayPop == null || !overlayPop.isShowing()) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			int[] lv_location = new int[2];
			lv_memo.getLocationOnScreen(lv_location);
			int[] itemLocation = new int[2];
			final ItemView child = (ItemView) lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			final Memo memo = child.getMemo();
			child.getLocationOnScreen(itemLocation);
			// Rects are relative to this view's top. With this view at y=50, the list at y=120 and
			// the row at y=300 with height 80, total.top is 70 and the gap runs from 250 to 330.
			final Rect total = new Rect(0, lv_location[1]-location[1], getWidth()+lv_location[0], getHeight()+lv_location[1]-location[1]);
			final Rect blank = new Rect(itemLocation[0], itemLocation[1]-location[1], child.getWidth()+itemLocation[0], child.getHeight()+itemLocation[1]-location[1]);
			GuideBgDrawable backDrawable = new GuideBgDrawable(total, blank);
			ImageView view = new ImageView(context);
			view.setBackgroundDrawable(backDrawable);
			overlayPop = new PopupWindow(context);
			overlayPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			overlayPop.setFocusable(false);
			overlayPop.setContentView(view);
			overlayPop.setBackgroundDrawable(null);
			overlayPop.setWidth(total.width());
			overlayPop.setHeight(total.height());
			overlayPop.setOnDismissListener(new PopupWindow.OnDismissListener() {	
				// Closing the overlay ends the edit: it undims the rows, clears both create flags,
				// and then saves, creates or drops the memo.
				public void onDismiss() {
					// item
					for (int i =0; i < lv_memo.getChildCount(); i++) {
						ItemView itemView = (ItemView) lv_memo.getChildAt(i);
						if (itemView != null) {
							itemView.setTranslucence(false);
						}
					}
					// content
					if (createMemoRecord) {
						// If the row now holds a different Memo object, the one this overlay was
						// opened for is put back before its recording is saved.
						if (child.getMemo() != memo) {
							child.setMemo(memo);
						}
						child.saveOrplayRecording();
					}
					createMemo = false;
					createMemoRecord = false;
					// A new text memo with null or empty content is never stored; it is animated
					// out through removeHandler after 200 ms.
					if (memo.id == -1 && !memo.isAudioMemo() && (memo.content == null || memo.content.equals(""))) {
						removeHandler.sendEmptyMessageDelayed(childIndex, 200);
					} else {
						Log.d("create", "save memo id "+memo.id);
						Log.d("create", "save memo content "+memo.content);
						// An id of -1 means the memo is unsaved, so it is created and receives its
						// id; otherwise it is updated.
						if (memo.id == -1) {
							memo.id = LogicCore.getInstance().createMemo(memo);
							Log.d("create", "create memo id "+memo.id);
						} else {
							LogicCore.getInstance().modifyMemo(memo);
						}
						if (memo.isAudioMemo()) {
							if (memo.getAudioPath() != null) {
								File file = new File(memo.getAudioPath());
									// The audio file is registered as a resource only if it exists
									// and no resource with that path is stored yet, which avoids
									// duplicates on later edits.
									if (file.exists() && LogicCore.getInstance().getResourceByResPath(file.getAbsolutePath()) == null) {
										LogicCore.getInstance().createResource(new Resource(-1, -1, memo.id, -1, System.currentTimeMillis(), 
												System.currentTimeMillis(), file.getAbsolutePath(), file.getName(), ResourceType.MIME_MP4, 3, file.length()));
								}
							}
						}
					}
					child.finishEdit();
					InputMethodManager imm = (InputMethodManager) MemoView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(child.findViewById(R.id.input_content).getWindowToken(), 0);
					lv_memo.setScrollable(true);
				}
			});
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Touches inside the gap are shifted into list coordinates and passed to the
					// list, so the row stays editable. A press anywhere else closes the overlay.
					// During audio creation nothing passes through.
					if (!createMemoRecord && blank.contains((int)event.getX(), (int)event.getY())) {
						event.setLocation(event.getX()-blank.left, event.getY()-total.top);
						lv_memo.dispatchTouchEvent(event);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (overlayPop != null) {
							overlayPop.dismiss();
							overlayPop = null;
						}
					}
					return true;
				}
			});
			// When the row changes size, the gap Rect is updated in place; the touch listener
			// captured the same object, so it sees the new bounds.
			child.setResizeListener(new ItemView.ResizeListener() {	
				public void resize() {
					int[] location = new int[2];
					getLocationOnScreen(location);
					int[] itemLocation = new int[2];
					child.getLocationOnScreen(itemLocation);
					blank.left = itemLocation[0];
					blank.top = itemLocation[1]-location[1];
					blank.right = child.getWidth()+itemLocation[0];
					blank.bottom = child.getHeight()+itemLocation[1]-location[1];
				}
			});
			// Placed at this view's screen y, so it lines up with the coordinates of total and
			// blank.
			overlayPop.showAtLocation(this, Gravity.NO_GRAVITY, 0, location[1]);
			makeOtherAlphaChange(childIndex, true);
			child.findViewById(R.id.input_content).requestFocus();
			lv_memo.setScrollable(false);
		}
	}
	
	/**
	 * Same layout as showOverlay, but it does not request input method mode or save anything;
	 * closing it hides the row's menu and clears the dimming animations.
	 */
	private void showOverlayForMenu(final int childIndex) {
		if (overlayPopForMenu == null || !overlayPopForMenu.isShowing()) {
			int[] location = new int[2];
			getLocationOnScreen(location);
			int[] lv_location = new int[2];
			lv_memo.getLocationOnScreen(lv_location);
			int[] itemLocation = new int[2];
			final ItemView child = (ItemView) lv_memo.getChildAt(childIndex - lv_memo.getFirstVisiblePosition());
			child.getLocationOnScreen(itemLocation);
			final Rect total = new Rect(0, lv_location[1]-location[1], getWidth()+lv_location[0], getHeight()+lv_location[1]-location[1]);
			final Rect blank = new Rect(itemLocation[0], itemLocation[1]-location[1], child.getWidth()+itemLocation[0], child.getHeight()+itemLocation[1]-location[1]);
			GuideBgDrawable backDrawable = new GuideBgDrawable(total, blank);
			ImageView view = new ImageView(context);
			view.setBackgroundDrawable(backDrawable);
			overlayPopForMenu = new PopupWindow(context);
			overlayPopForMenu.setFocusable(false);
			overlayPopForMenu.setContentView(view);
			overlayPopForMenu.setBackgroundDrawable(null);
			overlayPopForMenu.setWidth(total.width());
			overlayPopForMenu.setHeight(total.height());
			overlayPopForMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {	
				public void onDismiss() {
					Log.d("highlight", "popwindow dismiss");
					if (child.getStatus() == ItemView.STATUS_SHOW_MENU) {
						child.hideMenu(null);
					}
					// The rows were dimmed with setFillAfter, so clearing the animation is what
					// brings them back to full alpha.
					for (int i = 0; i < lv_memo.getChildCount(); i++) {
						View itemView = lv_memo.getChildAt(i);
						if (itemView != null) {
							itemView.clearAnimation();
						}
					}
				}
			});
			view.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (blank.contains((int)event.getX(), (int)event.getY())) {
						event.setLocation(event.getX()-blank.left, event.getY()-total.top);
						lv_memo.dispatchTouchEvent(event);
					} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (overlayPopForMenu != null) {
							overlayPopForMenu.dismiss();
							overlayPopForMenu = null;
						}
					}
					return true;
				}
			});
			overlayPopForMenu.showAtLocation(this, Gravity.NO_GRAVITY, 0, location[1]);	
		}
	}
	
	/**
	 * which is an adapter position; every visible row except that one gets the translucence flag.
	 */
	private void makeOtherAlphaChange(int which, boolean translucence) {
		for (int i =0; i < lv_memo.getChildCount(); i++) {
			if ((lv_memo.getFirstVisiblePosition() + i) != which) {
				final ItemView child = (ItemView) lv_memo.getChildAt(i);
				if (child != null) {
					child.setTranslucence(translucence);
				}
			}
		}
	}
	
	/**
	 * needLoad forces a reload even when data is already loaded. Without a reload the callback
	 * runs at once, because the adapter is already filled.
	 */
	public void load(HighlightCallback callback, boolean needLoad) {
		// When the last update check was not today and the network is up, updateHandler starts
		// after 5 s.
		if (!DateTools.isToday(FitMemoApp.getInstance().appState.checkUpdateTime)) {
			if (FitMemoApp.getInstance().checkNetState()) {
				updateHandler.sendEmptyMessageDelayed(0, 5000);
			}
		}
		if (!dataLoaded || needLoad) {
			this.callback = callback;
			showInfo = false;
			findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			loadHandler.sendEmptyMessageDelayed(0, 10);
		} else {
			if (callback != null) {
				callback.highlight();
			}
		}
		InfoView infoView = (InfoView) findViewById(R.id.container_info);
		infoView.refreshButtonState();
	}
	
	/**
	 * Closing the overlays first runs their dismiss listeners, which saves any memo being edited.
	 * Then each memo's seq is set to its list position, and only memos whose seq changed are
	 * written.
	 */
	public void leave() {
		if (overlayPop != null && overlayPop.isShowing()) {
			overlayPop.dismiss();
			overlayPop = null;
		}
		if (overlayPopForMenu != null && overlayPopForMenu.isShowing()) {
			overlayPopForMenu.dismiss();
			overlayPopForMenu = null;
		}
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				Memo memo = adapter.getItem(i);
				if (memo.seq != i) {
					memo.seq = i;
					LogicCore.getInstance().modifyMemo(memo);
				}
			}
			// The widget service is started after the new order is saved.
			Intent serviceIntent = new Intent(context, WidgetService.class);
			context.startService(serviceIntent);
		}
	}
	
	/**
	 * Returns where the trailing block of status-8 memos begins. Statuses [3,1,8,8] give 2, [3,1]
	 * gives 2, and an empty list gives 0. When the last memo has status 8, it returns the first
	 * status-8 index in the list.
	 */
	private int getFirstCompletedItemPosition() {
		int pos;
		if (adapter.getCount() == 0) {
			pos = 0;
		} else if (adapter.getItem(adapter.getCount() - 1).status == 8) {
			pos = -1;
			for (int i = 0; i < adapter.getCount(); i++) {
				Memo memo = adapter.getItem(i);
				if (memo.status == 8) {
					pos = i;
					break;
				}
 			}
		} else {
			pos = adapter.getCount();
		}
		return pos;
	}
	
	/**
	 * Animates a row down to the end of the open memos, shifts the rows between up by its height,
	 * then sets status 8 and moves it to position insertIndex-1.
	 */
	private void complete(int which) {
		Log.d("complete", "complete "+which);
		final ItemView item = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
		final int insertIndex = getFirstCompletedItemPosition();
		if (insertIndex != -1) {
			item.complete();
			// The rows from which+1 to insertIndex-1 slide up, clipped to the visible range.
			final int startIndex = Math.max(which+1, lv_memo.getFirstVisiblePosition());
			final int endIndex = Math.min(insertIndex, lv_memo.getChildCount() + lv_memo.getFirstVisiblePosition());
			final int[] fromLocal = new int[2];
			item.getLocationOnScreen(fromLocal);
			final int[] toLocal = new int[2];
			View view = lv_memo.getChildAt(endIndex-lv_memo.getFirstVisiblePosition()-1);
			if (view != null) {
				view.getLocationOnScreen(toLocal);
				if (fromLocal[1] <= toLocal[1]) {
					// The distance is the target row's y minus the item's y, adjusted for any
					// height difference. From y=200 to y=400 with equal heights, it moves down
					// 200. Nothing animates if the item is already below the target.
					Animation anim = new TranslateAnimation(0, 0, 0, -(fromLocal[1]-toLocal[1]+(item.getHeight()-view.getHeight())));
					anim.setFillAfter(true);
					anim.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation animation) {
							lv_memo.setTouchable(false);
							PlayerUtil.playAnimAudio();
						}
						public void onAnimationRepeat(Animation animation) {}
						public void onAnimationEnd(Animation animation) {
							Log.d("complete", "complete animation end");
							item.clearAnimation();
							item.getMemo().status = 8;
							LogicCore.getInstance().modifyMemo(item.getMemo());
							adapter.remove(item.getMemo());
							// Removing the item from above the completed block shifts that block
							// up by one, so insertIndex-1 places the item just before it. With 4
							// open memos and row 1 completed, it lands at 3.
							adapter.insert(item.getMemo(), insertIndex-1);
							lv_memo.setTouchable(true);
						}
					});
					anim.setDuration(300);
					for (int i = startIndex; i < endIndex; i++) {
						final ItemView child = (ItemView) lv_memo.getChildAt(i-lv_memo.getFirstVisiblePosition());
						if (child != null) {
							Animation tranAnim = new TranslateAnimation(0, 0, 0, -item.getHeight());
							tranAnim.setFillAfter(true);
							tranAnim.setDuration(300);
							tranAnim.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {}
								public void onAnimationRepeat(Animation animation) {}
								public void onAnimationEnd(Animation animation) {
									child.clearAnimation();
								}
							});
							child.startAnimation(tranAnim);
						}
					}
					item.startAnimation(anim);
					Log.d("complete", "complete start animation");
				}
			}
		}
	}
	
	/**
	 * Animates a completed row up to where the completed block starts, shifts the rows in between
	 * down by its height, then reopens it and moves it to insertIndex.
	 */
	private void incomplete(int which) {
		Log.d("complete", "incomplete "+which);
		final ItemView item = (ItemView) lv_memo.getChildAt(which - lv_memo.getFirstVisiblePosition());
		final int insertIndex = getFirstCompletedItemPosition();
		if (insertIndex != -1) {
			item.incomplete();
			// The rows from the first completed one up to the row just above the item slide down.
			// For statuses [3,3,8,8,8] and row 4, rows 2 and 3 move, and the item ends at position
			// 2.
			final int startIndex = insertIndex;
			final int endIndex = which - 1;
			final int[] fromLocal = new int[2];
			final int[] toLocal = new int[2];
			item.getLocationOnScreen(fromLocal);
			// If the target row is scrolled off above, the item slides to one row height above the
			// screen top instead.
			if (startIndex >= lv_memo.getFirstVisiblePosition()) {
				View view = lv_memo.getChildAt(startIndex-lv_memo.getFirstVisiblePosition());
				if (view == null) {
					return;
				}
				view.getLocationOnScreen(toLocal);
			} else {
				toLocal[1] = -item.getHeight();
			}
			if (fromLocal[1] >= toLocal[1]) {
				Animation anim = new TranslateAnimation(0, 0, 0, toLocal[1]-fromLocal[1]);
				anim.setFillAfter(true);
				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
						lv_memo.setTouchable(false);
						PlayerUtil.playAnimAudio();
					}
					public void onAnimationRepeat(Animation animation) {}
					public void onAnimationEnd(Animation animation) {
						Log.d("complete", "incomplete animation end");
						item.clearAnimation();
						// The reopened status depends on whether memoId is -1: status 3 if it is,
						// 2 otherwise.
						if (item.getMemo().memoId == -1) {
							item.getMemo().status = 3;
						} else {
							item.getMemo().status = 2;
						}
						LogicCore.getInstance().modifyMemo(item.getMemo());
						adapter.remove(item.getMemo());
						adapter.insert(item.getMemo(), insertIndex);
						lv_memo.setTouchable(true);
					}
				});
				anim.setDuration(300);
				for (int i = startIndex; i <= endIndex; i++) {
					final ItemView child = (ItemView) lv_memo.getChildAt(i-lv_memo.getFirstVisiblePosition());
					if (child != null) {
						Animation tranAnim = new TranslateAnimation(0, 0, 0, item.getHeight());
						tranAnim.setFillAfter(true);
						tranAnim.setDuration(300);
						tranAnim.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {}
							public void onAnimationRepeat(Animation animation) {}
							public void onAnimationEnd(Animation animation) {
								child.clearAnimation();
							}
						});
						child.startAnimation(tranAnim);
					}
				}
				item.startAnimation(anim);
				Log.d("complete", "incomplete start animation");
			}
		}
	}

	/**
	 * A measure pass is followed by a layout pass that recomputes child positions, which discards
	 * the layout() offsets used for the info panel, so the panel is treated as closed again and
	 * touch is restored.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (showInfo) {
			showInfo = false;
			lv_memo.setTouchable(true);
			findViewById(R.id.container_info).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Back closes the menu overlay first, then the edit overlay, and the key is consumed; with
	 * neither showing, normal handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (overlayPopForMenu != null && overlayPopForMenu.isShowing()) {
				overlayPopForMenu.dismiss();
				return true;
			} else if (overlayPop != null && overlayPop.isShowing()) {
				overlayPop.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The menu is cleared and inflated again each time it is prepared, so items are never
	 * duplicated.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
    	menu.clear();
    	context.getMenuInflater().inflate(R.menu.menu_memo, menu);
    	return true;
    }
    
    /**
     * The item id is posted to optionMenuHandler after 200 ms, so the menu can close before the
     * action runs.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
    	optionMenuHandler.sendEmptyMessageDelayed(item.getItemId(), 200);
    	return true;
    }

}
