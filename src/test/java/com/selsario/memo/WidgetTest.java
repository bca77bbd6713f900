/*
 * Tests the widget path from start to finish: MemoActivity2 opened with a memo id, WidgetService
 * broadcasting open memos under widget_chang_icon, and both widget layouts drawing rows and
 * routing taps. Widgets are inflated and added by hand. Robolectric only records started services,
 * so addWidget builds the service from the recorded intent and starts it directly.
 */
package com.selsario.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selsario.memo.activity.MemoActivity2;
import com.selsario.memo.define.Colors;
import com.selsario.memo.model.Memo;
import com.selsario.memo.service.WidgetService;

import java.util.List;

import net.renrira.launcher.widget.WidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 13 to 15: opening a memo from a widget, the service that feeds the widgets, and the widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends MemoTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The widgetId extra carries a memo id, the same value the service sends for a tapped row.
	 */
	private Intent openFromWidget(int memoId) {
		return new Intent(app, MemoActivity2.class).putExtra("widgetId", memoId);
	}

	/**
	 * Adds the widget as the launcher would and lets the service it starts feed it.
	 */
	private ViewGroup addWidget(int layout) {
		WidgetView widget = (WidgetView) LayoutInflater.from(app).inflate(layout, null);
		// Both widgets use id 1, and each call builds a separate service from the intent that
		// onAdded requested.
		widget.init(1L, app);
		widget.onAdded(false);
		Intent started = shadowOf(app).getNextStartedService();
		Robolectric.buildService(WidgetService.class, started).create().startCommand(0, 1);
		idle(100);
		return ((ViewGroup) widget).findViewById(R.id.ll_memos);
	}

	@Test
	public void openingFromWidgetHighlightsThatMemo() {
		// setup takes the activity through create, start and resume. The three-second idle leaves
		// time for delayed work such as the highlight.
		ActivityController<MemoActivity2> controller = Robolectric.buildActivity(MemoActivity2.class, openFromWidget(3)).setup();
		MemoActivity2 activity = controller.get();
		idle(3000);
		ListView list = activity.findViewById(R.id.lv_memo);
		assertTrue(popupShowing());
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every visible row except memo 3 must carry an animation, and memo 3's row must carry
			// none.
			assertEquals(memo(list, i).id != 3, list.getChildAt(i).getAnimation() != null);
		}
		// A later tap on another widget row hands the running screen a new intent.
		controller.pause().stop().newIntent(openFromWidget(5)).restart().resume();
		idle(3000);
		assertTrue(popupShowing());
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(memo(list, i).id != 5, list.getChildAt(i).getAnimation() != null);
		}
	}

	@Test
	public void openingOnAnEmptyListStartsANewMemo() {
		// After every memo is deleted, the screen is expected to show a new unsaved memo with id
		// -1 at position 0, with the overlay open.
		for (Memo memo : core().getMemos(-1)) {
			core().deleteMemo(memo);
		}
		MemoActivity2 activity = Robolectric.buildActivity(MemoActivity2.class, openFromWidget(3)).setup().get();
		idle(3000);
		ListView list = activity.findViewById(R.id.lv_memo);
		assertEquals(-1, memo(list, 0).id);
		assertTrue(popupShowing());
	}

	@Test
	public void serviceBroadcastsTheFirstFourOpenMemosAndOpensTappedOnes() {
		Memo first = addMemo("first", 1, 0, 2);
		Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
		Intent feed = null;
		// Keeps the last matching broadcast, which is the most recent feed.
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("widget_chang_icon".equals(sent.getAction())) {
				feed = sent;
			}
		}
		assertNotNull(feed);
		List<Memo> open = core().getMemosExceptStatus(-1, 8);
		assertEquals(first.id, feed.getIntExtra("id0", 0));
		assertEquals("first", feed.getStringExtra("content0"));
		assertEquals(2, feed.getIntExtra("color0", 0));
		assertEquals(1, feed.getIntExtra("status0", 0));
		// Ids 1 to 3 follow the order of getMemosExceptStatus. With no id4 present, at most four
		// memos are fed.
		for (int i = 1; i < 4; i++) {
			assertEquals(open.get(i).id, feed.getIntExtra("id" + i, 0));
		}
		assertFalse(feed.hasExtra("id4"));
		// An onClick broadcast with a memo id makes the service start MemoActivity2 with that id.
		app.sendBroadcast(new Intent("onClick").putExtra("widgetId", first.id));
		idle(100);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MemoActivity2.class.getName(), opened.getComponent().getClassName());
		assertEquals(first.id, opened.getIntExtra("widgetId", -1));
	}

	@Test
	public void widgetsShowTheirRowsInColourAndOpenTheTappedMemo() {
		ViewGroup small = addWidget(R.layout.memo_widget);
		ViewGroup large = addWidget(R.layout.memo44_widget);
		List<Memo> open = core().getMemosExceptStatus(-1, 8);
		// The small layout shows two rows and the large one shows four, in the order of the
		// open-memo query.
		assertEquals(2, small.getChildCount());
		assertEquals(4, large.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(open.get(i).content, ((TextView) large.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
			// Each row's left-edge pixel must equal the palette colour for that memo's
			// extras.color.
			assertEquals(Colors.BackgroundColor.getColor(open.get(i).extras.color), colorOf(large.getChildAt(i)));
		}
		large.getChildAt(2).performClick();
		idle(100);
		assertEquals(open.get(2).id, shadowOf(app).getNextStartedActivity().getIntExtra("widgetId", -1));
		((WidgetView) small.getParent().getParent()).onRemoved(false);
		((WidgetView) large.getParent().getParent()).onRemoved(false);
		// Once both widgets are removed, no receiver is left for the feed action.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("widget_chang_icon")).isEmpty());
	}

	@Test
	public void widgetWithoutMemosShowsTheEmptyRow() {
		for (Memo memo : core().getMemos(-1)) {
			core().deleteMemo(memo);
		}
		ViewGroup rows = addWidget(R.layout.memo_widget);
		// With no memos, the widget shows a single row with the guide_empty text in palette colour
		// 7.
		assertEquals(1, rows.getChildCount());
		assertEquals(app.getString(R.string.guide_empty), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
		assertEquals(Colors.BackgroundColor.getColor(7), colorOf(rows.getChildAt(0)));
	}
}
