/*
 * Renders one memo as a list row that is either a text note of up to three lines or an audio clip,
 * and writes changes back through LogicCore. A caller passes in a Memo with setMemo. Editing,
 * colour taps and recording then update that shared memo object and persist it, using createMemo
 * while its id is -1 and modifyMemo afterwards. Menu and recording actions are posted to Handlers
 * with a short delay, so they run later on the thread that built the view. Opening the slide menu,
 * completing an item and editing all set the status field, which callers read through getStatus.
 */
package com.selsario.memo.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.R;
import com.selsario.memo.component.ItemBackgroundDrawable;
import com.selsario.memo.component.RecordStateView;
import com.selsario.memo.controler.LogicCore;
import com.selsario.memo.define.Colors;
import com.selsario.memo.define.Define;
import com.selsario.memo.model.Memo;
import com.selsario.memo.util.AudioUtil;
import com.selsario.memo.util.DateTools;
import com.selsario.memo.util.PlayerUtil;

import java.io.File;
import java.io.IOException;

/**
 * Wraps the inflated item_memo layout. The wrapper's height is recomputed from the text so the row
 * grows for multi-line notes.
 */
public class ItemView extends LinearLayout {

	public static final int STATUS_NORMAL = 1;
	public static final int STATUS_SHOW_MENU = 2;
	public static final int STATUS_COMPLETED = 3;
	public static final int STATUS_EDIT = 4;

	/**
	 * Holds one of the STATUS_* values. It is -1 from initialize until setMemo runs.
	 */
	private int status;

	private Memo memo;

	private View container_audio;
	private View container_text;
	private View container_menu;

	private View background_audio;
	private View background_text;

	private EditText input_content;
	private TextView tv_content;

	private ImageView iv_audio;
	private ImageView iv_audio_time_icon;
	private ImageView iv_text_time_icon;

	private TextView tv_audio;
	private ImageButton btn_color;
	private ImageButton btn_alarm;

	private RecordStateView btn_audioRecord;
	private TextView tv_audio_time;

	ImageButton btn_send;

	private View itemView;

	private Context context;

	/**
	 * Notified after every text height change so the owning list can relayout. It may be null.
	 */
	private ResizeListener resizeListener;

