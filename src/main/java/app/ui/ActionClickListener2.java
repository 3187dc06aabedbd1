package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import appsupport.AlertParams;
import appsupport.ReportHelper;
import collections.CollectionHelpers;
import collections.SizeHelpers;
import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.android.gms.internal.ads.yn0;
import compat.PermissionCompat;
import coroutines.DispatcherHolder;
import coroutines.Scopes;
import lang.Checks;
import message.MessageToast;
import reporting.ErrorReporter;
import scope.JobScope;
import state.SelectionFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * One click handler shared by the gallery's action buttons. kind picks the action: 0 selects every
 * item, 1 asks before deleting the selection, 2 leaves selection mode, and any other value passes
 * the selected entries' prompts on to background work.
 */
public final class ActionClickListener2
  implements View.OnClickListener
{
  public final int kind;
  public final ImageGallery owner;
  public final ViewGroup parent;

  public ActionClickListener2(ImageGallery paramImageGallery, ViewGroup paramViewGroup, int paramInt)
  {
    this.kind = paramInt;
    this.owner = paramImageGallery;
    this.parent = paramViewGroup;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (this.kind)
    {
    case 0:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      ImageGallery.vibrate(this.parent);
      // With an empty gallery only a toast is shown, and the current selection is left as it is.
      if (this.owner.itemCount() == 0)
      {
        this.parent.getContext();
        Context localContext1 = this.parent.getContext();
        String str1 = this.parent.getContext().getString(R.string.noimages);
        new MessageToast(localContext1, str1).show();
      }
      else
      {
        // select every item of the gallery
        Set localSet1 = this.owner.selectedItems;
        // Clearing first makes the selection equal to the gallery's items. Being a set, it holds
        // each entry once.
        localSet1.clear();
        localSet1.addAll((Collection)this.owner.items);
        Iterator localIterator1 = this.owner.selectionIcons.iterator();
        while (localIterator1.hasNext())
          ImageGallery.showSelected((ImageView)localIterator1.next());
        this.owner.refresh();
      }
      return;
    case 1:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      yn0 localBuilder = new yn0(paramView.getContext());
      localBuilder.q(paramView.getContext().getString(R.string.deleteAlert));
      localBuilder.n(paramView.getContext().getString(R.string.sureAlertSelected));
      localBuilder.p(paramView.getContext().getString(R.string.cancel), new CancelClickListener(2));
      String str2 = paramView.getContext().getString(R.string.delete);
      // Kind 2 makes the dialog listener read its payload as an ImageGallery and its target as a
      // ViewGroup, which matches the arguments here.
      DeleteDialogClickListener localListener = new DeleteDialogClickListener(this.owner, this.parent, 2);
      AlertParams localParams = (AlertParams)localBuilder.y;
      localParams.positiveButtonText = str2;
      localParams.positiveButtonListener = localListener;
      localBuilder.j().show();
      return;
    case 2:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      ImageGallery.vibrate(this.parent);
      // The global flag is cleared first, so the clearing and action-bar update that follow
      // already see selection mode as off.
      SelectionFlags.selecting = false;
      this.owner.clearSelection();
      this.owner.updateActionBar();
      return;
    default:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      ImageGallery.vibrate(this.parent);
      Set localSet2 = this.owner.selectedItems;
      // With nothing selected, no work starts. The toast appears only when emptyStateView exists.
      if (localSet2.isEmpty())
      {
        View localView = this.owner.emptyStateView;
        if (localView != null)
        {
          Context localContext2 = localView.getContext();
          String str3 = localView.getContext().getString(R.string.noimagesselected);
          new MessageToast(localContext2, str3).show();
        }
        return;
      }
      Iterable localIterable = (Iterable)CollectionHelpers.toList(localSet2);
      ArrayList localArrayList = new ArrayList(SizeHelpers.collectionSizeOrDefault(localIterable));
      Iterator localIterator2 = localIterable.iterator();
      while (localIterator2.hasNext())
        localArrayList.add(((PromptEntry)localIterator2.next()).prompt);
      Context localContext3 = this.parent.getContext();
      // A null context ends the click silently. Any context other than MainActivity makes the cast
      // below throw ClassCastException.
      if (localContext3 == null)
        return;
      MainActivity localMainActivity = (MainActivity)localContext3;
      ErrorReporter localErrorReporter;
      RuntimeException localRuntimeException;
      // From API 30 the work starts without checking the storage permission.
      if (Build.VERSION.SDK_INT >= 30)
      {
        JobScope localScope1 = Scopes.create(DispatcherHolder.io);
        try
        {
          com.bumptech.glide.d_2.F(localScope1, new SendItemsCoroutine(localArrayList, localMainActivity, null));
          return;
        }
        catch (Exception localException1)
        {
          localErrorReporter = ReportHelper.reporterWithLog("downloadSelectedImgsError");
          localRuntimeException = new RuntimeException("downloadSelectedImgsError");
        }
      }
      else
      {
        // below API 30 the storage permission is needed; the download resumes once it is granted
        if (PermissionCompat.checkSelfPermission(localMainActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
        {
          PermissionCompat.requestPermissions(localMainActivity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, localMainActivity.storagePermissionRequestCode);
          // Only the latest request is kept, so a second click that still lacks the permission
          // overwrites the earlier list.
          AppState.pendingDownloads = localArrayList;
          return;
        }
        JobScope localScope2 = Scopes.create(DispatcherHolder.io);
        try
        {
          com.bumptech.glide.d_2.F(localScope2, new DownloadCoroutine(localArrayList, localMainActivity, null));
          localMainActivity.runOnUiThread(new UiRunnable(localMainActivity, 11));
          return;
        }
        catch (Exception localException2)
        {
          localErrorReporter = ReportHelper.reporterWithLog("downloadSelectedImgsError");
          localRuntimeException = new RuntimeException("downloadSelectedImgsError");
        }
      }
      // Both catch blocks end up here, so this line runs only when starting the work threw.
      localErrorReporter.report(localRuntimeException);
      return;
    }
  }
}
