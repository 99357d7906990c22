/*
 * Builds a floating, semi-transparent meter window that shows upload speed, download speed and a
 * unit label over a wheel image, and places it on screen through the WindowManager. The
 * constructor assembles the view tree and the window parameters once. openOverlay and closeOverlay
 * then add or remove that same view, each guarded by whether it already has a parent, and
 * updateOverlay only rewrites the three labels. Dragging with a finger moves the window by editing
 * the shared localLayoutParams, and on release the window snaps to the left or right edge.
 * isLandscape refreshes the screen-size fields that both the snap logic and the drag listener
 * read.
 */
package com.ralsadex.ubox.netspeed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.ubox.R;

public class OverlayMeter {

    private boolean landscape = false;
    private Display display;

    private RelativeLayout relativeLayout;
    private int LAYOUT_FLAG;
    private WindowManager manager;
    private WindowManager.LayoutParams localLayoutParams;
    private ImageView im;
    private TextView tvDownSpd;
    private TextView tvUpSpd;
    private TextView tvUnitSpd;


    /**
     * Filled by isLandscape: width is the shorter screen side and height the longer, whatever the
     * orientation, and width2 and height2 are their halves. startX and startY hold the drag start
     * point for MyDragListener.
     */
    float height, width, height2, width2, startX, startY;
    /**
     * Taken from the wheel drawable, with widthImg read from its intrinsic height and heightImg
     * from its intrinsic width; both serve as the meter's footprint when snapping to an edge.
     */
    float heightImg, widthImg;

    public OverlayMeter(Context ctx) {

        manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // Fills the size fields before any touch can read them.
        isLandscape();
        Drawable iconOver = ctx.getResources().getDrawable(R.drawable.colorwheels);
        Drawable iconUp = ctx.getResources().getDrawable(R.drawable.uparrow);
        Drawable iconDown = ctx.getResources().getDrawable(R.drawable.downarrow);

        widthImg = iconOver.getIntrinsicHeight();
        heightImg = iconOver.getIntrinsicWidth();

        LinearLayout.LayoutParams param;
        LinearLayout.LayoutParams paramUpDn;
        LinearLayout.LayoutParams unitParam;

        LinearLayout layUpDw;
        LinearLayout layUpDwT;
        LinearLayout layUnit;

        RelativeLayout.LayoutParams paramCenter;
        RelativeLayout.LayoutParams paramIm;

        relativeLayout = new RelativeLayout(ctx);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        im = new ImageView(ctx);
        im.setImageResource(R.drawable.colorwheels);
        paramIm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        im.setLayoutParams(paramIm);

        tvUpSpd = new TextView(ctx);
        tvUpSpd.setText("0");
        tvUpSpd.setTextColor(Color.WHITE);
        tvUpSpd.setId(R.id.upspd);
        tvUpSpd.setTextSize(10f);
        tvUpSpd.setGravity(Gravity.CENTER);
        tvUpSpd.setCompoundDrawablesWithIntrinsicBounds(iconUp, null, null, null);

        tvDownSpd = new TextView(ctx);
        tvDownSpd.setText("0");
        tvDownSpd.setTextColor(Color.WHITE);
        tvDownSpd.setId(R.id.downspd);
        tvDownSpd.setTextSize(10f);
        tvDownSpd.setGravity(Gravity.CENTER);
        tvDownSpd.setCompoundDrawablesWithIntrinsicBounds(iconDown, null, null, null);

        tvUnitSpd = new TextView(ctx);
        tvUnitSpd.setText("0");
        tvUnitSpd.setTextColor(Color.WHITE);
        tvUnitSpd.setId(R.id.unitspd);
        tvUnitSpd.setGravity(Gravity.CENTER);
        tvUnitSpd.setTextSize(10f);
        tvUnitSpd.setPadding(3,0,0,0);

        param = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER;
        layUpDwT = new LinearLayout(ctx);
        layUpDwT.setOrientation(LinearLayout.HORIZONTAL);
        layUpDwT.setLayoutParams(param);

        paramUpDn = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramUpDn.gravity = Gravity.CENTER;
        layUpDw = new LinearLayout(ctx);
        layUpDw.setOrientation(LinearLayout.VERTICAL);
        layUpDw.setLayoutParams(paramUpDn);

        unitParam = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        unitParam.gravity = Gravity.CENTER;
        layUnit = new LinearLayout(ctx);
        layUnit.setOrientation(LinearLayout.VERTICAL);
        layUnit.setLayoutParams(unitParam);

        // The labels stack vertically in this order: up speed, down speed, unit.
        layUpDw.addView(tvUpSpd);
        layUpDw.addView(tvDownSpd);
        layUpDw.addView(tvUnitSpd);

        layUpDwT.addView(layUpDw);
        paramCenter = new RelativeLayout.LayoutParams
        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These params replace the LinearLayout params set earlier, centring the text column in
        // the RelativeLayout; it is added after the image, so it draws on top of it.
        layUpDwT.setLayoutParams(paramCenter);

        relativeLayout.addView(im);
        relativeLayout.addView(layUpDwT);
        // The touch listener sits on the root view, so a drag anywhere on the meter moves the
        // whole window.
        relativeLayout.setAlpha(.7f);
        relativeLayout.setOnTouchListener(new MyTouchListener());

        // Before API 26 TYPE_PHONE is the overlay window type; from 26 on, apps must use
        // TYPE_APPLICATION_OVERLAY instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and TRANSLUCENT lets the
        // 0.7 alpha show through.
        localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        LAYOUT_FLAG,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT);

