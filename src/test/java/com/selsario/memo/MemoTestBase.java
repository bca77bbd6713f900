/*
 * Helpers for Robolectric tests that work through the LogicCore singleton and drive a ListView
 * with synthetic touch events. Each gesture is a series of touch calls followed by idle, which
 * moves the paused main looper forward so clicks, long presses and animations finish before the
 * test asserts. The row helpers turn an adapter position into an on-screen child, so a targeted
 * row must be visible. dropStorage runs after every test, so neither the singleton nor its
 * database connection carries over to the next test.
 */
package com.selsario.memo;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selsario.memo.controler.LogicCore;
import com.selsario.memo.db.BaseDao;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.MemoExtras;
import com.selsario.memo.view.ItemView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drives the app with real touches. LogicCore is a process-wide singleton, so it is dropped after
 * each test and the next test's FitMemoApp opens its own database.
 */
@Config(qualifiers = "w360dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class MemoTestBase {

	@After
	public void dropStorage() throws Exception {
		// Reflection reaches the singleton's private DAO and that DAO's database. The connection
		// is closed before the instance is cleared, because once the field is null the database
		// can no longer be reached.
		Field instance = LogicCore.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Field dao = LogicCore.class.getDeclaredField("memoDao");
		dao.setAccessible(true);
		Field db = BaseDao.class.getDeclaredField("db");
		db.setAccessible(true);
		((SQLiteDatabase) db.get(dao.get(instance.get(null)))).close();
		instance.set(null, null);
	}

	static LogicCore core() {
		return LogicCore.getInstance();
	}

	static Memo addMemo(String content, int status, int seq, int color) {
		Memo memo = new Memo(-1, -1, -1, -1, 0, 0, content, status, seq, new MemoExtras(color, -1));
		memo.id = core().createMemo(memo);
		return memo;
	}

	static void idle(long millis) {
		// Advances the main looper's clock by the given time and runs every task that falls due,
		// including delayed posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and metaState is 0. recycle returns the event to
		// the pool after dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static ItemView row(ListView list, int position) {
		// getChildAt counts only attached children. For example, position 5 with position 3 first
		// on screen is child 2.
		return (ItemView) list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static Memo memo(ListView list, int position) {
		return (Memo) list.getAdapter().getItem(position);
	}

	static float rowY(ListView list, int position) {
		View row = row(list, position);
		// Vertical centre in list coordinates: a row with top 66 and height 66 gives 99.
		return row.getTop() + row.getHeight() / 2f;
	}

	static void tap(ListView list, int position) {
		float y = rowY(list, position);
		touch(list, MotionEvent.ACTION_DOWN, 40, y);
		touch(list, MotionEvent.ACTION_UP, 40, y);
		idle(1000);
	}

	static void swipe(ListView list, int position, boolean right) {
		float y = rowY(list, position);
		// A right swipe goes from 20% to 80% of the width and a left swipe goes the other way.
		// With a width of 1000 that is x 200 to x 800, sent as a single MOVE.
		float from = list.getWidth() * (right ? 0.2f : 0.8f);
		float to = list.getWidth() * (right ? 0.8f : 0.2f);
		touch(list, MotionEvent.ACTION_DOWN, from, y);
		touch(list, MotionEvent.ACTION_MOVE, to, y);
		touch(list, MotionEvent.ACTION_UP, to, y);
		idle(1000);
	}

	static void drag(ListView list, int from, int to) {
		touch(list, MotionEvent.ACTION_DOWN, 40, rowY(list, from));
		// Holding the press past the long-press timeout lets the list begin its long-press
		// handling before the finger moves.
		idle(ViewConfiguration.getLongPressTimeout() + 100);
		float y = rowY(list, to);
		touch(list, MotionEvent.ACTION_MOVE, 40, y);
		touch(list, MotionEvent.ACTION_UP, 40, y);
		idle(1000);
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static boolean popupShowing() {
		return popup() != null && popup().isShowing();
	}

	/**
	 * A press on the dimmed part of the open overlay, below the rows.
	 */
	static void touchOutside() {
		View overlay = popup().getContentView();
		touch(overlay, MotionEvent.ACTION_DOWN, 5, overlay.getHeight() - 5);
		idle(1000);
	}

	/**
	 * The colour a row shows at its left edge, drawn as the screen would draw it.
	 */
	static int colorOf(View row) {
		if (row.getWidth() == 0) {
			// A row that was never laid out, such as a detached widget row, gets a 300 by 66 box
			// first. The pixel is then read at x 10, halfway down.
			row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(66, View.MeasureSpec.EXACTLY));
			row.layout(0, 0, 300, 66);
		}
		Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		return bitmap.getPixel(10, row.getHeight() / 2);
	}
}
