/*
 * Finishes the given activity after five minutes without a reset, using a main-thread handler.
 * startTask rearms the countdown, and the activity must forward onResume and onPause so the timer
 * only runs while it is in the foreground.
 */
package app.qrcode.scan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面一段时间（5分钟）无操作时自动关闭，省电
 */
public class InactivityTimer {

    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    public Activity activity;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable finishTask;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finishTask = activity::finish;
    }

    /**
     * 重新开始计时
     */
    public void startTask() {
        // Removing the pending task first keeps at most one finish scheduled, so repeated calls
        // push the deadline out instead of stacking.
        cancelTimer();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void cancelTimer() {
        handler.removeCallbacks(finishTask);
    }

    public void onResume() {
        startTask();
    }

    public void onPause() {
        cancelTimer();
    }
}
