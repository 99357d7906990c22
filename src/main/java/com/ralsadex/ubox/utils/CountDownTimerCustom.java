/*
 * Auto-advances a ViewPager of news items. A 10-second CountDownTimer moves the progress bar
 * forward on each tick. When it finishes, it turns to the next page and starts itself again,
 * looping back to the first page after the last. startGo and stopGo set the shared index
 * GlobalPosViewPager2, which onFinish reads, so call startGo with the page currently shown before
 * the cycle begins.
 */
package com.ralsadex.ubox.utils;

import android.os.CountDownTimer;

import androidx.viewpager.widget.ViewPager;

import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.view.RainbowProgressBar;

import java.util.List;

public class CountDownTimerCustom {

    public static final String TAG = CountDownTimerCustom.class.getSimpleName();
    private List<NewsModel> mItemsMainNew;
    private long totalSeconds = 10;
    private long intervalSeconds = 1;
    private CountDownTimer timer;
    private ViewPager mainNewsViewPager2;
    private RainbowProgressBar progressMainNews2;
    private int GlobalPosViewPager2;
    private int position;
    public CountDownTimerCustom(int position,
                                ViewPager mainNewsViewPager2,
                                RainbowProgressBar progressMainNews2, List<NewsModel> mItemsMainNew) {
        this.position= position;
        this.mainNewsViewPager2 = mainNewsViewPager2;
        this.progressMainNews2 = progressMainNews2;
        this.mItemsMainNew = mItemsMainNew;
        // The interval argument is intervalSeconds * 1, so ticks are requested every 1 millisecond
        // rather than every second.
        timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1) {
            @Override
            public void onTick(long millisUntilFinished) {

                try{
                    // Progress is elapsed milliseconds: with 7400 ms left, 10000 - 7400 = 2600, so
                    // the bar climbs from 0 to 10000.
                    long timerProgress = (totalSeconds*1000) - millisUntilFinished;
                    progressMainNews2.setProgress((int) timerProgress);
                } catch (Exception e) {
                    Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
                }
            }

            @Override
            public void onFinish() {
                try{
                    // With 3 items, index 2 wraps to 0, while indexes 0 and 1 step to the next
                    // page.
                    if (GlobalPosViewPager2 == mItemsMainNew.size() - 1) {
                        GlobalPosViewPager2 = 0;
                        mainNewsViewPager2.setCurrentItem(0);
                    } else {
                        GlobalPosViewPager2++;
                        mainNewsViewPager2.setCurrentItem(GlobalPosViewPager2);
                    }
                    startGo(GlobalPosViewPager2);
                    progressMainNews2.setProgress(0);
                }catch (Exception e) {
                    Debug.e(TAG, "CountDownTimer onFinish! error" + e.toString());
                }
            }
        };
    }

    public void startGo(int position) {
        GlobalPosViewPager2 = position;
        timer.start();
    }

    public void stopGo(int position) {
        GlobalPosViewPager2 = position;
        timer.cancel();
    }

}
