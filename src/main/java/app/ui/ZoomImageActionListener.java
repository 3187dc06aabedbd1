/*
 * Click handler for an image detail screen. Action 0 shares the file at imagePath through a
 * chooser, action 1 copies it into the media store and shows a toast, and any other value finishes
 * the screen and opens MainActivity with imagePath sent as the promptText extra. Each branch first
 * plays the bounce animation on the tapped button.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.zalbezo.aiartgenerator.DetailActivity;

import java.io.File;
import java.io.FileNotFoundException;

import messages.MessageToast;

public final class ZoomImageActionListener implements View.OnClickListener {

    public final int action;

    public final ImageButton button;

    public final String imagePath;

    public final DetailActivity activity;



    public ZoomImageActionListener(ImageButton button, DetailActivity activity, String imagePath, int action) {
        this.action = action;
        this.button = button;
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ImageButton shareButton = button;
                String imagePath = this.imagePath;
                shareButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
                // Installing an empty VmPolicy replaces the current one, so StrictMode's file Uri
                // exposure check does not fire when the file Uri below is passed to another app.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

                activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("image/*");
                // Uri.fromFile yields a file scheme Uri for the path exactly as given.
                shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)));

                return;
            }

            case 1: {
                ImageButton saveButton = button;
                String imagePath = this.imagePath;
                saveButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                activity.getIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent shareIntent = new Intent();
                try {
                    // The file at imagePath is copied into the media store with title and
                    // description "zalbezo". A missing file escapes as an unchecked exception, so
                    // the toast is not shown.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), imagePath, "zalbezo", "zalbezo");
                } catch (FileNotFoundException e) {
                    // The checked exception is rethrown unchanged; writing it as throw lets the
                    // compiler see the branch ends here.
                    throw sneakyThrow(e);
                }
                String toastText = activity.getString(R.string.imagesaved);
                new MessageToast(activity, toastText).show();
                return;
            }

            // Any action other than 0 and 1 lands here.
            default: {
                ImageButton recreateButton = button;
                String imagePath = this.imagePath;
                recreateButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bounce));
                System.out.println("recrear pulsado");
                Intent mainIntent = new Intent(activity, MainActivity.class);
                // Whatever string this listener holds in imagePath becomes MainActivity's
                // promptText extra.
                mainIntent.putExtra("promptText", imagePath);
                activity.finish();
                activity.startActivity(mainIntent);
                activity.finish();
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // with its own type.
        throw (T) thrown;
    }
}
