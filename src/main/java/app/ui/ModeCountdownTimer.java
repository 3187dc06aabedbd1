package app.ui;

import android.os.CountDownTimer;

public final class ModeCountdownTimer extends CountDownTimer {
    public  ModeCountdownTimer(int mode) {
        // Mode 1 passes 10 as the total duration and any other mode passes 60. Ticks are every
        // 1000 ms.
        super((long)(mode != 1 ? 60 : 10), (long)1000);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long l) {

    }

}
