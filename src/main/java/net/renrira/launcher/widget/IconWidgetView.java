/*
 * Abstract text view for icon widgets that handles its own clicks and shows, above its text, an
 * icon whose resource ID each subclass supplies.
 */
package net.renrira.launcher.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public abstract class IconWidgetView extends TextView implements View.OnClickListener, WidgetView {
    protected static final String TAG = "IconWidgetView";

    protected Context mContext;
    /**
     * Set only by init, so it stays null until the host calls init.
     */
    protected Context mHostContext;

    public IconWidgetView(Context context) {
        this(context, null);
    }

    public IconWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // The view listens to its own clicks, so subclasses supply onClick.
        this.setOnClickListener(this);
    }

    public void init(Context context, long appWidgetId) {
        this.mHostContext = context;
    }

    protected final void setTopDrawable() {
        // Any non-bitmap drawable here makes this cast throw ClassCastException.
        BitmapDrawable icon = (BitmapDrawable) this.mContext.getResources().getDrawable(getTopDrawableResID());
        this.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    protected abstract int getTopDrawableResID();

}
