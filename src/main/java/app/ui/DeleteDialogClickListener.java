/*
 * Handles the positive button of two kinds of dialog. Kinds 0 and 1 open the app's Play Store
 * listing for the given package name, and other kinds delete the gallery items currently selected
 * in a GalleryAdapter. Deletion removes the entries from both shared adapters in AppState at once
 * and hands the database and file work to a DeleteImagesTask on the parent view group. It then
 * clears the selection and reports the result in a toast.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import app.util.Checks;
import messages.MessageToast;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DeleteDialogClickListener
  implements DialogInterface.OnClickListener
{
  public final int kind;
  public final Object payload;
  public final KeyEvent.Callback target;

  /**
   * Callers must pass a String payload with a MainActivity target for kinds 0 and 1, and an
   * GalleryAdapter with a ViewGroup otherwise. A mismatch throws ClassCastException in onClick.
   */
  public DeleteDialogClickListener(Object payload, KeyEvent.Callback target, int kind)
  {
    this.kind = kind;
    this.payload = payload;
    this.target = target;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (this.kind)
    {
    case 0:
      String appPackageName = (String)this.payload;
      MainActivity activity = (MainActivity)this.target;
      Checks.checkNotNullParameter("$appPackageName", appPackageName);
      Checks.checkNotNullParameter("this$0", activity);
      Intent intent = new Intent("android.intent.action.VIEW");
      // The package name is appended to the store listing address and sent as an ACTION_VIEW
      // intent, which the system routes to whatever app handles that address.
      intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(appPackageName)));
      activity.startActivity(intent);
      return;
    case 1:
      String packageName = (String)this.payload;
      MainActivity mainActivity = (MainActivity)this.target;
      Checks.checkNotNullParameter("$appPackageName", packageName);
      Checks.checkNotNullParameter("this$0", mainActivity);
      Intent viewIntent = new Intent("android.intent.action.VIEW");
      viewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName)));
      mainActivity.startActivity(viewIntent);
      return;
    default:
      GalleryAdapter adapter = (GalleryAdapter)this.payload;
      ViewGroup parent = (ViewGroup)this.target;
      Checks.checkNotNullParameter("this$0", adapter);
      Checks.checkNotNullParameter("$parent", parent);
      GalleryAdapter.Companion.vibrate(parent);
      LinkedHashSet selectedItems = adapter.selectedItems;
      if (selectedItems.size() > 0)
      {
        ArrayList idList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        Iterator idIterator = selectedItems.iterator();
        while (idIterator.hasNext())
          idList.add(Long.valueOf(((PromptEntry)idIterator.next()).id));
        // Copying into a LinkedHashSet drops duplicate IDs while keeping selection order; the same
        // is done for paths below.
        Set ids = new LinkedHashSet(idList);
        ArrayList pathList = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
        Iterator pathIterator = selectedItems.iterator();
        while (pathIterator.hasNext())
          pathList.add(((PromptEntry)pathIterator.next()).imagePath);
        LinkedHashSet paths = new LinkedHashSet(pathList);
        // Removing from both adapters keeps the gallery and favorites lists in step, since a
        // deleted entry may appear in either.
        AppState.firstGalleryAdapter.removeAll(ids);
        AppState.favoritesAdapter.removeAll(ids);
        // toList makes fresh lists before ids and selectedItems are cleared below, so the
        // background task still receives every ID and path.
        List deletedIds = CollectionsKt.toList(ids);
        List deletedPaths = CollectionsKt.toList(paths);
        new DeleteImagesTask(deletedIds, deletedPaths).execute(new ViewGroup[] { parent });
        ids.clear();
        selectedItems.clear();
        AppState.firstGalleryAdapter.updateDeleteText();
        AppState.favoritesAdapter.updateDeleteText();
        parent.getContext();
        Context context = parent.getContext();
        // The toast counts the images deleted, not those left.
        int deletedCount = deletedIds.size();
        // One deleted image picks the singular string; two or more pick the plural one.
        MessageToast deletedToast = new MessageToast(context, parent.getContext().getString(deletedCount == 1 ? R.string.deletedimage : R.string.deletedimages));
        deletedToast.show();
      }
      else if (parent.getContext() != null)
      {
        Context context = parent.getContext();
        MessageToast emptyToast = new MessageToast(context, parent.getContext().getString(R.string.noimagesselected));
        emptyToast.show();
      }
      // Runs on both paths, so the placeholder follows whichever list AppState.secondListShown
      // says is showing.
      adapter.setPlaceholderVisible(AppState.secondListShown);
      return;
    }
  }
}