        // With TOP|LEFT gravity, x and y are offsets from the top-left corner, so the meter first
        // appears at the left edge, 100 px down.
        localLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        localLayoutParams.x = 0;
        localLayoutParams.y = 100;
    }

    /**
     * ACTION_DOWN records the window origin and the raw touch point. Each later event sets the
     * origin to that start plus the raw finger displacement. Raw coordinates are needed because
     * the view itself moves, so coordinates relative to it would shift under the finger.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        private int initialX;
        private int initialY;
        private float initialTouchX;
        private float initialTouchY;
        WindowManager.LayoutParams paramsT = localLayoutParams;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = localLayoutParams.x;
                    initialY = localLayoutParams.y;
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:

                    // Snap to the nearest horizontal screen edge
                    localLayoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                    // On a 1080x2340 portrait screen width2 is 540. A release at x 400 snaps to 0;
                    // one at x 700 goes to 1080 minus widthImg, the right edge.
                    if (localLayoutParams.x  <= width2)
                        localLayoutParams.x = 0;
                    else {
                        // isLandscape refreshes the size fields first; in landscape the long side,
                        // held in height, is the horizontal extent.
                        if (isLandscape())
                        localLayoutParams.x = Math.round(height - widthImg);
                        else

                        localLayoutParams.x = Math.round(width - widthImg);
                    }
                    localLayoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);

                    // Changes to the params take effect only through updateViewLayout.
                    manager.updateViewLayout(view, localLayoutParams);
                    break;
                case MotionEvent.ACTION_MOVE:
                    localLayoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                    localLayoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);

                    manager.updateViewLayout(view, localLayoutParams);
                    break;
            }
            return false;
        }

    }

    /**
     * When a framework drag ends or drops, moves the dragged view into the target RelativeLayout
     * at its left or right edge and keeps it clear of the bottom edge.
     */
    class MyDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            event.getAction();
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    startX = event.getX();
                    startY = event.getY();

                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    // An event at x or y 0 is ignored and leaves the view where it is.
                    if (event.getX() == 0 || event.getY() == 0)
                        break;

                    View dragView = (View) event.getLocalState();
                     // isLandscape has just set width to the short side; the swap makes width the
                     // horizontal extent in landscape. The swapped values remain in the fields
                     // until the next isLandscape call.
                     if (isLandscape()) {
                         float temp2 = width2;
                         float temp3 = height2;
                         float temp4 = width;
                         float temp5 = height;
                         width = temp5;
                         height = temp4;
                         width2 = temp3;
                         height2 = temp2;
                     }
                     float startXX, startYY;
                     // The edge is chosen from where the drag started, not from where it ended.
                     if (startX <= width2)
                         startXX = 0;
                     else
                         startXX = width - heightImg;

                     // With height 2340 and a heightImg of 200, any end at y 2140 or lower places
                     // the view at y 1940, one image height above that limit.
                     if (event.getY() >= height - heightImg)
                         startYY = height - (heightImg * 2);
                     else
                         startYY = startY;

                     dragView.setAlpha(.50f);
                     dragView.setX(startXX);
                     dragView.setY(startYY);
                     ((ViewGroup) dragView.getParent()).removeView(dragView);
                     RelativeLayout containView = (RelativeLayout) v;
                     containView.addView(dragView);
                     dragView.setVisibility(View.VISIBLE);
                    break;
                case DragEvent.ACTION_DROP:
                    if (event.getX() == 0 || event.getY() == 0)
                        break;

                    dragView = (View) event.getLocalState();
                     if (isLandscape()) {
                         float temp2 = width2;
                         float temp3 = height2;
                         float temp4 = width;
                         float temp5 = height;
                         width = temp5;
                         height = temp4;
                         width2 = temp3;
                         height2 = temp2;
                     }
                     // Here the drop point picks the edge, and the right edge subtracts widthImg
                     // rather than heightImg.
                     if (event.getX() <= width2)
                         startXX = 0;
                     else
                         startXX = width - widthImg;

                     if (event.getY() >= height - heightImg)
                         startYY = height - (heightImg * 2);
                     else
                         startYY = event.getY();
                    dragView.setX(startXX);
                    dragView.setY(startYY);
                    dragView.setAlpha(.50f);
                    ((ViewGroup) dragView.getParent()).removeView(dragView);
                    containView = (RelativeLayout) v;
                    containView.addView(dragView);
                    dragView.setVisibility(View.VISIBLE);
                    break;
            }

            return true;
        }
    }

    /**
     * The parent check makes repeated calls do nothing; adding an already attached view to the
     * WindowManager would throw.
     */
    public void openOverlay() {
        if (relativeLayout.getParent() == null) {
            // Refreshes the size fields before the window is shown.
            isLandscape();
            manager.addView(relativeLayout, localLayoutParams);
        }
    }

    public void closeOverlay() {
        if (relativeLayout.getParent() != null)
            manager.removeView(relativeLayout);
    }

    /**
     * Sets only the label text; the strings are shown exactly as passed.
     */
    public void updateOverlay(String upSpd, String downSpd, String unit) {
        tvDownSpd.setText(downSpd);
        tvUpSpd.setText(upSpd);
        tvUnitSpd.setText(unit);
    }

    /**
     * Reports landscape when the display width is not less than its height, so a square screen
     * counts as landscape. It also rewrites width, height, width2 and height2 with width as the
     * short side; 2340x1080 gives width 1080, height 2340, width2 540.
     */
    public boolean isLandscape() {
        Point size = new Point();
        display = manager.getDefaultDisplay();
        display.getSize(size);

        if (size.x < size.y) {
            landscape = false;
            manager.getDefaultDisplay().getSize(new Point());
            width = size.x;
            height = size.y;

            // The halves use integer division before widening to float, so an odd side of 1081
            // gives 540.
            width2 = size.x / 2;
            height2 = size.y / 2;
        } else {
            landscape = true;
            manager.getDefaultDisplay().getSize(new Point());
            width = size.y;
            height = size.x;
            width2 = size.y / 2;
            height2 = size.x / 2;
        }

        return landscape;
    }

}
