package com.selsario.memo.define;

import android.graphics.drawable.Drawable;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.R;

import java.util.Random;

/**
 * A memo's colour is an index: 1 to 6 are the six memo colours (blue, green, pink, rose, yellow,
 * gray), 0 is a completed memo, and any other value gets the default.
 */
public class Colors {
	private static final int COUNT = 6;
	private static final Random random = new Random();

	public static class BackgroundColor {
		private static final int[] COLORS = { 0xFFDDDDDD, 0xFF8EC9F0, 0xFFA8DCA0, 0xFFF7B8D2,
				0xFFF08A8A, 0xFFF7E08A, 0xFF9EA7B3 };

		public static int getColor(int color) {
			return color >= 0 && color <= COUNT ? COLORS[color] : 0xFFF5F5F5;
		}
	}

	public static class FontColor {
		public static int getColor(int color) {
			return color == 0 ? 0xFF8A8A8A : 0xFF333333;
		}
	}

	public static class AudioDrawable {
		private static final int[] DRAWABLES = { R.drawable.mic_gray, R.drawable.mic_blue,
				R.drawable.mic_green, R.drawable.mic_pink, R.drawable.mic_rose, R.drawable.mic_yellow,
				R.drawable.mic_gray };

		public static Drawable getDrawable(int color) {
			int id = color >= 0 && color <= COUNT ? DRAWABLES[color] : R.drawable.mic_gray;
			return FitMemoApp.getInstance().getResources().getDrawable(id);
		}
	}

	/**
	 * Steps 1 to 6 and back to 1; -1 for a value outside the cycle.
	 */
	public static int getNextColor(int color) {
		return color >= 1 && color <= COUNT ? color % COUNT + 1 : -1;
	}

	/**
	 * A random memo colour other than the given one (-1 allows any).
	 */
	public static int getRandomColor(int except) {
		int color;
		do {
			color = random.nextInt(COUNT) + 1;
		} while (color == except);
		return color;
	}
}
