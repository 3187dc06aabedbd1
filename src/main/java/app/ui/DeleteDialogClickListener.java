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

/**
 * Dialog button handler whose payload and target types depend on kind. Kinds 0 and 1 behave the
 * same and open a store page; any other kind deletes the gallery's selected entries.
 */
public final class DeleteDialogClickListener
  implements DialogInterface.OnClickListener
{
  public final int kind;
  public final Object payload;
  public final KeyEvent.Callback target;

  /**
   * Callers must pass a String payload with a MainActivity target for kinds 0 and 1, and an
   * ImageGallery with a ViewGroup otherwise. A mismatch throws ClassCastException in onClick.
   */
  public DeleteDialogClickListener(Object paramObject, KeyEvent.Callback paramCallback, int paramInt)
  {
    this.kind = paramInt;
    this.payload = paramObject;
    this.target = paramCallback;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (this.kind)
    {
    case 0:
      String str3 = (String)this.payload;
      MainActivity localMainActivity4 = (MainActivity)this.target;
      int i5 = MainActivity.DEFAULT_STATE;
      Checks.checkNotNullParameter("$appPackageName", str3);
      Checks.checkNotNullParameter("this$0", localMainActivity4);
      Intent localIntent3 = new Intent("android.intent.action.VIEW");
      // The package name becomes the id query value of the store details address.
      localIntent3.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(str3)));
      localMainActivity4.startActivity(localIntent3);
      return;
    case 1:
      String str2 = (String)this.payload;
      MainActivity localMainActivity3 = (MainActivity)this.target;
      int i4 = MainActivity.DEFAULT_STATE;
      Checks.checkNotNullParameter("$appPackageName", str2);
      Checks.checkNotNullParameter("this$0", localMainActivity3);
      Intent localIntent2 = new Intent("android.intent.action.VIEW");
      localIntent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(str2)));
      localMainActivity3.startActivity(localIntent2);
      return;
    default:
      GalleryAdapter localImageGallery = (GalleryAdapter)this.payload;
      ViewGroup localViewGroup = (ViewGroup)this.target;
      Checks.checkNotNullParameter("this$0", localImageGallery);
      Checks.checkNotNullParameter("$parent", localViewGroup);
      GalleryAdapter.Companion.vibrate(localViewGroup);
      LinkedHashSet localLinkedHashSet = localImageGallery.selectedItems;
      // When the selection is empty, the toast is shown only if the parent still has a context.
      if (localLinkedHashSet.size() > 0)
      {
        ArrayList localArrayList1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(localLinkedHashSet, 10));
        Iterator localIterator2 = localLinkedHashSet.iterator();
        while (localIterator2.hasNext())
          localArrayList1.add(Long.valueOf(((PromptEntry)localIterator2.next()).id));
        // The set drops duplicate ids and keeps the selection order.
        Set localSet = new LinkedHashSet(localArrayList1);
        ArrayList localArrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(localLinkedHashSet, 10));
        Iterator localIterator1 = localLinkedHashSet.iterator();
        while (localIterator1.hasNext())
          localArrayList2.add(((PromptEntry)localIterator1.next()).imagePath);
        // The entries' prompt values, without duplicates, are the file paths DeleteImagesTask
        // removes.
        LinkedHashSet localLinkedHashSet1 = new LinkedHashSet(localArrayList2);
        // Both galleries drop the ids in memory before the database task runs, so the lists update
        // without waiting for it.
        AppState.firstGalleryAdapter.removeAll(localSet);
        AppState.favoritesAdapter.removeAll(localSet);
        List localList1 = CollectionsKt.toList(localSet);
        List localList2 = CollectionsKt.toList(localLinkedHashSet1);
        new DeleteImagesTask(localList1, localList2).execute(new ViewGroup[] { localViewGroup });
        localSet.clear();
        // Emptying selectedItems ends the selection once the delete has been handed off.
        localLinkedHashSet.clear();
        AppState.firstGalleryAdapter.updateDeleteText();
        AppState.favoritesAdapter.updateDeleteText();
        localViewGroup.getContext();
        Context localContext2 = localViewGroup.getContext();
        // The toast counts the images deleted, not those left.
        int i3 = localList1.size();
        MessageToast localMessageToast2 = new MessageToast(localContext2, localViewGroup.getContext().getString(i3 == 1 ? R.string.deletedimage : R.string.deletedimages));
        localMessageToast2.show();
      }
      else if (localViewGroup.getContext() != null)
      {
        Context localContext1 = localViewGroup.getContext();
        MessageToast localMessageToast1 = new MessageToast(localContext1, localViewGroup.getContext().getString(R.string.noimagesselected));
        localMessageToast1.show();
      }
      // Runs on both paths, so the placeholder always follows which list is shown.
      localImageGallery.setPlaceholderVisible(AppState.secondListShown);
      return;
    }
  }
}
