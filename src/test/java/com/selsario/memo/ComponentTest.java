/*
 * Checks TouchListView's refusal of input while untouchable and below the swipe threshold, and
 * GuideBgDrawable's pixels.
 */
package com.selsario.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.selsario.memo.activity.MemoActivity;
import com.selsario.memo.component.GuideBgDrawable;
import com.selsario.memo.component.TouchListView;
import com.selsario.memo.view.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the list's touch handling and of the overlay's background.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest extends MemoTestBase {

	@Test
	public void listIgnoresTouchesWhileUntouchableAndShortSideMoves() {
		MemoActivity activity = Robolectric.buildActivity(MemoActivity.class).setup().get();
		idle(1000);
		TouchListView list = activity.findViewById(R.id.lv_memo);
		list.setTouchable(false);
		// While untouchable the tap is swallowed: the row stays normal and no popup opens.
		tap(list, 0);
		assertEquals(ItemView.STATUS_NORMAL, row(list, 0).getStatus());
		assertFalse(popupShowing());
		list.setTouchable(true);
		float y = rowY(list, 0);
		touch(list, MotionEvent.ACTION_DOWN, 100, y);
		// A move of a tenth of the width is a swipe that stays below the one-eighth threshold: on
		// a 480-pixel list, 48 is not over 60, so nothing is reported and the stored status stays
		// 3.
		touch(list, MotionEvent.ACTION_MOVE, 100 + list.getWidth() / 10f, y);
		touch(list, MotionEvent.ACTION_UP, 100 + list.getWidth() / 10f, y);
		idle(1000);
		assertEquals(ItemView.STATUS_NORMAL, row(list, 0).getStatus());
		assertEquals(3, core().getMemoById(memo(list, 0).id).status);
	}

	@Test
	public void overlayDimsAllButTheBlankRow() {
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// The dimmed area starts at y 10 and the blank row covers y 40 to 60.
		GuideBgDrawable overlay = new GuideBgDrawable(new Rect(0, 10, 100, 100), new Rect(0, 40, 100, 60));
		overlay.setBounds(0, 0, 100, 100);
		overlay.draw(new Canvas(bitmap));
		// y 5 lies outside total, y 50 lies inside blank, and both stay clear; y 20 and y 80 get
		// the 0x99 fill alpha.
		assertEquals(0, Color.alpha(bitmap.getPixel(50, 5)));
		assertEquals(0x99, Color.alpha(bitmap.getPixel(50, 20)));
		assertEquals(0, Color.alpha(bitmap.getPixel(50, 50)));
		assertEquals(0x99, Color.alpha(bitmap.getPixel(50, 80)));
	}
}
