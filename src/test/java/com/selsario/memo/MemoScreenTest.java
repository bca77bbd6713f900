/*
 * Each test runs twice, once per activity class, with the class chosen by the parameter string.
 * open builds the activity, lets its delayed loading run and finds the list. The small helpers
 * walk every adapter position through memo(list, i) to read contents, find a memo or check the
 * order of completed memos. Tests act through clicks, keys and touch helpers, then check both the
 * screen and the stored data through core().
 */
package com.selsario.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selsario.memo.activity.MemoActivity;
import com.selsario.memo.activity.MemoActivity2;
import com.selsario.memo.define.Colors;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.Resource;
import com.selsario.memo.service.WidgetService;
import com.selsario.memo.util.DateTools;
import com.selsario.memo.view.ItemView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Jobs 2 to 12 on the memo screen, once through MemoActivity and once through MemoActivity2.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MemoScreenTest extends MemoTestBase {

	/**
	 * Puts the screen name into each test's name, so a failure shows which activity ran.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> screens() {
		return Arrays.asList(new Object[] { "MemoActivity" }, new Object[] { "MemoActivity2" });
	}

	private final String screen;
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private ListView list;

	/**
	 * The runner passes the single element of each Object[] here.
	 */
	public MemoScreenTest(String screen) {
		this.screen = screen;
	}

	private void open() {
		// Any string other than "MemoActivity" selects MemoActivity2.
		Class<? extends Activity> type = screen.equals("MemoActivity") ? MemoActivity.class : MemoActivity2.class;
		controller = Robolectric.buildActivity(type).setup();
		activity = controller.get();
		// Loading must finish before the list is read; the first test also checks the progress
		// view is gone.
		idle(1000);
		list = activity.findViewById(R.id.lv_memo);
	}

	private List<String> contents() {
		List<String> contents = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			contents.add(memo(list, i).content);
		}
		return contents;
	}

	/**
	 * Matches by id, not content, and gives -1 when the memo is absent.
	 */
	private int position(Memo memo) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (memo(list, i).id == memo.id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fails on any memo without status 8 that follows one with status 8: for statuses 3, 8, 3 it
	 * fails at the third. Checking neighbours is enough to keep the whole block at the end.
	 */
	private void assertCompletedBlockAtEnd() {
		boolean completed = false;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue("open memo after the completed block", !completed || memo(list, i).status == 8);
			completed = memo(list, i).status == 8;
		}
	}

	private EditText input(int position) {
		return row(list, position).findViewById(R.id.input_content);
	}

	/**
	 * Passes the key straight to the activity's onKeyDown, then lets the resulting work run.
	 */
	private void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle(1000);
	}

	@Test
	public void listShowsOpenMemosBySeqThenCompletedInTheirColours() {
		// "deleted" must not appear at all. The expected order is the nine guide strings with
		// "first" put at index 0 and "middle" at index 5.
		addMemo("first", 1, 0, 2);
		addMemo("middle", 2, 5, 6);
		addMemo("deleted", 0, 3, 1);
		open();
		List<String> guide = new ArrayList<String>();
		for (int id : new int[] { R.string.guide_add, R.string.guide_new_feature, R.string.guide_drag, R.string.guide_complete,
				R.string.guide_no_multiline, R.string.guide_six_color, R.string.guide_i, R.string.guide_incomplete, R.string.guide_delete }) {
			guide.add(activity.getString(id));
		}
		guide.add(0, "first");
		guide.add(5, "middle");
		assertEquals(guide, contents());
		assertEquals(View.GONE, activity.findViewById(R.id.progress_load).getVisibility());
		// Only the attached rows are checked: a memo with status 8 uses colour index 0, and the
		// others use their own colour.
		for (int i = 0; i < list.getChildCount(); i++) {
			Memo memo = memo(list, i);
			assertEquals(Colors.BackgroundColor.getColor(memo.status == 8 ? 0 : memo.extras.color), colorOf(row(list, i)));
		}
	}

	@Test
	public void createButtonAddsFocusedRowInAnotherColourAndDoneStoresIt() {
		open();
		// The new row sits at index 0 with id -1 until it is stored, and its colour must differ
		// from the old top row's.
		int topColor = memo(list, 0).extras.color;
		activity.findViewById(R.id.btn_create).performClick();
		idle(1000);
		assertEquals(-1, memo(list, 0).id);
		assertNotEquals(topColor, memo(list, 0).extras.color);
		assertTrue(input(0).hasFocus());
		assertTrue(popupShowing());
		assertNotNull(row(list, 1).getAnimation());
		input(0).setText("Buy milk");
		input(0).onEditorAction(EditorInfo.IME_ACTION_DONE);
		// After Done the row carries its stored id, so looking it up by that id finds the stored
		// content and colour.
		Memo stored = core().getMemoById(memo(list, 0).id);
		assertEquals("Buy milk", stored.content);
		assertEquals(memo(list, 0).extras.color, stored.extras.color);
	}

	@Test
	public void newMemoKeepsThreeLinesAndIsDiscardedWhenEmpty() {
		open();
		activity.findViewById(R.id.btn_create).performClick();
		idle(1000);
		input(0).setText("one\ntwo\nthree");
		// A fourth line is refused, so both the field and the memo keep three lines.
		input(0).setText("one\ntwo\nthree\nfour");
		assertEquals("one\ntwo\nthree", input(0).getText().toString());
		assertEquals("one\ntwo\nthree", memo(list, 0).content);
		// An emptied new memo is dropped on touching outside, on screen and in storage, and the
		// count returns to 9.
		input(0).setText("");
		touchOutside();
		assertFalse(popupShowing());
		assertEquals(9, list.getAdapter().getCount());
		assertEquals(9, core().getMemos(-1).size());
	}

	@Test
	public void tapEditsRowAndBackStoresIt() {
		open();
		Memo memo = memo(list, 1);
		tap(list, 1);
		// A tap opens the edit state with its popup, and Back stores the edited text and closes
		// the popup.
		assertEquals(ItemView.STATUS_EDIT, row(list, 1).getStatus());
		assertTrue(popupShowing());
		input(1).setText("Changed");
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(popupShowing());
		assertEquals("Changed", core().getMemoById(memo.id).content);
	}

	@Test
	public void leftSwipeShowsMenuWhoseColourButtonStoresTheNextColour() {
		open();
		Memo memo = memo(list, 0);
		int color = memo.extras.color;
		swipe(list, 0, false);
		assertEquals(ItemView.STATUS_SHOW_MENU, row(list, 0).getStatus());
		assertTrue(row(list, 0).findViewById(R.id.container_menu).isShown());
		row(list, 0).findViewById(R.id.btn_color).performClick();
		// The stored colour is the next in the cycle, so a memo at 6 would become 1.
		assertEquals(Colors.getNextColor(color), core().getMemoById(memo.id).extras.color);
		touchOutside();
		assertEquals(ItemView.STATUS_NORMAL, row(list, 0).getStatus());
	}

	@Test
	public void rightSwipeCompletesRow() {
		open();
		Memo memo = memo(list, 0);
		swipe(list, 0, true);
		assertEquals(8, core().getMemoById(memo.id).status);
		// The completed memo must sit just above the rest of the completed block: status 8 below
		// it and not above.
		int at = position(memo);
		assertEquals(8, memo(list, at + 1).status);
		assertNotEquals(8, memo(list, at - 1).status);
		assertCompletedBlockAtEnd();
		TextView text = row(list, at).findViewById(R.id.tv_content);
		assertTrue((text.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(Colors.BackgroundColor.getColor(0), colorOf(row(list, at)));
	}

	@Test
	public void leftSwipeRestoresCompletedRowAboveTheBlock() {
		// Gives the second memo with status 8 a memoId of 42, so the two restored memos differ in
		// that field.
		Memo synced = core().getMemos(-1, 8).get(1);
		synced.memoId = 42;
		core().modifyMemo(synced);
		open();
		Memo local = memo(list, 7);
		// The memo without memoId is expected to get status 3 and, as the last open memo, to stay
		// at position 7.
		swipe(list, 7, false);
		assertEquals(3, core().getMemoById(local.id).status);
		assertEquals(7, position(local));
		// The test relies on the memo given memoId 42 being at position 8; it must get status 2
		// and stay there.
		swipe(list, 8, false);
		assertEquals(2, core().getMemoById(synced.id).status);
		assertEquals(8, position(synced));
		assertCompletedBlockAtEnd();
	}

	@Test
	public void rightSwipeOnCompletedRowDeletesItWithItsResources() {
		open();
		Memo memo = memo(list, 8);
		// Attaches a resource row to the completed memo, so the swipe must delete that row along
		// with the memo.
		core().createResource(new Resource(-1, -1, memo.id, -1, 0, 0, "/voice.m4a", "voice.m4a", "audio/mp4", 3, 0));
		swipe(list, 8, true);
		assertEquals(8, list.getAdapter().getCount());
		assertFalse(contents().contains(memo.content));
		assertNull(core().getMemoById(memo.id));
		assertNull(core().getResourceByResPath("/voice.m4a"));
	}

	@Test
	public void dragReordersAndLeavingStoresSeqAndStartsWidgetService() {
		open();
		Memo moved = memo(list, 0);
		// The moved memo must land at index 2, and pausing must store each memo's seq as its
		// position and start WidgetService.
		drag(list, 0, 2);
		assertEquals(moved.id, memo(list, 2).id);
		controller.pause();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(i, core().getMemoById(memo(list, i).id).seq);
		}
		Intent started = shadowOf(activity).getNextStartedService();
		assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void voiceMemoRecordsIntoResourceFolderStoresAndPlays() throws Exception {
		// Recording needs mounted storage, and the path must lie in the resource folder with an
		// .m4a suffix.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open();
		activity.findViewById(R.id.btn_audio).performClick();
		idle(1000);
		String path = memo(list, 0).getAudioPath();
		assertTrue(path.startsWith(FitMemoApp.getInstance().resourcePath) && path.endsWith(".m4a"));
		// The recorder stands in for the device's and writes nothing: the test writes the file.
		Files.write(Paths.get(path), new byte[16]);
		// Gives the file a 65000 ms length, which the label shows as 01:05 once playback ends.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
		// Touching outside stores both the memo and an audio/mp4 resource row holding the recorded
		// path.
		touchOutside();
		Memo memo = memo(list, 0);
		assertEquals(memo.id, core().getMemoById(memo.id).id);
		Resource resource = core().getResources(memo.id).get(0);
		assertEquals("audio/mp4", resource.type);
		assertEquals(path, resource.path);
		TextView label = row(list, 0).findViewById(R.id.tv_audio);
		// The first tap plays; after 66 s the label shows the length again, a second tap plays,
		// and a third tap stops.
		tap(list, 0);
		assertEquals(activity.getString(R.string.Playing_back), label.getText().toString());
		idle(66000);
		assertEquals("01:05", label.getText().toString());
		tap(list, 0);
		assertEquals(activity.getString(R.string.Playing_back), label.getText().toString());
		tap(list, 0);
		assertEquals("01:05", label.getText().toString());
		TextView time = row(list, 0).findViewById(R.id.tv_audio_time);
		// The time label formats the memo's creation time with the pattern "MM-dd H:mm".
		assertEquals(DateTools.timestampToStr(memo.createTime, "MM-dd H:mm"), time.getText().toString());
		// Once the file cannot be opened, a tap stops at once; a device's player refuses stop() then.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException());
		tap(list, 0);
		// The length falls back to 00:00 when the file cannot be opened.
		assertEquals("00:00", label.getText().toString());
	}

	@Test
	public void voiceMemoNeedsExternalStorage() {
		open();
		activity.findViewById(R.id.btn_audio).performClick();
		idle(1000);
		// Without mounted storage a toast appears and no row is added, so the count stays 9.
		assertEquals(activity.getString(R.string.can_not_find_the_sd_card), ShadowToast.getTextOfLatestToast());
		assertEquals(9, list.getAdapter().getCount());
	}

	@Test
	public void infoPanelShowsLockShareAndWeb() {
		open();
		View info = activity.findViewById(R.id.container_info);
		activity.findViewById(R.id.btn_info).performClick();
		// The panel's show and hide wait 1500 ms, long enough for the change to finish.
		idle(1500);
		assertEquals(View.VISIBLE, info.getVisibility());
		// With no lock password the button offers to enable the lock.
		assertEquals(activity.getString(R.string.enableLock), ((TextView) activity.findViewById(R.id.btn_lock)).getText().toString());
		activity.findViewById(R.id.tv_web).performClick();
		assertEquals("http://www.example.com", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.btn_share).performClick();
		idle(500);
		// Choosing the second share item starts an activity whose sms_body holds the share
		// template.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle(500);
		assertEquals(activity.getString(R.string.shareTemplate), shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
		activity.findViewById(R.id.btn_info).performClick();
		idle(1500);
		assertEquals(View.INVISIBLE, info.getVisibility());
		FitMemoApp.getInstance().appState.lockPassword = "1234";
		// After a password is set, restarting and resuming the activity must relabel the button to
		// disable the lock.
		controller.pause().stop().restart().start().resume();
		assertEquals(activity.getString(R.string.disableLock), ((TextView) activity.findViewById(R.id.btn_lock)).getText().toString());
	}

	@Test
	public void menuCreatesAndExitsBackClosesAndVolumeKeysChangeMusicVolume() {
		open();
		assertEquals(activity.getString(R.string.create), shadowOf(activity).getOptionsMenu().findItem(R.id.menu_create).getTitle());
		// The menu item creates a row just as the create button does, and Back then closes its
		// popup.
		shadowOf(activity).clickMenuItem(R.id.menu_create);
		idle(1000);
		assertEquals(-1, memo(list, 0).id);
		assertTrue(popupShowing());
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(popupShowing());
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Volume keys step the music stream by one: 5 goes to 4 and back to 5.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(activity).clickMenuItem(R.id.menu_exit);
		idle(500);
		assertTrue(activity.isFinishing());
	}
}
