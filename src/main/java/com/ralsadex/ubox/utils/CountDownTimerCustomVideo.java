/*
 * Rotates a ViewPager of video items automatically. A CountDownTimer lasting totalSeconds fills
 * the progress bar tick by tick. When it expires, the next page is shown (the first page again
 * after the last) and the timer is started anew. onFinish, startGo and stopGo all share
 * GlobalPosViewPager2, which must match the visible page for the advance to land on the right
 * item.
 */
package com.ralsadex.ubox.utils;

import android.os.CountDownTimer;

import androidx.viewpager.widget.ViewPager;

import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.view.RainbowProgressBar;

import java.util.List;

public class CountDownTimerCustomVideo {

    public static final String TAG = CountDownTimerCustomVideo.class.getSimpleName();
    private List<VideoModel> mItemsMainNew;
    /**
     * Both values are scaled when the timer is built: totalSeconds by 1000 into milliseconds,
     * intervalSeconds by only 1, giving a 1 ms tick request.
     */
    private long totalSeconds = 10;
    private long intervalSeconds = 1;
    private CountDownTimer timer;
    private ViewPager mainNewsViewPager2;
    private RainbowProgressBar progressMainNews2;
    private int GlobalPosViewPager2;
    private int position;
    public CountDownTimerCustomVideo(int position,
                                     ViewPager mainNewsViewPager2,
                                     RainbowProgressBar progressMainNews2, List<VideoModel> mItemsMainNew) {
        this.position= position;
        this.mainNewsViewPager2 = mainNewsViewPager2;
        this.progressMainNews2 = progressMainNews2;
        this.mItemsMainNew = mItemsMainNew;
        timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1) {
            @Override
            public void onTick(long millisUntilFinished) {

                try{
                    long timerProgress = (totalSeconds*1000) - millisUntilFinished;
                    progressMainNews2.setProgress((int) timerProgress);
                } catch (Exception e) {
                    Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
                }
            }

            @Override
            public void onFinish() {
                try{
                    // The last index is size() - 1; for a list of 5 videos, index 4 returns to 0
                    // and any lower index moves up by one.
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

    /**
     * Cancelling does not reset the progress bar, so it keeps the value set by the last tick.
     */
    public void stopGo(int position) {
        GlobalPosViewPager2 = position;
        timer.cancel();
    }

}
