/*
 * Keeps one SQLite table of generated images, each row holding a file path, a title, a style and a
 * favourite flag under an auto-increment id. insertImage refuses paths whose file is missing and
 * returns the new id or 0, deleteImage removes the file and then its row, and updateFavorite
 * overwrites the flag. Most failures are caught inside these methods, so callers see a 0 id or an
 * unchanged table rather than an exception.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import app.base.ApiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Create a database to beheld on device containing the Images
 */
public final class ImageDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "image_database";
    /**
     * Raising this makes the helper call onUpgrade on existing databases, which drops all stored
     * rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String IMAGES_TABLE_NAME = "images_table";
    private static final String COLUMN_ID = "ID";
    private static final String COLUMN_IMAGE = "IMAGE";
    private static final String COLUMN_NAME = "NAME";
    private static final String COLUMN_STYLE = "STYLE";
    private static final String COLUMN_FAV = "FAVORITE";

    public ImageDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the new row id, or 0 when the file is missing, the insert fails or an exception is
     * caught; AUTOINCREMENT ids start at 1, so 0 never names a real row.
     */
    public final long insertImage(String imageURI, String title, String style) {
        final SQLiteDatabase database = getWritableDatabase();
        try {
            final File file = new File(imageURI);
            if (!file.exists()) {
                return 0; // return invalid id in case of error
            }
            final ContentValues values = new ContentValues();
            values.put(COLUMN_IMAGE, imageURI);
            values.put(COLUMN_NAME, title);
            values.put(COLUMN_STYLE, style);
            values.put(COLUMN_FAV, 0);
            final long result = database.insert(IMAGES_TABLE_NAME, null, values);
            // SQLiteDatabase.insert returns -1 on failure, which is mapped to 0 so callers test a
            // single invalid value.
            return result == -1 ? 0 : result;
        } catch (Exception exception) {
            // A null path reaches here, since the File constructor throws NullPointerException for
            // it.
            ApiUtils.failWith("db_addImage_error", ApiUtils.getInstanceFor("db_addImage_error"));
        }
        return 0; // return invalid id in case of error
    }

    /**
     * Reads the row first to learn the stored path, deletes that file if present, then deletes the
     * row; an unknown id matches no row and leaves both file and table untouched.
     */
    public final void deleteImage(long imageId) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            final String query = "SELECT * FROM " + IMAGES_TABLE_NAME + " WHERE " + COLUMN_ID + " = ?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(imageId)});

            if (cursor.moveToFirst()) {
                final String imagePath = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
                final File file = new File(imagePath);
                if (file.exists()) {
                    // The result of delete is not checked, so the row is removed even when the
                    // file stays on disk.
                    file.delete();
                }
                database.delete(IMAGES_TABLE_NAME, COLUMN_ID + " = ?", new String[]{String.valueOf(imageId)});
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log("db_deleteImage_error");
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_deleteImage_error"));
        } finally {
            // Cursor and database are released in finally on both the normal and the error path.
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Writes newFavState as given into FAVORITE for the row with imageId; an unknown id updates
     * zero rows without error.
     */
    public final void updateFavorite(int newFavState, long imageId) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put(COLUMN_FAV, newFavState);
            database.update(IMAGES_TABLE_NAME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(imageId)});
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log("db_updateFavorite_error");
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_updateFavorite_error", exception));
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created, and onUpgrade calls it
     * after its own drop.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        try {
            if (database != null) {
                // Dropping first lets the create statement succeed even when the table already
                // exists.
                database.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE_NAME);
            }
            // INTEGER PRIMARY KEY AUTOINCREMENT means SQLite never reuses the id of a deleted row;
            // FAVORITE holds the int written by insertImage and updateFavorite.
            final String createStatement = "CREATE TABLE " + IMAGES_TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUMN_IMAGE + " TEXT, " +
                    COLUMN_NAME + " TEXT, " +
                    COLUMN_STYLE + " TEXT, " +
                    COLUMN_FAV + " INTEGER" +
                    ")";
            if (database != null) {
                database.execSQL(createStatement);
            }
        } catch (Exception exception) {
            ApiUtils.failWith("db_onCreate_error", ApiUtils.getInstanceFor("db_onCreate_error"));
        }
    }

    /**
     * Any version change discards every stored row, while the image files on disk are left in
     * place. The database stays open: the helper owns it and goes on using it.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            if (database != null) {
                database.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE_NAME);
            }
            // onCreate drops the table again before creating it; that second drop finds nothing to
            // remove.
            onCreate(database);
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().log("db_onUpgrade_error");
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_onUpgrade_error"));
        }
    }
}
