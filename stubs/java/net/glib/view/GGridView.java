// Stand-in for the net.glib.view grid: a GridView that measures to its full height, so all rows show
// inside a scroll view.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GGridView extends GridView {

    public GGridView(Context context) {
        super(context);
    }

    public GGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
