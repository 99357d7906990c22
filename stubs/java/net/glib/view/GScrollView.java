// Stand-in for the net.glib.view scroll view: a ScrollView that tells its listener when the user has
// scrolled to the end of its content.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class GScrollView extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    private OnBottomReachedListener onBottomReachedListener;

    public GScrollView(Context context) {
        super(context);
    }

    public GScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        onBottomReachedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onBottomReachedListener == null || getChildCount() == 0 || t <= oldt) return;
        View child = getChildAt(getChildCount() - 1);
        if (child.getBottom() + getPaddingBottom() - (getHeight() + t) <= 0) {
            onBottomReachedListener.onBottomReached();
        }
    }
}
