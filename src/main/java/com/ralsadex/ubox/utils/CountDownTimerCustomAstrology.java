/*
 * Cycles a ViewPager through astrology items on a fixed timer. Every 10 seconds, onFinish advances
 * to the next page, wrapping from the final item back to page 0, then restarts the countdown. Each
 * tick writes the elapsed time into the progress bar. The index GlobalPosViewPager2 is shared by
 * startGo, stopGo and onFinish, so the page passed to startGo is where counting resumes.
 */
package com.ralsadex.ubox.utils;

import android.os.CountDownTimer;

import androidx.viewpager.widget.ViewPager;

import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.view.RainbowProgressBar;

import java.util.List;

public class CountDownTimerCustomAstrology {

    public static final String TAG = CountDownTimerCustomAstrology.class.getSimpleName();
    private List<AstrologyModel> mItemsMainNew;
    private long totalSeconds = 10;
    private long intervalSeconds = 1;
    private CountDownTimer timer;
    private ViewPager mainNewsViewPager2;
    private RainbowProgressBar progressMainNews2;
    /**
     * Index of the page the timer treats as current; onFinish advances it and stopGo records where
     * the cycle halted.
     */
    private int GlobalPosViewPager2;
    private int position;

    public CountDownTimerCustomAstrology(int position,
                                         ViewPager mainNewsViewPager2,
                                         RainbowProgressBar progressMainNews2, List<AstrologyModel> mItemsMainNew) {
        this.position= position;
        this.mainNewsViewPager2 = mainNewsViewPager2;
        this.progressMainNews2 = progressMainNews2;
        this.mItemsMainNew = mItemsMainNew;
        timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1) {
            @Override
            public void onTick(long millisUntilFinished) {

                try{
                    // Elapsed time drives the bar: 10000 ms total minus 3000 ms remaining gives
                    // progress 3000.
                    long timerProgress = (totalSeconds*1000) - millisUntilFinished;
                    progressMainNews2.setProgress((int) timerProgress);
                } catch (Exception e) {
                    Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
                }
            }

            @Override
            public void onFinish() {
                try{
                    // If anything here throws, such as setCurrentItem, the exception is only
                    // logged and startGo is never reached, so the cycle stops.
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
