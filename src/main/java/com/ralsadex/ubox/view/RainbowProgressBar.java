package com.ralsadex.ubox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin bar in rainbow colours. Once a max is set it shows progress out of max (the carousel
 * countdowns); without one it runs as a moving band while something loads.
 */
public class RainbowProgressBar extends View {
    private static final int[] COLORS = {
            Color.parseColor("#F44336"), Color.parseColor("#FF9800"), Color.parseColor("#FFEB3B"),
            Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"), Color.parseColor("#3F51B5"),
            Color.parseColor("#9C27B0"), Color.parseColor("#F44336")};
    // Pixels the band moves per frame while no max is set.
    private static final float STEP = 8f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private volatile int max;
    private volatile int progress;
    private float offset;

    public RainbowProgressBar(Context context) {
        super(context);
    }

    public RainbowProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RainbowProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * May be called from any thread.
     */
    public void setMax(int max) {
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        postInvalidate();
    }

    /**
     * Kept between 0 and max; may be called from any thread.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(w > 0 ? new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.REPEAT) : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (max > 0) {
            matrix.reset();
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, width * (float) progress / max, height, paint);
        } else {
            offset = (offset + STEP) % width;
            matrix.setTranslate(offset, 0);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, width, height, paint);
            if (getVisibility() == VISIBLE) {
                postInvalidateOnAnimation();
            }
        }
    }
}
