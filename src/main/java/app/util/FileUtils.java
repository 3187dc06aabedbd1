package app.util;

import com.zalbezo.aiartgenerator.MainActivity;

import java.io.File;

/**
 * File helpers of the image store.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The cache copy of a saved image that the results pager shows: a file of the same name in
     * cacheDir/viewpager (the folder MainActivity empties before each generation). The folder is
     * made if needed; the file itself is written by the caller.
     */
    public static File prepareFile(MainActivity activity, File source) {
        File folder = new File(activity.getCacheDir(), "viewpager");
        folder.mkdirs();
        return new File(folder, source.getName());
    }
}
