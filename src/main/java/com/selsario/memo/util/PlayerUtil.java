package com.selsario.memo.util;

import android.content.Context;
import android.media.AudioManager;

import com.selsario.memo.FitMemoApp;

public class PlayerUtil {

	/**
	 * The short click that starts each row animation: the system's key click sound effect.
	 */
	public static void playAnimAudio() {
		AudioManager am = (AudioManager) FitMemoApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
		am.playSoundEffect(AudioManager.FX_KEY_CLICK);
	}
}