	public ItemView(Context context) {
		super(context);
		this.context = context;

		// The layout is inflated without a parent, so the height set in addView below is the one
		// that applies. With 1.5 density that height is 99 px.
		itemView = LayoutInflater.from(context).inflate(R.layout.item_memo,
				null);

		this.addView(itemView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (66 * Define.DENSITY)));
		initialize();
	}

	private void initialize() {
		status = -1;
		container_audio = findViewById(R.id.container_audio);
		container_text = findViewById(R.id.container_text);
		container_menu = findViewById(R.id.container_menu);

		background_audio = findViewById(R.id.background_audio);
		background_text = findViewById(R.id.background_text);

		input_content = (EditText) findViewById(R.id.input_content);

		tv_content = (TextView) findViewById(R.id.tv_content);

		iv_audio = (ImageView) findViewById(R.id.iv_audio);
		iv_audio_time_icon = (ImageView) findViewById(R.id.iv_audio_time_icon);
		iv_text_time_icon = (ImageView) findViewById(R.id.iv_text_time_icon);
		tv_audio = (TextView) findViewById(R.id.tv_audio);
		btn_color = (ImageButton) findViewById(R.id.btn_color);
		btn_alarm = (ImageButton) findViewById(R.id.btn_alarm);
		btn_audioRecord = (RecordStateView) findViewById(R.id.btn_audioRecord);
		tv_audio_time = (TextView) findViewById(R.id.tv_audio_time);
		btn_send = (ImageButton) findViewById(R.id.btn_send);

		// 切换到下一个颜色
		btn_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getNextColor returning -1 is treated as running off the end of the colour list,
				// and a random colour is picked instead. The memo is saved before repainting, so
				// the stored colour and the displayed colour match.
				memo.extras.color = Colors.getNextColor(memo.extras.color);
				if (memo.extras.color == -1) {
					memo.extras.color = Colors.getRandomColor(-1);
				}
				LogicCore.getInstance().modifyMemo(memo);
				setColor(memo.extras.color);
			}
		});

		input_content.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Returning false leaves every key event to the EditText's default handling.
				return false;
			}
		});

		// 完成所有修改
		input_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean result = false;
				switch (actionId) {
				case EditorInfo.IME_ACTION_DONE:

					// An id of -1 marks a memo that has never been stored. createMemo's return
					// value becomes its id, so a second Done calls modifyMemo instead.
					if (memo.id == -1) {
						memo.id = LogicCore.getInstance().createMemo(memo);
					} else {
						LogicCore.getInstance().modifyMemo(memo);
					}
					finishEdit();

					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(input_content.getWindowToken(),
							0);
					// Only the Done action is consumed. Every other IME action returns false and
					// keeps the default behaviour.
					result = true;
					break;
				default:
					break;
				}
				return result;
			}
		});

		// 监听内容并重绘调整大小
		input_content.addTextChangedListener(new TextWatcher() {
			// Holds the last text that fit in three lines. Overlong input is rolled back to this
			// value.
			private String lastStr;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// If an edit pushes the field past three lines, the previous text is restored and
				// the cursor moved to its end. That setText fires this watcher again, but the
				// restored text fits, so it is accepted without looping. Accepted text is copied
				// into the memo and the display TextView, and the row is resized.
				if (input_content.getLineCount() <= 3) {
					lastStr = s.toString();
					memo.content = s.toString();
					tv_content.setText(memo.content);
					adjustHeight();
					// A memo whose status is 1 moves to status 2 once it has non-empty content.
					// Other status values are left alone.
					if (memo.content != null
							&& !memo.content.equals("")
							&& memo.status == 1) {
						memo.status = 2;
					}
				} else {
					input_content.setText(lastStr);
					input_content.setSelection(lastStr.length());
				}
			}
		});

		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context menu is opened 200 ms later through sendHandler rather than directly
				// inside the click.
				sendHandler.sendEmptyMessageDelayed(MENU_SEND, 200);
			}
		});

		View.OnCreateContextMenuListener sendListener = new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {

				// The menu is rebuilt on each opening, so clearing it first keeps the Email and
				// SMS items from being added twice.
				menu.clear();
				menu.setHeaderIcon(null);
				menu.setHeaderTitle(R.string.send);
				MenuItem menu_email = menu.add(0, MENU_SEND_EMAIL, 0,
						R.string.Email);
				MenuItem menu_sms = menu.add(0, MENU_SEND_SMS, 0,
						R.string.SMS);

				menu_sms.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// The chosen item id is posted to sendHandler after 200 ms. The menu item
						// reports the click as handled.
						sendHandler.sendEmptyMessageDelayed(MENU_SEND_SMS, 200);
						return true;
					}
				});
				menu_email
						.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(MenuItem item) {
								sendHandler.sendEmptyMessageDelayed(
										MENU_SEND_EMAIL, 200);
								return true;
							}
						});

			}

		};

		btn_send.setOnCreateContextMenuListener(sendListener);

	}

	private final int MENU_RECORD = 4;
	private final int MENU_RECORD_SAVE_OR_PLAY = 5;
	private final int MENU_SEND = 1;
	private final int MENU_SEND_EMAIL = 2;
	private final int MENU_SEND_SMS = 3;
	private final int MENU_SEND_CALENDAR = 4;

	/**
	 * Created at field initialisation, so it is bound to the looper of the thread that builds the
	 * view. It dispatches the delayed messages from startRecord and saveOrplayRecord.
	 */
	private Handler menuHandler = new Handler() {

		public void handleMessage(Message message) {
			switch (message.what) {
			case MENU_RECORD:
				startRecording();
				break;
			case MENU_RECORD_SAVE_OR_PLAY:
				saveOrplayRecording();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles only MENU_SEND. Any other id reaches the default branch and does nothing.
	 */
	private Handler sendHandler = new Handler() {

		public void handleMessage(Message message) {
			switch (message.what) {
			case MENU_SEND:
				btn_send.showContextMenu();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Must be called before any action that reads memo. The memo id also becomes the view id.
	 */
	public void setMemo(Memo memo) {
		this.memo = memo;
		setId(memo.id);
		setColor(memo.extras.color);
		if (!memo.isAudioMemo()) {
			container_audio.setVisibility(View.INVISIBLE);
			container_text.setVisibility(VISIBLE);
			input_content.setText(memo.content);
			tv_content.setText(memo.content);
			adjustHeight();
			// A new, unsaved text memo stays invisible with the editor focused. A stored one shows
			// the read-only TextView.
			if (memo.id == -1) {
				setVisibility(View.INVISIBLE);
				input_content.setVisibility(VISIBLE);
				tv_content.setVisibility(GONE);
				input_content.requestFocus();
			} else {
				setVisibility(View.VISIBLE);

				input_content.setVisibility(GONE);
				tv_content.setVisibility(VISIBLE);
			}
		} else {
			if (memo.id == -1) {
				setVisibility(View.INVISIBLE);
			} else {
				setVisibility(View.VISIBLE);
				refeshRecordState();
			}
			container_audio.setVisibility(View.VISIBLE);
			container_text.setVisibility(View.INVISIBLE);

			// Audio rows keep the fixed 66 dp height because adjustHeight is only reached on the
			// text path.
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (66 * Define.DENSITY)));
		}

		// Status 8 is drawn as completed: strike-through text and colour 0 replace the memo's
		// colour set above.
		if (memo.status == 8) {
			tv_content.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tv_audio.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			status = STATUS_COMPLETED;
			setColor(0);
		} else {
			// Paint.setFlags replaces all flags, so setting only anti-aliasing also clears any
			// earlier strike-through.
			tv_content.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			tv_audio.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			status = STATUS_NORMAL;
		}

	}

	public Memo getMemo() {
		return memo;
	}

	/**
	 * With len lines (capped at 3) and fontHeight in pixels from the current text size, the height
	 * is ((len-1)*fontHeight+50)*density. For example, 3 lines, 20 px font and density 1.5 gives
	 * (2*20+50)*1.5 = 135 px. One line or an audio memo gives 66 dp.
	 */
	public int getViewHeight() {
		if (memo == null || memo.isAudioMemo()) {
			return (int) (66 * Define.DENSITY);
		}
		int len = getLineCount(memo.content);
		Paint paint = new Paint();
		paint.setTextSize(input_content.getTextSize());
		int fontHeight = (int) (paint.descent() - paint.ascent());
		if (len > 1) {
			return (int) (((len - 1) * fontHeight + 50) * Define.DENSITY);
		} else {
			return (int) (66 * Define.DENSITY);
		}
	}

	/**
	 * 计算文本行数（最多3行）
	 */
	private int getLineCount(String s) {
		// Wraps the text at the screen width minus 82 dp of padding. For example, 480 px at
		// density 1.5 leaves 480-123 = 357 px.
		int width = (int) (Define.widthPx - 82 * Define.DENSITY);
		StaticLayout layout = new StaticLayout(s, input_content.getPaint(),
				width, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, true);
		Log.d("linecount", "layout " + layout.getLineCount());
		return Math.min(layout.getLineCount(), 3);
	}

	/**
	 * The listener is told after the new LayoutParams are set, so it sees the updated height.
	 */
	private void adjustHeight() {
		itemView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, getViewHeight()));

		if (resizeListener != null) {
			resizeListener.resize();
		}
	}

	public void showMenu(final MenuCallback callback) {

		// Each content container is laid out so its right edge meets the menu's left edge. The
		// animation below then starts it one menu width to the right, so it appears to slide left
		// from its old place and uncover the menu.
		container_text.layout(container_menu.getLeft()
				- container_text.getWidth(), container_menu.getTop(),
				container_menu.getLeft(), container_menu.getBottom());
		container_audio.layout(container_menu.getLeft()
				- container_audio.getWidth(), container_menu.getTop(),
				container_menu.getLeft(), container_menu.getBottom());
		Animation tranAnim = new TranslateAnimation(container_menu.getWidth(),
				0, 0, 0);
		tranAnim.setDuration(200);
		tranAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				PlayerUtil.playAnimAudio();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		container_menu.setVisibility(VISIBLE);
		if (container_text.getVisibility() == VISIBLE) {
			container_text.startAnimation(tranAnim);
		} else if (container_audio.getVisibility() == VISIBLE) {
			container_audio.startAnimation(tranAnim);
		}

		// Status and the callback are applied at once and do not wait for the 200 ms animation to
		// finish.
		this.status = STATUS_SHOW_MENU;
		if (callback != null) {
			callback.doSomething();
		}
	}

	/**
	 * Mirrors showMenu: the containers are placed back over the menu area and slide in from one
	 * menu width to the left.
	 */
	public void hideMenu(final MenuCallback callback) {
		container_text.layout(container_menu.getRight()
				- container_text.getWidth(), container_menu.getTop(),
				container_menu.getRight(), container_menu.getBottom());

		container_audio.layout(container_menu.getRight()
				- container_audio.getWidth(), container_menu.getTop(),
				container_menu.getRight(), container_menu.getBottom());
		Animation tranAnim = new TranslateAnimation(-container_menu.getWidth(),
				0, 0, 0);
		tranAnim.setDuration(200);
		tranAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				PlayerUtil.playAnimAudio();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The menu is hidden only after the slide ends, so it stays visible while the
				// content covers it.
				container_menu.setVisibility(INVISIBLE);
			}
		});
		if (container_text.getVisibility() == VISIBLE) {
			container_text.startAnimation(tranAnim);
		} else if (container_audio.getVisibility() == VISIBLE) {
			container_audio.startAnimation(tranAnim);
		}
		this.status = STATUS_NORMAL;

		if (callback != null) {
			callback.doSomething();
		}
	}

	public interface MenuCallback {
		public abstract void doSomething();
	}

	/**
	 * 完成
	 */
	public void complete() {
		// Colour 0 and strike-through make up the completed look that setMemo also applies for
		// memo status 8. The memo itself is not changed here.
		status = STATUS_COMPLETED;
		setColor(0);
		tv_content.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_audio.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	}

	/**
	 * 取消完成
	 */
	public void incomplete() {
		// The memo's own colour comes back, and replacing the paint flags with anti-aliasing alone
		// removes the strike-through.
		status = STATUS_NORMAL;
		setColor(memo.extras.color);
		tv_content.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		tv_audio.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * 开始编辑
	 */
	public void startEdit() {
		status = STATUS_EDIT;
		tv_content.setVisibility(GONE);
		input_content.setVisibility(VISIBLE);
		// The cursor is placed at the end of the existing text.
		input_content.setSelection(input_content.getEditableText().length());
		requestFocus();
	}

	/**
	 * 完成编辑
	 */
	public void finishEdit() {
		status = STATUS_NORMAL;
		input_content.setVisibility(GONE);
		tv_content.setVisibility(VISIBLE);
	}

	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		// Reuses the ItemBackgroundDrawable already on the text background. When none is present,
		// one new drawable is shared by both the text and audio backgrounds, so later colour
		// changes on it repaint both.
		Drawable drawable = background_text.getBackground();
		if (drawable != null && drawable instanceof ItemBackgroundDrawable) {
			((ItemBackgroundDrawable) drawable).setColor(Colors.BackgroundColor
					.getColor(color));
		} else {
			drawable = new ItemBackgroundDrawable();
			((ItemBackgroundDrawable) drawable).setColor(Colors.BackgroundColor
					.getColor(color));
			background_text.setBackgroundDrawable(drawable);
			background_audio.setBackgroundDrawable(drawable);
		}

		// The colour value indexes the Colors tables for the audio icon, the background and the
		// font colour.
		iv_audio.setBackgroundDrawable(Colors.AudioDrawable.getDrawable(color));

		setTextColor(Colors.FontColor.getColor(color));
	}

	private void setTextColor(int color) {
		tv_content.setTextColor(color);
		tv_audio.setTextColor(color);
		input_content.setTextColor(color);
		btn_audioRecord.setColor(color);
		tv_audio_time.setTextColor(color);
	}

	/**
	 * 设置透明度 true 设置为半透明 false 设置为不透明
	 * 
	 * @param translucence
	 */
	public void setTranslucence(boolean translucence) {
		if (translucence) {
			Animation anim = new AlphaAnimation(1.0f, 0.5f);
			anim.setDuration(100);
			// Fill-after holds the 50 % alpha once the 100 ms fade ends. clearAnimation below
			// removes it and restores full opacity.
			anim.setFillAfter(true);
			startAnimation(anim);
		} else {
			clearAnimation();
		}
	}

	public void setResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}

	public interface ResizeListener {
		public abstract void resize();
	}

	/**
	 * At most one recorder and one player are held. Starting again stops and releases the previous
	 * instance first.
	 */
	private MediaRecorder recorder;
	private MediaPlayer mp;

	private void saveRecordFile() {

		// The memo is stored only when its audio path is set and the file exists on disk. A
		// missing recording leaves the memo unsaved.
		if (memo.getAudioPath() != null && !memo.getAudioPath().equals("")) {
			File file = new File(memo.getAudioPath());

			if (file.exists()) {
				if (memo.id == -1) {
					memo.id = LogicCore.getInstance().createMemo(memo);
				} else {
					LogicCore.getInstance().modifyMemo(memo);
				}
			}
		}

	}

	public void refeshRecordState() {
		// A new audio memo shows the recording label and animated indicator. Any other memo shows
		// the clip length and its creation time in MM-dd H:mm format.
		if (memo.isAudioMemo() && memo.id == -1) {
			tv_audio.setVisibility(View.VISIBLE);
			iv_audio.setVisibility(View.GONE);
			tv_audio_time.setVisibility(View.GONE);
			tv_audio.setText(R.string.Recording);
			btn_audioRecord.setVisibility(View.VISIBLE);
		} else {
			tv_audio.setVisibility(View.VISIBLE);
			iv_audio.setVisibility(View.VISIBLE);
			tv_audio_time.setVisibility(View.VISIBLE);
			btn_audioRecord.setVisibility(View.GONE);
			if (memo.isAudioMemo()) {
				tv_audio.setText(DateTools.getTimeLength(getDuration()));
			}
			tv_audio_time.setText(DateTools.timestampToStr(memo.createTime,
					"MM-dd H:mm"));
		}
	}

	/**
	 * Duration is in milliseconds, as reported by MediaPlayer. It is 0 when there is no path, the
	 * file is absent or prepare throws IOException.
	 */
	public int getDuration() {
		int duration = 0;
		if (memo.getAudioPath() != null && !memo.getAudioPath().equals("")) {
			File file = new File(memo.getAudioPath());

			if (file.exists()) {

				// 尝试打开
				MediaPlayer temp = new MediaPlayer();
				// A temporary player is prepared just to read the length and is released on both
				// the success and the IOException paths.
				try {
					temp.setDataSource(memo.getAudioPath());
					temp.prepare();
					duration = temp.getDuration();
					temp.release();
				} catch (IOException e) {
					temp.release();
				}
			}

		}
		return duration;
	}

	public void prepareRecord() {
		tv_audio.setVisibility(View.VISIBLE);
		iv_audio.setVisibility(View.VISIBLE);
		tv_audio_time.setVisibility(View.GONE);
		btn_audioRecord.setVisibility(View.GONE);
		tv_audio.setText(R.string.Warming_Up);
	}

	/**
	 * Each recording goes to a new file named after the current time in milliseconds under the
	 * app's resource path, and that path is stored in the memo.
	 */
	public void startRecording() {
		memo.setAudioPath(FitMemoApp.getInstance().resourcePath
				+ System.currentTimeMillis() + ".m4a");
		btn_audioRecord.setVisibility(View.VISIBLE);
		tv_audio.setText(R.string.Recording);
		tv_audio.setVisibility(View.VISIBLE);
		tv_audio_time.setVisibility(View.GONE);
		if (recorder != null) {
			recorder.stop();
			recorder.release();
		}
		recorder = new MediaRecorder();
		// MediaRecorder needs this order: audio source, then output format, then encoder, and the
		// output file before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(AudioUtil.OUTPUTFORMAT);
		recorder.setAudioEncoder(AudioUtil.ENCODER);
		recorder.setOutputFile(memo.getAudioPath());
		// A recorder error stops and releases recording through stopRecording.
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				stopRecording();
			}
		});

		Log.d("memo", "startRecording AudioPath " + memo.getAudioPath());
		// 尝试录音
		try {
			recorder.prepare();
			recorder.start();
			btn_audioRecord.start();
		} catch (Exception e) {
			btn_audioRecord.stop();
			btn_audioRecord.setVisibility(View.GONE);
			// After a failed prepare or start, recorder is released and null, so a later
			// stopRecording skips the stop call.
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Runs startRecording on menuHandler after 300 ms.
	 */
	public void startRecord() {
		menuHandler.sendEmptyMessageDelayed(MENU_RECORD, 300);
	}

	/**
	 * Does nothing when the memo has no audio path.
	 */
	public void startPlaying() {
		if (memo.getAudioPath() != null && !memo.getAudioPath().equals("")) {
			btn_audioRecord.setVisibility(View.VISIBLE);
			tv_audio.setVisibility(View.VISIBLE);
			iv_audio.setVisibility(View.GONE);
			tv_audio_time.setVisibility(View.GONE);
			btn_audioRecord.setVisibility(View.VISIBLE);
			tv_audio.setText(R.string.Playing_back);
			if (mp != null) {
				mp.stop();
				mp.release();
			}
			mp = new MediaPlayer();
			try {
				mp.setDataSource(memo.getAudioPath());
				Log.d("memo", "startPlaying() AudioPath " + memo.getAudioPath());
				mp.prepare();
				mp.start();
				btn_audioRecord.start();
				// When playback ends, stopPlaying resets the state and labels.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						stopPlaying();
					}
				});
			} catch (IOException e) {
				btn_audioRecord.stop();
				btn_audioRecord.setVisibility(View.GONE);
				// An unprepared player cannot be stopped, so it is released here.
				mp.release();
				mp = null;
				stopPlaying();
			}

		}
	}

	private void stopRecording() {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
		}
		recorder = null;
		btn_audioRecord.setVisibility(View.GONE);
		btn_audioRecord.stop();
	}

	/**
	 * Clears playing so the next saveOrplayRecording starts playback again, including after
	 * playback finished on its own.
	 */
	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
		}
		mp = null;
		playing = false;
		btn_audioRecord.setVisibility(View.GONE);
		btn_audioRecord.stop();
		refeshRecordState();
	}

	/**
	 * 判断是否是新建的录音
	 * 
	 * @return
	 */
	public boolean isCreateAudioRecord() {
		// A new audio memo is one that has not been stored yet, meaning its id is still -1.
		return memo.isAudioMemo() && memo.id == -1;
	}

	private boolean playing;

	/**
	 * 处理录音与播放的方法
	 */
	public void saveOrplayRecording() {
		// While a new recording is in progress, a call ends it and saves the file. For a stored
		// memo, each call flips playing: the first starts playback and the second stops it.
		if (isCreateAudioRecord()) {
			stopRecording();
			saveRecordFile();
			refeshRecordState();
		} else {
			playing = !playing;
			if (playing) {
				startPlaying();
			} else {
				stopPlaying();
			}
		}
	}

	/**
	 * Runs saveOrplayRecording on menuHandler after 300 ms.
	 */
	public void saveOrplayRecord() {
		menuHandler.sendEmptyMessageDelayed(MENU_RECORD_SAVE_OR_PLAY, 300);
	}
}
