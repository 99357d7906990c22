// Stand-in for Slidr: dragging the screen to the right finishes the activity. The window content is
// moved into a panel that takes over horizontal drags from its children.
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrInterface;

public class Slidr {

    public static SlidrInterface attach(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        SliderPanel panel = new SliderPanel(activity);
        panel.addView(content);
        decor.addView(panel, 0);
        return panel;
    }

    private static class SliderPanel extends FrameLayout implements SlidrInterface {
        private final Activity activity;
        private final int touchSlop;
        private float downX, downY;

        SliderPanel(Activity activity) {
            super(activity);
            this.activity = activity;
            touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dx = ev.getX() - downX;
                return dx > touchSlop && dx > 2 * Math.abs(ev.getY() - downY);
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            View content = getChildAt(0);
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dx > getWidth() / 4f) {
                        content.setTranslationX(getWidth());
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    content.setTranslationX(0);
                    return true;
            }
            return true;
        }
    }
}
