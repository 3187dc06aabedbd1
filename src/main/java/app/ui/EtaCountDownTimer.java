/*
 * Counts down in one-second ticks, writing the whole seconds left into the ETA text view. When the
 * time runs out, it replaces that text with the processing string.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;

public final class EtaCountDownTimer extends CountDownTimer
{
  public final MainActivity activity;
  public final TextView etaView;

  public EtaCountDownTimer(TextView etaView, MainActivity activity, long millisInFuture)
  {
    super(millisInFuture, 1000L);
    this.etaView = etaView;
    this.activity = activity;
  }

  @Override
  public final void onFinish()
  {
    // A null text view skips the update on finish and on each tick.
    if (this.etaView != null)
      this.etaView.setText(this.activity.getString(R.string.processing));
  }

  @Override
  public final void onTick(long millisUntilFinished)
  {
    // All the seconds left are shown, so 75 000 ms left gives "ETA: 75s".
    long secondsLeft = millisUntilFinished / 1000L;
    if (this.etaView != null)
      this.etaView.setText("ETA: " + secondsLeft + "s");
  }
}
