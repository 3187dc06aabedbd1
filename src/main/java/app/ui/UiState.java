package app.ui;

import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

/**
 * State of the detail (full image) screen, shared with the listeners, tasks and the merch screen
 * it starts. DetailActivity.onCreate fills it from the intent extras.
 */
public final class UiState {
    private UiState() {
    }

    /** Allows the main-thread fetch of the full Lexica image when sharing. */
    public static StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    /** Plain VM policy, so file Uris can be handed to other apps on download and share. */
    public static StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();

    /** Extra "image": a file path, or a Lexica image URL. */
    public static String imagePath;
    /** Extra "lexica": the image comes from Lexica, not from the gallery. */
    public static boolean isLexica;
    /** Extra "id": the database id of a gallery image. */
    public static long imageId;
    /** Extra "style": the style name of the image. */
    public static String style;
    /** Extra "promptText": the prompt of the image. */
    public static String promptText;
    /** Whether the image was a favourite when the screen opened. */
    public static boolean isFavorite;
    /** The detail screen's ImageView; its bitmap is the product image for the merch screen. */
    public static ImageView previewImage;
    /** The pre-inflated merch bottom sheet (bottomsheetlayout2). */
    public static View overlayView;
    /** Path to save once the storage permission is granted. */
    public static String pendingDownloadPath;
}
