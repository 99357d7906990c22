// Stand-in for the net.glib.view list: a ListView that measures to its full height, so all rows show
// inside a scroll view.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class GListView extends ListView {

    public GListView(Context context) {
        super(context);
    }

    public GListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
