/*
 * Runnable whose taskId selects a reset of shared UI state held in AppState. Ids 0 to 2 re-enable
 * the action button. Ids 3 and 4 refresh both gallery adapters' action bars and then clear their
 * selections. Id 5 clears isDreaming. Id 6 ends selection mode with null-checked adapters unless
 * keepSelection is set. The default branch changes no state.
 */
package app.ui;

import com.zalbezo.aiartgenerator.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;


public final class TaskRunnable implements Runnable{
    public final int taskId;

    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskId) {
            case 0:
                // setEnabled changes a view, so this runnable must be run on the UI thread.
                AppState.actionButton().setEnabled(true);
                return;
            case 1:
                AppState.actionButton().setEnabled(true);
                return;
            case 2:
                AppState.actionButton().setEnabled(true);
                return;
            case 3: {
                // Both adapters are used without null checks here, unlike case 6, so each must be
                // set or this throws NullPointerException.
                AppState.firstGalleryAdapter.updateActionBar();
                AppState.favoritesAdapter.updateActionBar();
                AppState.firstGalleryAdapter.clearSelection();
                AppState.favoritesAdapter.clearSelection();
                return;
            }
            case 4: {
                AppState.firstGalleryAdapter.updateActionBar();
                AppState.favoritesAdapter.updateActionBar();
                AppState.firstGalleryAdapter.clearSelection();
                AppState.favoritesAdapter.clearSelection();
                return;
            }
            case 5: {
                // Only the flag is cleared; no view is touched in this branch.
                AppState.isDreaming = false;
                return;
            }
            case 6:
                // With keepSelection set, nothing changes, not even AppState.isSelecting.
                if (AppState.keepSelection) {
                    return;
                }
                AppState.isSelecting = false;
                // Each adapter is read from AppState again and null-checked on its own. Action
                // bars are updated before selections are cleared, matching the order in cases 3
                // and 4.
                GalleryAdapter galleryAdapter = AppState.firstGalleryAdapter;
                if (galleryAdapter != null) {
                    galleryAdapter.updateActionBar();
                }
                GalleryAdapter favoritesAdapter = AppState.favoritesAdapter;
                if (favoritesAdapter != null) {
                    favoritesAdapter.updateActionBar();
                }
                GalleryAdapter galleryAdapterToClear = AppState.firstGalleryAdapter;
                if (galleryAdapterToClear != null) {
                    galleryAdapterToClear.clearSelection();
                }
                GalleryAdapter favoritesAdapterToClear = AppState.favoritesAdapter;
                if (favoritesAdapterToClear != null) {
                    favoritesAdapterToClear.clearSelection();
                    return;
                }
                return;
            default: {
                // Reads a static value into a local and leaves all shared state unchanged.
                int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
        }
    }
}
