// Stand-in for the net.glib.view endless list: a ListView that tells its listener when a scroll has
// brought its last row fully into view.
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
    private boolean inLayout;

    public GScrollListView(Context context) {
        super(context);
    }

    public GScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        onBottomReachedListener = listener;
    }

    @Override
    protected void layoutChildren() {
        inLayout = true;
        try {
            super.layoutChildren();
        } finally {
            inLayout = false;
        }
    }

    // AbsListView calls this whenever its rows scroll, and at the end of each layout (ignored: no scroll).
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ListAdapter adapter = getAdapter();
        if (inLayout || onBottomReachedListener == null || adapter == null || adapter.getCount() == 0
                || getChildCount() == 0) return;
        View last = getChildAt(getChildCount() - 1);
        if (getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= getHeight() - getPaddingBottom()) {
            onBottomReachedListener.onBottomReached();
        }
    }
}
