/*
 * Launches the activity that the manifest marks as the launcher and lets the main looper settle.
 * It then prints the app class, that activity, and the text of each row the memo list shows.
 */
package com.selsario.memo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does, with Robolectric as the host, and prints the memo rows
 * the screen then shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager, so the test follows the manifest.
		// asSubclass throws if the resolved class is not an Activity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = activity.findViewById(R.id.lv_memo);
		System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ": " + rows.getChildCount() + " rows shown");
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// Audio memos show their text in tv_audio while container_audio is visible. Other rows
			// use tv_content.
			TextView text = row.findViewById(row.findViewById(R.id.container_audio).getVisibility() == View.VISIBLE ? R.id.tv_audio : R.id.tv_content);
			System.out.println("  " + text.getText());
		}
	}
}
