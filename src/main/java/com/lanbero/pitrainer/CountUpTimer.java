/*
 * Turns Android's countdown timer into one that counts up: each tick is converted to whole seconds
 * elapsed and passed to the abstract per-second hook.
 */
package com.lanbero.pitrainer;

import android.os.CountDownTimer;

public abstract class CountUpTimer extends CountDownTimer {
    private static final long INTERVAL_MS = 1000;
    private final long duration;

    protected CountUpTimer(long durationMs) {
        super(durationMs, INTERVAL_MS);
        this.duration = durationMs;
    }

    @Override
    public void onTick(long msUntilFinished) {
        // Integer division truncates, e.g. duration 5000 with 3400 ms left gives 1.
        int elapsedTime = (int) ((this.duration - msUntilFinished) / 1000);
        onTick(elapsedTime);
    }

    public abstract void onTick(int second);

    @Override
    public void onFinish() {
        // report the full duration in seconds as the final tick
        onTick((int) (this.duration / 1000));
    }

}
