package com.ralsadex.ubox.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/**
 * Draws the wrapped drawable turned by the current rotation around its centre, so a menu icon can
 * spin while its content loads. DrawableWrapper needs API 23, which is why callers check the
 * version first.
 */
public class AnimationDrawableWrapper extends DrawableWrapper {
    private float rotation;

    public AnimationDrawableWrapper(Resources resources, Drawable drawable) {
        super(drawable);
    }

    /**
     * Degrees, clockwise.
     */
    public void setRotation(int degrees) {
        rotation = degrees % 360;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int saveCount = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
