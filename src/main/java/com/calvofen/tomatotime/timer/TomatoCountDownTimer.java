/*
 * Counts a set number of milliseconds down on the main thread, calling onTick about once a second
 * and onFinish at the end, with an optional short beep on each tick. The shared running, endTime
 * and millisLeft fields link start, pause, resume and the tick runnable.
 */
package com.calvofen.tomatotime.timer;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Count-down on the main thread that reports each second and the end. Pausing keeps the time that
 * is left, and resuming counts it down from a fresh end time.
 */
public class TomatoCountDownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long endTime;
    private boolean running;
    private ToneGenerator toneGenerator;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick measures from the fixed endTime, so handler delays never add up across
            // ticks. elapsedRealtime also keeps counting during deep sleep and ignores changes to
            // the wall clock.
            long left = endTime - SystemClock.elapsedRealtime();
            // On finish no beep plays and nothing is posted again, which ends the chain.
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (toneGenerator != null) {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 50);
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // Shortening the last delay makes the final tick land at the end time. For example,
            // with 2500 ms the ticks report 1500 and then 500, and onFinish follows 500 ms later.
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public TomatoCountDownTimer(long millis) {
        millisLeft = millis;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        endTime = SystemClock.elapsedRealtime() + millisLeft;
        // The first onTick comes up to a second after start, not at once. Each call posts another
        // tick chain, so resume checks running first.
        handler.postDelayed(tick, Math.min(1000, millisLeft));
    }

    public void pause() {
        if (running) {
            running = false;
            // This can be zero or negative if the end passed before the last tick ran. A later
            // resume then posts with a negative delay, which Handler runs at once, and onFinish
            // follows.
            millisLeft = endTime - SystemClock.elapsedRealtime();
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!running) {
            start();
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
        // Frees the tone player; enableTickSound must be called again for beeps after a new start.
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * 每秒播放一声短音
     */
    public void enableTickSound() {
        if (toneGenerator == null) {
            // Uses the music stream at volume 50 of 100; each tick plays a 50 ms beep.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
        }
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
