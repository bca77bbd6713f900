/*
 * Callbacks a widget view gets from its host: setup with an ID, pause, resume, add, remove,
 * destroy and screen changes.
 */
package net.renrira.launcher.widget;

import android.content.Context;

public interface WidgetView {

    public void init(Long appWidgetId, Context context);

    public void onPause();

    public void onResume();

    public void onAdded(boolean initOldData);

    public void onRemoved(boolean saveData);

    public void onDestroy();

    public void onScreenOff();

    public void onScreenOn();

}
