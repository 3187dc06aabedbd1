package app.ui;

import android.os.CountDownTimer;

public final class ModeCountdownTimer extends CountDownTimer {
    public  ModeCountdownTimer(int mode) {
        // Mode 1 runs for 10 seconds and any other mode for 60. Ticks are every 1000 ms.
        super((long)(mode != 1 ? 60 : 10) * 1000, (long)1000);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
