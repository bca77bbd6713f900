/*
 * Shows the time elapsed since start() as text centred in a fixed square, refreshed once a second.
 * A Timer thread posts a message each second to handler, which invalidates the view on the thread
 * that created it, and onDraw recomputes the elapsed time. stop() cancels the timer and drops any
 * pending message.
 */
package com.selsario.memo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.selsario.memo.define.Define;
import com.selsario.memo.util.DateTools;

import java.util.Timer;
import java.util.TimerTask;

public class RecordStateView extends View {
	
	private int width;
	private int height;
	private Timer timer;
	private long start;
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			invalidate();
		};
	};
	
	int color = Color.BLACK;

	public RecordStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void start() {
		start = System.currentTimeMillis();
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}
	
	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(0);
	}
	
	private String getTimeText() {
		long time = System.currentTimeMillis() - start;
		return DateTools.getTimeLength(time);
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		String text = getTimeText();
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		paint.setTextSize(20 * Define.DENSITY);
		float w = paint.measureText(text);
		float h = paint.descent() - paint.ascent();
		// Centres the text's ascent-to-descent box vertically. Ascent is negative, so with height
		// 90, box 24 and ascent -19 the baseline is 33 + 19 = 52.
		canvas.drawText(text, (width - w) / 2, (height - h) / 2 - paint.ascent(), paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always takes 90 by 90 scaled by Define.DENSITY.
		width = (int) (Define.DENSITY * 90);
		height = (int) (Define.DENSITY * 90);
		setMeasuredDimension(width, height);
	}
	
}
