package com.ralsadex.ubox;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.adapter.CustomPagerAstrologyAdapter;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.CustomPagerNewsAdapter;
import com.ralsadex.ubox.adapter.CustomPagerVideoAdapter;
import com.ralsadex.ubox.adapter.RecycleVideoAdapter;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.view.AnimationDrawableWrapper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hosts four ViewPagers (news, astrology, video, livescore). Each pager auto-reloads its selected
 * page when it is still selected one second after selection and was last refreshed 600 seconds or
 * more ago.
 */
public class NewsNewActivity extends BaseActivity {
    private DrawerLayout drawer;
    public static final String TAG;

    private Activity act;
    public static ValueAnimator animator;
    private Menu menuicon;
    private AnimationDrawableWrapper drawableWrapper;

    private List<NewsCategoryNewModel> nCategories;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<VideoCategoryNewModel> nCategoriesVideo;

    /**
     * Loads the saved profile picture URL into two places: menu item 1 gets a resized copy and
     * profil_icon gets the full-size image. If no URL is saved, nothing is loaded.
     */
    public void setProfilPhoto(final ImageView profil_icon){
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences1 = getBaseContext().getSharedPreferences("uboxLogin", 0);
        String imgPic = "";
        imgPic = preferences1.getString("pic_url", "");
        if(!imgPic.equalsIgnoreCase("")) {
            Target target = new Target<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    Debug.d(TAG,"Drawable From URL Prepare");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Debug.e(TAG,"Drawable From URL Error "+errorDrawable);
                }

                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Debug.d(TAG,"Bitmap From URL Loaded");
                    int px = mContext.getResources().getInteger(R.integer.icon_menu);
                    int py = mContext.getResources().getInteger(R.integer.icon_menu);
                    Bitmap bmp = drawableToBitmap(resource);
                    // Scales to icon_menu pixels on both sides, so a non-square picture is
                    // stretched rather than cropped.
                    Bitmap resized = Bitmap.createScaledBitmap(bmp, px, py, true);

                    Drawable d = new BitmapDrawable(getResources(), resized);
                    // Wraps the unscaled bitmap. For a BitmapDrawable resource, this is the bitmap
                    // Glide delivered, not a copy.
                    Drawable d2 = new BitmapDrawable(getResources(), bmp);
                    // The menu may not be inflated yet when the image arrives. In that case only
                    // the profile view is updated.
                    if(menuicon!=null) {
                        menuicon.getItem(1).setIcon(d);
                    }
                    if(profil_icon!=null)
                        profil_icon.setImageDrawable(d2);
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(@Nullable Request request) {

                }

                @Nullable
                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };
            Glide
                    .with(mContext)
                    .load(imgPic)
                    .into(target);
        }
    }

    /**
     * Returns the backing bitmap directly for a BitmapDrawable. Otherwise it draws into a new
     * ARGB_8888 bitmap at the intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as a ColorDrawable, report -1. A 1x1 bitmap is
        // used so createBitmap does not throw.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 1;
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The worker thread only posts back to the UI thread, where the animator is built and started.
     * ObjectAnimator needs a Looper thread.
     */
    public void startRotateIconAnimation(){
        new Thread(){

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Animates from 0 to 360 degrees over 3 seconds at constant speed, once.
                        // The static field keeps only the latest animator, so
                        // stopRotateIconAnimation cancels only that one.
                        animator = ObjectAnimator.ofInt(0, 360);
                        animator.setDuration(3000);

                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(animation -> {
                            int val = (int) animation.getAnimatedValue();
                            // drawableWrapper must be set before the animator starts, or each
                            // update throws.
                            drawableWrapper.setRotation(val);
                        });
                        animator.start();
                    }
                });
            }
        }.start();
    }

    /**
     * Does nothing if no rotation has been started. Errors from cancel are logged, not thrown.
     */
    public void stopRotateIconAnimation(){
        try {
            if(animator!=null)
                animator.cancel();
        } catch(Exception e){
            Debug.e(TAG, "Rotate "+e.toString());
        }
    }

    private boolean mToolBarNavigationListenerIsRegistered;

    private ViewPager viewPager, viewPagerAstrology, viewPagerVideo;
    
    private CustomPagerNewsAdapter cpAdapter;
    private CustomPagerAstrologyAdapter cpAstrologyAdapter;
    private CustomPagerVideoAdapter cpVideoAdapter;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;

    private int GlobalPosNews;
    private int GlobalPosAstrology;
    private int GlobalPosVideo;
    public static ViewPager viewPagerLivescore;
    private int GlobalPosLivescore;

    private void viewPagerInitialize(){
        cpAdapter = new CustomPagerNewsAdapter(mContext, nCategories, act);
        viewPager.setAdapter(cpAdapter);
        // Keeps every category page alive, so the per-page refresh times and loaded content
        // survive swiping. ViewPager raises a limit below 1, which is what an empty list gives, to
        // 1.
        viewPager.setOffscreenPageLimit(nCategories.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    // Any exception from the page callback or from pausing the player is ignored,
                    // so the delayed reload below is still scheduled.
                    pageSelect(position);
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // GlobalPosNews is set to the new position right after this runnable
                            // is posted. The check therefore skips the reload if the user has
                            // swiped to another page within the one-second delay.
                            if (GlobalPosNews == position) {
                                Boolean sts = cpAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpAdapter.getCurrDate1(position);
                                try {
                                    // Formatting and parsing the time again drops the
                                    // milliseconds, so the stored refresh time is always at
                                    // whole-second precision.
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    // On a page's first showing, sts is true and the age is forced
                                    // to 600, so the reload always runs. Otherwise the age is
                                    // whole seconds, truncated. For example, 599999 ms becomes 599
                                    // and does not reload.
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpAdapter.reloadNews(position);
                                        // The refresh time is stored only when a reload ran, so
                                        // the 600-second window counts from the last reload, not
                                        // from the last visit.
                                        cpAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                // This must stay after the postDelayed call. The check in the runnable reads this
                // value when it runs, not when it is posted.
                GlobalPosNews = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void viewPagerAstrologyInitialize(){
        Debug.e(TAG, "viewPagerAstrologyInitialize "+String.valueOf(nCategoriesAstrology.size()));
        cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
        viewPagerAstrology.setAdapter(cpAstrologyAdapter);
        viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());

        viewPagerAstrology.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    pageSelectAstrology(position);
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (GlobalPosAstrology == position) {
                                Boolean sts = cpAstrologyAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpAstrologyAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpAstrologyAdapter.reloadNews(position);
                                        cpAstrologyAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosAstrology = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void viewPagerVideoInitialize(){
        cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
        viewPagerVideo.setAdapter(cpVideoAdapter);
        viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());

        viewPagerVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                // Unlike news and astrology, this page callback runs outside the try, so an
                // exception from it stops the delayed reload from being scheduled.
                pageSelectVideo(position);
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (GlobalPosVideo == position) {
                                Boolean sts = cpVideoAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpVideoAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpVideoAdapter.reloadVideo(position);
                                        cpVideoAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosVideo = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void viewPagerLivescoreInitialize(){
        cpLivescoreAdapter = new CustomPagerLivescoreAdapter(mContext, nCategoriesLivescore, act);
        viewPagerLivescore.setAdapter(cpLivescoreAdapter);
        viewPagerLivescore.setOffscreenPageLimit(nCategoriesLivescore.size());

        viewPagerLivescore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                pageSelectLivescore(position);
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Set on every selection before the still-selected check, so it
                            // applies even when the user has already moved on.
                            cpLivescoreAdapter.setJavascriptReload(position,"1");
                            if (GlobalPosLivescore == position) {
                                Boolean sts = cpLivescoreAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpLivescoreAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        // Livescore pages reload their web content, where the news
                                        // and astrology pages call reloadNews and video pages call
                                        // reloadVideo.
                                        cpLivescoreAdapter.reloadWeb(position);
                                        cpLivescoreAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosLivescore = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    private boolean menuIsUpdate;

    private void listener() {
        setTabListiner();
        setTabListinerVideo();
        setTabListinerLivescore();
        setTabListinerAstrology();
    }

    private void drawerInitialize() {
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, getToolbar(), R.string.none, R.string.none);
        drawer.addDrawerListener(toggle);

        toggle.syncState();

        // Home activity: the drawer is unlocked. Other activities: the drawer is locked closed and
        // the navigation button goes back. The flag keeps the back listener from being added
        // twice.
        if (isHomeActivity(TAG)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);

            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);

            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        }
        // These lines run in both cases. They hide the drawer indicator, show the launcher menu
        // icon and replace either listener set above, so the navigation button always toggles the
        // drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_launcher_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawers();
                else {
                    drawer.openDrawer(GravityCompat.START);
                    // The menu is checked on opening only until menuIsUpdate becomes true.
                    if(!menuIsUpdate)
                        checkMenu();
                }
            }
        });
    }

    /**
     * Scrolls each page's content opposite to its offset, so the content stays still while the
     * page slides. For example, with width 400 and position -0.5, scrollX is -200. The page at
     * position 0 is reset to 0.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            if (position < 0) {
                int scrollXOffset = (int) (view.getWidth() * -position);
                view.setScrollX(-scrollXOffset);
            } else if (position > 0) {
                int scrollXOffset = (int) (view.getWidth() * position);
                view.setScrollX(scrollXOffset);
            } else {
                view.setScrollX(0);
            }
        }
    }

    private void speedtestinitialize() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_new;
    }

    /**
     * Deletes the whole cache directory, including the directory itself. Any exception is
     * swallowed.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first and stops at the first child that cannot be removed, returning false and
     * leaving the rest. A plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
