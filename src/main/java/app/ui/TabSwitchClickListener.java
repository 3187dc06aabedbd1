package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.MainActivity;
import app.util.Checks;

/**
 * Switches between two lists. Kind 0 shows listA and any other kind shows listB.
 */
public final class TabSwitchClickListener
  implements View.OnClickListener
{
  public final MainActivity activity;
  public final ImageView iconA;
  public final ImageView iconB;
  public final ImageView iconC;
  public final ImageView iconD;
  public final int kind;
  public final RecyclerView listA;
  public final RecyclerView listB;

  public TabSwitchClickListener(RecyclerView paramRecyclerView1, RecyclerView paramRecyclerView2, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, MainActivity paramMainActivity, int paramInt)
  {
    this.kind = paramInt;
    this.listA = paramRecyclerView1;
    this.listB = paramRecyclerView2;
    this.iconA = paramImageView1;
    this.iconB = paramImageView2;
    this.iconC = paramImageView3;
    this.iconD = paramImageView4;
    this.activity = paramMainActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (this.kind)
    {
    case 0:
      int j = MainActivity.DEFAULT_STATE;
      Checks.checkNotNullParameter("this$0", this.activity);
      // 0 is VISIBLE and 8 is GONE. The active tab's icon gets alpha 1.0 and the other gets 0.4.
      this.listA.setVisibility(0);
      this.listB.setVisibility(8);
      // Other code reads this flag to know which list is on screen, so it must match the
      // visibility set here.
      AppState.secondListShown = false;
      this.iconA.setAlpha(1.0F);
      // iconB and iconC swap between INVISIBLE (4) and VISIBLE, so both keep their layout space.
      this.iconB.setVisibility(4);
      this.iconC.setVisibility(0);
      this.iconD.setAlpha(0.4F);
      // Called after the flag is set, so the placeholders follow the new list.
      this.activity.updateEmptyPlaceholders();
      return;
    default:
      int i = MainActivity.DEFAULT_STATE;
      Checks.checkNotNullParameter("this$0", this.activity);
      this.listA.setVisibility(8);
      this.listB.setVisibility(0);
      AppState.secondListShown = true;
      this.iconA.setAlpha(0.4F);
      this.iconB.setVisibility(0);
      this.iconC.setVisibility(4);
      this.iconD.setAlpha(1.0F);
      this.activity.updateEmptyPlaceholders();
      return;
    }
  }
}
