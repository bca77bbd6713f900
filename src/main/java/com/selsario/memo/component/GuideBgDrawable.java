package com.selsario.memo.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * A translucent dark fill over total that leaves blank clear. blank is kept by reference, so a
 * caller that moves it moves the clear hole on the next draw.
 */
public class GuideBgDrawable extends Drawable {
	private final Rect total;
	private final Rect blank;
	private final Paint paint = new Paint();

	public GuideBgDrawable(Rect total, Rect blank) {
		this.total = total;
		this.blank = blank;
		paint.setColor(0x99000000);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(blank, Region.Op.DIFFERENCE);
		canvas.drawRect(total, paint);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
