/*
 * Loads saved images from the local images_table on a background thread and shows them in a
 * RecyclerView. doInBackground reads rows into PromptEntry objects, newest ID first. It keeps only
 * FAVORITE = 1 rows when the target view is the favorites list, and returns an empty list when
 * there are no rows or a caught failure occurs. onPostExecute then wraps the list in a new
 * GalleryAdapter, stores it in the AppState field that matches the target view, attaches it, and
 * asks MainActivity to refresh its empty-state placeholders. The same comparison of recyclerView
 * against favoritesRecyclerView picks both the query and the AppState field, so the two always
 * agree.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zalbezo.aiartgenerator.MainActivity;
import com.zalbezo.aiartgenerator.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.Checks;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GalleryLoadTask extends AsyncTask {
    public final MainActivity activity;
    public final RecyclerView recyclerView;
    public final RecyclerView favoritesRecyclerView;


    public GalleryLoadTask(final MainActivity mainActivity, final RecyclerView mainRecyclerView) {
        super();
        this.activity = mainActivity;
        this.recyclerView = mainRecyclerView;
        // Looked up once here, so the activity's layout must already hold that view when the task
        // is built; if findViewById returns null, a non-null target never equals it and is treated
        // as the main gallery.
        this.favoritesRecyclerView = (RecyclerView) mainActivity.findViewById(R.id.recycler_view_favorites);
    }

    @Override
    public final void onPostExecute(final Object result) {
        final List images = (List) result;
        Checks.checkNotNullParameter("images", images);
        final Collection collection = (Collection) images;
        // An empty result skips the layout manager setup but still installs an empty adapter, so
        // items from an earlier load are replaced.
        final boolean hasImages = !collection.isEmpty();
        final MainActivity activity = this.activity;
        final RecyclerView favoritesRecyclerView = this.favoritesRecyclerView;
        final RecyclerView mainRecyclerView = this.recyclerView;
        if (hasImages) {
            if (mainRecyclerView != null) {
                // The column count is activity.spanCount as read when the load finishes, not when
                // the task started.
                mainRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(activity.spanCount, StaggeredGridLayoutManager.VERTICAL));
            }

            // The adapter gets its own ArrayList holding the same entries, not the list object
            // returned by doInBackground.
            final ArrayList items = new ArrayList<>();
            items.addAll(collection);
            // Same test as in doInBackground: the main-gallery field is written unless the target
            // is the favorites view.
            if (!Checks.areEqual(mainRecyclerView, favoritesRecyclerView)) {
                AppState.firstGalleryAdapter = new GalleryAdapter(items);
                if (mainRecyclerView != null) {
                    mainRecyclerView.setAdapter(AppState.firstGalleryAdapter);
                }

            } else {
                AppState.favoritesAdapter = new GalleryAdapter(items);
                if (mainRecyclerView != null) {
                    mainRecyclerView.setAdapter(AppState.favoritesAdapter);
                }

            }
        } else if (!Checks.areEqual(mainRecyclerView, favoritesRecyclerView)) {
            AppState.firstGalleryAdapter = new GalleryAdapter(new ArrayList<>());
            if (mainRecyclerView != null) {
                mainRecyclerView.setAdapter(AppState.firstGalleryAdapter);
            }

        } else {
            AppState.favoritesAdapter = new GalleryAdapter(new ArrayList<>());
            if (mainRecyclerView != null) {
                mainRecyclerView.setAdapter(AppState.favoritesAdapter);
            }

        }
        // Called on every outcome, including an empty list, and only after the new adapter is
        // attached.
        activity.updateEmptyPlaceholders();
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        Checks.checkNotNullParameter("params", params);
        final MainActivity activity = this.activity;
        SQLiteOpenHelper databaseHelper = new ImageDatabase(activity);
        // The favorites list only shows images marked as favorite
        boolean favoritesOnly = Checks.areEqual(this.recyclerView, this.favoritesRecyclerView);
        final SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        // Stays the empty list unless the cursor has at least one row and every row is read
        // without an exception.
        Object result = CollectionsKt.emptyList();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery(favoritesOnly
                    ? "SELECT * FROM images_table WHERE FAVORITE = 1 ORDER BY ID DESC"
                    : "SELECT * FROM images_table ORDER BY ID DESC", null);

            Intrinsics.checkNotNull(cursor);
            // moveToFirst returns false for zero rows, which leaves result empty.
            if (cursor.moveToFirst()) {
                // getColumnIndex gives -1 for a missing column, so reading that column fails and
                // the catch block leaves the empty result.
                final int idIndex = cursor.getColumnIndex("ID");
                final int dataIndex = cursor.getColumnIndex("IMAGE");
                final int nameIndex = cursor.getColumnIndex("NAME");
                final int styleIndex = cursor.getColumnIndex("STYLE");
                final int favoriteIndex = cursor.getColumnIndex("FAVORITE");
                final int count = cursor.getCount();
                final ArrayList list = new ArrayList<>(count);
                // The loop runs getCount() times instead of testing moveToNext; for example, three
                // matching rows give three passes, each reading the current row before advancing.
                for (int i = 0; i < count; i++) {
                    final long id = cursor.getLong(idIndex);
                    final String imagePath = cursor.getString(dataIndex);
                    Checks.checkValue("cursor.getString(dataIndex)", imagePath);
                    final String promptText = cursor.getString(nameIndex);
                    Checks.checkValue("cursor.getString(nameIndex)", promptText);
                    final String style = cursor.getString(styleIndex);
                    Checks.checkValue("cursor.getString(styleIndex)", style);
                    final int favorite = cursor.getInt(favoriteIndex);
                    final PromptEntry entry = new PromptEntry(id, imagePath, promptText, style, favorite);
                    cursor.moveToNext();
                    list.add(entry);
                }
                result = list;
            }
        }
        catch (final Exception ex) {
            // Any exception from the query or row reads lands here; it is reported to Crashlytics
            // and the method still returns the unchanged empty result.
            FirebaseCrashlytics.getInstance().log("db_getAllImages_error");
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_getAllImages_error"));
        }
        finally {
            // Both handles are closed whether or not the read succeeded; the entries already in
            // the list do not need the cursor.
            if (cursor != null) {
                cursor.close();
            }

            if (readableDatabase != null) {
                readableDatabase.close();
            }
        }
        return result;
    }

}
