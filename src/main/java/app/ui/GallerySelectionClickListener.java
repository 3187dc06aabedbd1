/*
 * Serves the gallery's selection toolbar: kind 0 selects every item, kind 1 asks for confirmation
 * before deleting the selection, kind 2 leaves selection mode, and any other kind saves the
 * selected images to device storage. Selection state lives in the owning GalleryAdapter's
 * selectedItems set, which the delete dialog later reads and clears. Saving runs in a coroutine on
 * the IO dispatcher. Below API 30 it first needs storage write permission, and without it the
 * paths are parked in AppState.pendingDownloads until after the request.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.base.ApiUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import app.util.Checks;
import messages.MessageToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class GallerySelectionClickListener
  implements View.OnClickListener
{
  public final int kind;
  public final GalleryAdapter owner;
  public final ViewGroup parent;

  public GallerySelectionClickListener(GalleryAdapter adapter, ViewGroup parent, int kind)
  {
    this.kind = kind;
    this.owner = adapter;
    this.parent = parent;
  }

  @Override
  public final void onClick(View view)
  {
    switch (this.kind)
    {
    case 0:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      GalleryAdapter.Companion.vibrate(this.parent);
      // An empty gallery only shows a toast, so no selection is made and the delete counter is
      // left as it was.
      if (this.owner.getItemCount() == 0)
      {
        this.parent.getContext();
        Context toastContext = this.parent.getContext();
        String noImagesText = this.parent.getContext().getString(R.string.noimages);
        new MessageToast(toastContext, noImagesText).show();
      }
      else
      {
        // select every item of the gallery
        Set localSet1 = this.owner.selectedItems;
        localSet1.clear();
        localSet1.addAll((Collection)this.owner.items);
        // Every view in checkedViews gets a checkmark, so the visible items match the full
        // selection.
        Iterator localIterator1 = this.owner.checkedViews.iterator();
        while (localIterator1.hasNext())
          GalleryAdapter.Companion.showCheckmark((ImageView)localIterator1.next());
        this.owner.updateDeleteText();
      }
      return;
    case 1:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
      localBuilder.setTitle(view.getContext().getString(R.string.deleteAlert));
      localBuilder.setMessage(view.getContext().getString(R.string.sureAlertSelected));
      localBuilder.setNegativeButton(view.getContext().getString(R.string.cancel), new DialogActionListener(2));
      String deleteLabel = view.getContext().getString(R.string.delete);
      // Kind 2 sends the dialog's positive button to the deletion branch of
      // DeleteDialogClickListener, with this adapter as payload and the parent as target, the
      // pairing that branch casts to.
      DeleteDialogClickListener localListener = new DeleteDialogClickListener(this.owner, this.parent, 2);
      localBuilder.setPositiveButton(deleteLabel, localListener);
      localBuilder.create().show();
      return;
    case 2:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      GalleryAdapter.Companion.vibrate(this.parent);
      AppState.isSelecting = false;
      this.owner.clearSelection();
      this.owner.updateActionBar();
      return;
    default:
      Checks.checkNotNullParameter("this$0", this.owner);
      Checks.checkNotNullParameter("$parent", this.parent);
      GalleryAdapter.Companion.vibrate(this.parent);
      Set localSet2 = this.owner.selectedItems;
      if (localSet2.isEmpty())
      {
        // With nothing selected, emptyStateView provides the toast context; if it is null, no
        // toast appears.
        View localView = this.owner.emptyStateView;
        if (localView != null)
        {
          Context emptyContext = localView.getContext();
          String noSelectionText = localView.getContext().getString(R.string.noimagesselected);
          new MessageToast(emptyContext, noSelectionText).show();
        }
        return;
      }
      // The selection is copied to a list before its paths are mapped, so the coroutine gets its
      // own list of image paths.
      Iterable localIterable = (Iterable)CollectionsKt.toList(localSet2);
      ArrayList localArrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(localIterable, 10));
      Iterator localIterator2 = localIterable.iterator();
      while (localIterator2.hasNext())
        localArrayList.add(((PromptEntry)localIterator2.next()).imagePath);
      Context context = this.parent.getContext();
      if (context == null)
        return;
      // The parent's context must be the MainActivity itself; any other context fails this cast
      // with ClassCastException.
      MainActivity activity = (MainActivity)context;
      FirebaseCrashlytics localErrorReporter;
      RuntimeException localRuntimeException;
      // From API 30 on, no storage permission is requested and the paths go straight to
      // SendItemsCoroutine.
      if (Build.VERSION.SDK_INT >= 30)
      {
        CoroutineScope localScope1 = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        try
        {
          BuildersKt.launch(localScope1, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendItemsCoroutine(localArrayList, activity, null));
          return;
        }
        catch (Exception localException1)
        {
          // Only a failure while launching is caught; errors thrown later inside the coroutine do
          // not reach this handler.
          localErrorReporter = ApiUtils.getInstanceFor("downloadSelectedImgsError");
          localRuntimeException = new RuntimeException("downloadSelectedImgsError");
        }
      }
      else
      {
        // below API 30 the storage permission is needed; the download resumes once it is granted
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
        {
          // A result other than 0, PERMISSION_GRANTED, triggers the request, and the paths are
          // parked in AppState.pendingDownloads rather than saved now.
          ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, activity.STORAGE_PERMISSION_REQUEST_CODE);
          AppState.pendingDownloads = localArrayList;
          return;
        }
        CoroutineScope localScope2 = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        try
        {
          BuildersKt.launch(localScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImagesCoroutine(localArrayList, activity, null));
          activity.runOnUiThread(new ActionRunnable(activity, 11));
          return;
        }
        catch (Exception localException2)
        {
          localErrorReporter = ApiUtils.getInstanceFor("downloadSelectedImgsError");
          localRuntimeException = new RuntimeException("downloadSelectedImgsError");
        }
      }
      // Reached only from either catch block, after which the exception is recorded with the
      // reporter chosen there.
      localErrorReporter.recordException(localRuntimeException);
      return;
    }
  }
}
