/*
 * Deletes the image whose id was given at construction, through an ImageDatabase opened on the
 * first Context passed to execute.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;

import app.util.Checks;

import java.util.Arrays;

public final class ProcessTask extends AsyncTask {
    public final long imageId;

    public ProcessTask(long imageId) {
        super();
        this.imageId = imageId;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        // Arrays.copyOf throws ArrayStoreException if any argument is not a Context; at least one
        // argument is required for contexts[0].
        Context[] contexts = Arrays.copyOf(objects, objects.length, Context[].class);
        Checks.checkParameter("params", contexts);

        (new ImageDatabase(contexts[0])).deleteImage(imageId);
        return null;
    }

}
