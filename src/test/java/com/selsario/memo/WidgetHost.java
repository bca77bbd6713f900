package com.selsario.memo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsario.memo.service.WidgetService;

import net.renrira.launcher.widget.WidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the launcher that hosts the two widgets, which is not to be had here: it adds both, lets
 * the service they start feed them, prints their rows and taps one. Run: mvn -q test -Dtest=WidgetHost
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetHost {

	@Test
	public void host() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<WidgetService> service = null;
		ViewGroup[] rows = new ViewGroup[2];
		int[] layouts = { R.layout.memo_widget, R.layout.memo44_widget };
		for (int i = 0; i < layouts.length; i++) {
			WidgetView widget = (WidgetView) LayoutInflater.from(app).inflate(layouts[i], null);
			widget.init((long) i, app);
			widget.onAdded(false);
			// Android would start the service the widget asked for; Robolectric only records it.
			Intent started = shadowOf(app).getNextStartedService();
			if (service == null) {
				service = Robolectric.buildService(WidgetService.class, started).create();
			}
			service.withIntent(started).startCommand(0, i + 1);
			rows[i] = ((ViewGroup) widget).findViewById(R.id.ll_memos);
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < rows.length; i++) {
			System.out.println(app.getResources().getResourceEntryName(layouts[i]) + ": " + rows[i].getChildCount() + " rows");
			for (int j = 0; j < rows[i].getChildCount(); j++) {
				System.out.println("  " + ((TextView) rows[i].getChildAt(j).findViewById(R.id.tv_content)).getText());
			}
		}
		rows[1].getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		System.out.println("tapped row 2 of memo44_widget: " + opened + " widgetId=" + opened.getIntExtra("widgetId", -1));
	}
}
