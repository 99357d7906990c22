// Stand-in for the net.glib.view endless list: a ListView that tells its listener when its last row
// has come fully into view.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GScrollListView extends ListView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    private OnBottomReachedListener onBottomReachedListener;

    public GScrollListView(Context context) {
        super(context);
    }

    public GScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        onBottomReachedListener = listener;
    }

    // AbsListView calls this whenever its rows scroll (and after each layout).
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ListAdapter adapter = getAdapter();
        if (onBottomReachedListener == null || adapter == null || adapter.getCount() == 0 || getChildCount() == 0) return;
        View last = getChildAt(getChildCount() - 1);
        if (getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom()) {
            onBottomReachedListener.onBottomReached();
        }
    }
}
