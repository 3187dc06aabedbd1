/*
 * Clears a shared Ref.BooleanRef flag to false when run, so all code holding the same reference
 * then reads it as false.
 */
package app.ui;

import com.zalbezo.aiartgenerator.DetailActivity;
import app.util.Checks;
import kotlin.jvm.internal.Ref;

public final class ClickedResetRunnable
  implements Runnable
{
  public final Ref.BooleanRef clickedState;
  public final int kind;

  public ClickedResetRunnable(Ref.BooleanRef clickedState, int kind)
  {
    this.kind = kind;
    this.clickedState = clickedState;
  }

  @Override
  public final void run()
  {
    Checks.checkNotNullParameter("$isClicked", this.clickedState);
    this.clickedState.element = false;
  }
}
