package com.selsario.memo.util;

import android.media.MediaRecorder;

/**
 * Recorder settings for the .m4a voice memos.
 */
public class AudioUtil {
	public static final int OUTPUTFORMAT = MediaRecorder.OutputFormat.MPEG_4;
	public static final int ENCODER = MediaRecorder.AudioEncoder.AAC;
}
