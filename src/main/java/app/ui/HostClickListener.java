/*
 * Dialog button handler whose behaviour depends on kind. Kind 0 deletes the image shown in a
 * DetailActivity and goes back. Kind 1 opens this app's system settings page from a
 * DetailActivity. Any other kind does the same from a MainActivity. The host passed in must be the
 * class its kind expects, or the cast fails.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import app.util.Checks;
import com.zalbezo.aiartgenerator.DetailActivity;
import com.zalbezo.aiartgenerator.MainActivity;

public final class HostClickListener implements DialogInterface.OnClickListener{
    public final int kind;
    public final AppCompatActivity host;

    public HostClickListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                DetailActivity activity = (DetailActivity) this.host;
                Checks.checkNotNull("this$0", activity);
                // The shared flag is set before the delete task is started and before the screen
                // is left.
                AppState.imageDeleted = true;
                // A missing "id" extra gives 0L, which is still passed to ProcessTask.
                long imageId = activity.getIntent().getLongExtra("id", 0L);
                new ProcessTask(imageId).execute(activity);
                // Navigates back right after execute is called, without waiting for the task to
                // finish.
                activity.onBackPressed();
                return;
            }
            case 1: {
                Context context = (DetailActivity) this.host;
                Checks.checkNotNull("this$0", context);
                // Opens this app's page in the system settings.
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package:" URI built from this app's own package name tells the settings
                // action which app's details page to open.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
            default: {
                // Same steps as kind 1, but the host is cast to MainActivity.
                Context context = (MainActivity) this.host;
                Checks.checkNotNull("this$0", context);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return;
            }
        }
    }
}
