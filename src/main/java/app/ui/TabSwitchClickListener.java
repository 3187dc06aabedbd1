/*
 * Switches the main screen between the gallery list and the favorites list. The chosen list
 * becomes VISIBLE and the other GONE, the tab icons and underline markers are restyled, and
 * AppState.secondListShown records which list is up. The activity then refreshes its empty
 * placeholders.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbezo.aiartgenerator.MainActivity;
import app.util.Checks;

/**
 * Switches between two lists. Kind 0 shows galleryList and any other kind shows favoritesList.
 */
public final class TabSwitchClickListener
  implements View.OnClickListener
{
  /**
   * The two icon views and two line views are styled as a pair, and each kind sets all four, so
   * neither tab keeps styling from the other.
   */
  public final MainActivity activity;
  public final ImageView bookmarkIcon;
  public final ImageView favoriteLine;
  public final ImageView bookmarkLine;
  public final ImageView favoriteIcon;
  public final int kind;
  public final RecyclerView galleryList;
  public final RecyclerView favoritesList;

  public TabSwitchClickListener(RecyclerView galleryList, RecyclerView favoritesList, ImageView bookmarkIcon, ImageView favoriteLine, ImageView bookmarkLine, ImageView favoriteIcon, MainActivity activity, int kind)
  {
    this.kind = kind;
    this.galleryList = galleryList;
    this.favoritesList = favoritesList;
    this.bookmarkIcon = bookmarkIcon;
    this.favoriteLine = favoriteLine;
    this.bookmarkLine = bookmarkLine;
    this.favoriteIcon = favoriteIcon;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    switch (this.kind)
    {
    case 0:
      Checks.checkNotNullParameter("this$0", this.activity);
      // The active tab's icon gets alpha 1.0 and the other gets 0.4.
      this.galleryList.setVisibility(View.VISIBLE);
      this.favoritesList.setVisibility(View.GONE);
      // DeleteDialogClickListener reads this flag to decide the adapter's placeholder visibility
      // after a deletion.
      AppState.secondListShown = false;
      this.bookmarkIcon.setAlpha(1.0F);
      // favoriteLine and bookmarkLine swap between INVISIBLE and VISIBLE, so both keep their
      // layout space.
      this.favoriteLine.setVisibility(View.INVISIBLE);
      this.bookmarkLine.setVisibility(View.VISIBLE);
      this.favoriteIcon.setAlpha(0.4F);
      // Called last, once the lists, flag and tab styling all reflect the new tab.
      this.activity.updateEmptyPlaceholders();
      return;
    default:
      Checks.checkNotNullParameter("this$0", this.activity);
      // Mirrors kind 0 exactly, with the two lists, lines and alpha values swapped.
      this.galleryList.setVisibility(View.GONE);
      this.favoritesList.setVisibility(View.VISIBLE);
      AppState.secondListShown = true;
      this.bookmarkIcon.setAlpha(0.4F);
      this.favoriteLine.setVisibility(View.VISIBLE);
      this.bookmarkLine.setVisibility(View.INVISIBLE);
      this.favoriteIcon.setAlpha(1.0F);
      this.activity.updateEmptyPlaceholders();
      return;
    }
  }
}
