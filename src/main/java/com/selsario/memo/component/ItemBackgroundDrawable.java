/*
 * Fills its bounds with one color as a rounded rectangle, built from four corner circles and three
 * rectangles.
 */
package com.selsario.memo.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ItemBackgroundDrawable extends Drawable{
	private int radius = 5;
	private int color;
	
	public void setColor(int color) {
		this.color = color;
		this.invalidateSelf();
	}
	
	public void setCornerRadius(int radius) {
		// Does not invalidate, so a new radius shows at the next draw.
		this.radius = radius;
		
	}

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		// With right 100, bottom 40 and radius 5, this gives a top strip (5,0,95,5), a middle band
		// (0,5,100,35) and a bottom strip (5,35,95,40). Circles centred at (5,5), (5,35), (95,5)
		// and (95,35) close the corners.
		Rect r1 = new Rect(radius, 0, r.right - radius, radius);
		Rect r2 = new Rect(0, radius, r.right, r.bottom - radius);
		Rect r3 = new Rect(radius, r.bottom - radius, r.right - radius, r.bottom);
		canvas.drawCircle(radius, radius, radius, p);
		canvas.drawCircle(radius, r.bottom - radius, radius, p);
		canvas.drawCircle(r.right - radius, radius, radius, p);
		canvas.drawCircle(r.right - radius, r.bottom - radius, radius, p);
		canvas.drawRect(r1, p);
		canvas.drawRect(r2, p);
		canvas.drawRect(r3, p);
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	@Override
	public int getOpacity() {
		return 0;
	}

}
