// Stand-in for the net.glib.view button: a plain AppCompat Button.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class GButton extends AppCompatButton {

    public GButton(Context context) {
        super(context);
    }

    public GButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
