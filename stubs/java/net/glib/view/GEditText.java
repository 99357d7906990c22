// Stand-in for the net.glib.view edit field: a plain AppCompat EditText.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GEditText extends AppCompatEditText {

    public GEditText(Context context) {
        super(context);
    }

    public GEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
