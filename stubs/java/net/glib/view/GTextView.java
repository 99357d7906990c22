// Stand-in for the net.glib.view text widget: a plain AppCompat TextView.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GTextView extends AppCompatTextView {

    public GTextView(Context context) {
        super(context);
    }

    public GTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
