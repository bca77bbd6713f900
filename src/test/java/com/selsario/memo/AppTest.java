/*
 * Drives the application object that Robolectric builds for each test and reads results back
 * through core(), the application's preferences file and the app's public fields. The start-up
 * checks rely on onCreate having already run. The settings test persists, clears and reloads
 * appState to see which values survive. The remaining tests call the static helpers directly with
 * edge values.
 */
package com.selsario.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.selsario.memo.activity.MemoActivity;
import com.selsario.memo.activity.MemoActivity2;
import com.selsario.memo.define.Colors;
import com.selsario.memo.exception.ServiceException;
import com.selsario.memo.model.Memo;
import com.selsario.memo.util.DateTools;
import com.selsario.memo.util.VersionCompare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Jobs 1, 17, 18 and 19, and the rules of the app's define and util classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest extends MemoTestBase {

	/**
	 * Robolectric has already run onCreate on this instance before each test, which the
	 * first-start checks depend on.
	 */
	private final FitMemoApp app = (FitMemoApp) RuntimeEnvironment.getApplication();

	/**
	 * Must name the same file FitMemoApp persists to, because the tests read and write its keys
	 * directly.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("application_appstate", Context.MODE_PRIVATE);
	}

	@Test
	public void firstStartStoresTheGuideOnceMakesFoldersAndCopiesTheImage() {
		assertEquals(app, FitMemoApp.getInstance());
		assertTrue(prefs().getBoolean("add_user_guide", false));
		List<String> guide = new ArrayList<String>();
		for (Memo memo : core().getMemos(-1)) {
			guide.add(memo.content);
		}
		// The order is checked only at the first and last of the nine stored guide memos.
		assertEquals(app.getString(R.string.guide_add), guide.get(0));
		assertEquals(app.getString(R.string.guide_i), guide.get(8));
		assertEquals(9, guide.size());
		for (String path : new String[] { app.resourcePath, app.tempDirectory, app.logPath, app.cachePath }) {
			assertTrue(path, new File(path).isDirectory());
		}
		// The copied image must exist and be non-empty in cachePath.
		assertTrue(new File(app.cachePath + "sina_weibo.png").length() > 0);
		// Running onCreate again must load the stored user id while the stored guide flag keeps
		// the count at 9, and user 5 has no memos.
		prefs().edit().putInt("current_user_id", 5).commit();
		app.onCreate();
		assertEquals(5, app.appState.currentUserId);
		assertEquals(9, core().getMemos(-1).size());
		assertEquals(0, core().getMemos(5).size());
	}

	@Test
	public void mountedStorageHoldsTheFolders() {
		// The paths are recomputed in updatePath, so the storage state is set before calling it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app.updatePath();
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		assertEquals(root, app.sdcardPath);
		// The root ends with a separator, so the folder is appended without another one.
		assertEquals(root + "selsario/memo/resource/", app.resourcePath);
		assertTrue(new File(app.cachePath).isDirectory());
	}

	@Test
	public void settingsRoundTripAndClearRemovesTheSevenKeys() {
		app.appState.currentUserId = 7;
		app.appState.currentRepeat = 2;
		app.appState.currentInterval = 3;
		app.appState.checkUpdateTime = 99L;
		app.appState.lockPassword = "1234";
		app.appState.contactEmail = "a@example.com";
		app.persistSave();
		app.appState = new AppState();
		app.persistLoad();
		assertEquals(7, app.appState.currentUserId);
		assertEquals(2, app.appState.currentRepeat);
		assertEquals(3, app.appState.currentInterval);
		assertTrue(app.appState.addUserGuide);
		assertEquals(99L, app.appState.checkUpdateTime);
		assertEquals("1234", app.appState.lockPassword);
		assertEquals("a@example.com", app.appState.contactEmail);
		// A key the app never writes must survive persistClear, which leaves exactly one entry.
		prefs().edit().putString("other", "kept").commit();
		app.persistClear();
		// Clearing the file leaves the in-memory state alone until persistLoad reads the defaults
		// back.
		assertEquals(7, app.appState.currentUserId);
		assertEquals(1, prefs().getAll().size());
		app.persistLoad();
		assertEquals(-1, app.appState.currentUserId);
		assertEquals(1, app.appState.currentRepeat);
		assertEquals(1, app.appState.currentInterval);
		assertFalse(app.appState.addUserGuide);
		assertEquals(-1L, app.appState.checkUpdateTime);
		assertNull(app.appState.lockPassword);
		assertNull(app.appState.contactEmail);
	}

	@Test
	public void versionsCompareByTheirNumbers() {
		assertEquals(0, VersionCompare.compareVersion("1.2.3", "1.2.3"));
		// Components compare as numbers, so 10 beats 9 here, where text order would not. When the
		// shared components are equal, the version with an extra component is the larger.
		assertTrue(VersionCompare.compareVersion("1.10", "1.9") > 0);
		assertTrue(VersionCompare.compareVersion("1.9.9", "2.0") < 0);
		assertTrue(VersionCompare.compareVersion("1.2.1", "1.2") > 0);
		assertTrue(VersionCompare.compareVersion("1.2", "1.2.1") < 0);
	}

	@Test
	public void serviceExceptionNamesMaintenanceAndFlow() {
		// Only 401 and 405 map to messages; any other code, such as 500, gives a null message.
		assertEquals(app.getString(R.string.serviceMaintain), new ServiceException(401).getMessage());
		assertEquals(app.getString(R.string.flowLack), new ServiceException(405).getMessage());
		assertNull(new ServiceException(500).getMessage());
		assertEquals("down", new ServiceException("down").getMessage());
	}

	@Test
	public void updateCheckAndAnalyticsGoThroughWithoutServer() {
		Robolectric.buildActivity(MemoActivity.class).setup().pause().resume().pause().stop().destroy();
		Robolectric.buildActivity(MemoActivity2.class).setup().pause().resume().pause().stop().destroy();
		// Lets delayed work from both activities run; the test passes as long as no dialog
		// appears.
		idle(6000);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void colorsStepThroughSixAndRandomOnesDiffer() {
		assertEquals(2, Colors.getNextColor(1));
		// 6 % 6 + 1 gives 1, and 0 and -1 fall outside the cycle.
		assertEquals(1, Colors.getNextColor(6));
		assertEquals(-1, Colors.getNextColor(0));
		assertEquals(-1, Colors.getNextColor(-1));
		for (int i = 0; i < 50; i++) {
			int color = Colors.getRandomColor(3);
			assertTrue(color >= 1 && color <= 6 && color != 3);
		}
		// Colour index 0 (completed) and 6 must still look different as backgrounds.
		assertNotEquals(Colors.BackgroundColor.getColor(0), Colors.BackgroundColor.getColor(6));
		assertNotEquals(Colors.FontColor.getColor(0), Colors.FontColor.getColor(1));
	}

	@Test
	public void lengthsAndDaysReadAsShown() {
		assertEquals("01:05", DateTools.getTimeLength(65000));
		// 999 ms is 0 whole seconds by integer division.
		assertEquals("00:00", DateTools.getTimeLength(999));
		assertTrue(DateTools.isToday(System.currentTimeMillis()));
		assertFalse(DateTools.isToday(-1));
		assertFalse(DateTools.isToday(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
		assertEquals("2001-09", DateTools.timestampToStr(1000000000000L, "yyyy-MM"));
	}
}
