/*
 * Classifies each touch sequence on the list as a tap, scroll, sideways swipe or long-press drag,
 * and reports the result to whichever listeners are set when the finger lifts. dispatchTouchEvent
 * records the down point and its adapter position and arms the longPress runnable. The first move
 * past the touch slop settles the mode. Events reach the ListView only while the mode is TAP, or
 * SCROLL with scrolling allowed. Once this view takes a gesture for itself, cancelList ends the
 * ListView's own handling, and finish turns the final mode into a drop, click, move or remove
 * call.
 */
package com.selsario.memo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.selsario.memo.R;

/**
 * A ListView that turns touches on its rows into taps, long-press drags and sideways swipes.
 * Every position it reports is an adapter position.
 */
public class TouchListView extends ListView {
	// remove_mode values
	private static final int NONE = -1;
	private static final int FLING = 0;
	private static final int SLIDE = 1;
	private static final int SLIDE_RIGHT = 2;
	private static final int SLIDE_LEFT = 3;

	// what the current gesture has turned out to be
	private static final int TAP = 0;
	private static final int SCROLL = 1;
	private static final int SWIPE = 2;
	private static final int DRAG = 3;

	private ClickListener clickListener;
	private SelectListener selectListener;
	private DropListener dropListener;
	private RemoveListener removeListener;
	private TransverseMoveListener transverseMoveListener;
	private boolean touchable = true;
	private boolean scrollable = true;
	/**
	 * Read from the remove_mode XML attribute, and NONE when that attribute is absent; finish
	 * matches no swipe to NONE.
	 */
	private final int removeMode;
	private final int touchSlop;

	/**
	 * Reset to TAP on every down; longPress, the slop check and finish all read it.
	 */
	private int mode;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private View dragView;

	/**
	 * Posted on down and removed on the first move past the slop or at the end of the gesture, so
	 * it only runs while the mode is still TAP.
	 */
	private final Runnable longPress = new Runnable() {
		public void run() {
			// Turns the adapter position into a child index: position 12 with first visible 10
			// gives child 2. If the row has left the screen the child is null, and no drag starts.
			dragView = getChildAt(downPosition - getFirstVisiblePosition());
			if (dragView != null) {
				mode = DRAG;
				cancelList();
				if (selectListener != null) {
					selectListener.select(downPosition);
				}
			}
		}
	};

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TouchListView);
		removeMode = a.getInt(R.styleable.TouchListView_remove_mode, NONE);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!touchable) {
			return true;
		}
		int action = ev.getActionMasked();
		// On a down event these still use the previous down point, but nothing reads them for that
		// event.
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			mode = TAP;
			if (scrollable && downPosition != INVALID_POSITION) {
				// With scrolling off no long press is armed, so drags are off too.
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
		} else if (mode == TAP && action == MotionEvent.ACTION_MOVE && Math.hypot(dx, dy) > touchSlop) {
			// The first move past the slop decides: sideways is a swipe, otherwise a scroll.
			removeCallbacks(longPress);
			// A tie counts as a scroll: dx 30 and dy -10 make a swipe, while dx 20 and dy 20 make
			// a scroll.
			mode = Math.abs(dx) > Math.abs(dy) ? SWIPE : SCROLL;
			// With scrolling off, a vertical move also cancels the list, and the check below then
			// keeps later events from it.
			if (mode == SWIPE || !scrollable) {
				cancelList();
			}
		}
		if (mode == TAP || (mode == SCROLL && scrollable)) {
			super.dispatchTouchEvent(ev);
		} else if (mode == DRAG) {
			dragView.setTranslationY(dy);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(longPress);
			// A cancel passes null, so finish only undoes a drag.
			finish(action == MotionEvent.ACTION_UP ? ev : null, dx);
		}
		// Every event is claimed, including the ones withheld from the list.
		return true;
	}

	/**
	 * Reports the gesture that ended; a cancelled drag is dropped where it started.
	 */
	private void finish(MotionEvent up, float dx) {
		if (mode == DRAG) {
			dragView.setTranslationY(0);
			int to = downPosition;
			if (up != null) {
				to = pointToPosition((int) up.getX(), (int) up.getY());
				if (to == INVALID_POSITION) {
					// Lifted outside any row: above the top (y -20) drops on the first visible
					// position, and anywhere else, such as below the last row, drops on the last
					// visible one.
					to = up.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
				}
			}
			if (dropListener != null) {
				// Called even when to equals downPosition.
				dropListener.drop(downPosition, to);
			}
		} else if (up == null || downPosition == INVALID_POSITION) {
			return;
		} else if (mode == TAP && clickListener != null) {
			clickListener.click(downPosition);
		} else if (mode == SWIPE && Math.abs(dx) > getWidth() / 8) {
			boolean right = dx > 0;
			if (transverseMoveListener != null) {
				if (right) {
					transverseMoveListener.moveRight(downPosition);
				} else {
					transverseMoveListener.moveLeft(downPosition);
				}
			}
			// Runs after the move callback, so one swipe can fire both. FLING and SLIDE remove in
			// either direction; SLIDE_RIGHT and SLIDE_LEFT remove only in their own.
			if (removeListener != null && (removeMode == FLING || removeMode == SLIDE
					|| removeMode == (right ? SLIDE_RIGHT : SLIDE_LEFT))) {
				removeListener.remove(downPosition);
			}
		}
	}

	/**
	 * Ends the list's own handling of the gesture once this view takes it over.
	 */
	private void cancelList() {
		long now = SystemClock.uptimeMillis();
		MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
		// Sent through super, so it reaches the ListView without re-entering this class's handler
		// or finish.
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
	}

	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public void setSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setTransverseMoveListener(TransverseMoveListener listener) {
		transverseMoveListener = listener;
	}

	public interface ClickListener {
		void click(int position);
	}

	public interface SelectListener {
		void select(int position);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int position);
	}

	public interface TransverseMoveListener {
		void moveRight(int position);

		void moveLeft(int position);
	}
}
