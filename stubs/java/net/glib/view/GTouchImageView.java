// Stand-in for the net.glib.view touch (zoomable) image view: shows its image and takes clicks, no zoom.
package net.glib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GTouchImageView extends AppCompatImageView {

    public GTouchImageView(Context context) {
        super(context);
    }

    public GTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
