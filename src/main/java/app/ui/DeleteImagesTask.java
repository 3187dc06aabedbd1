/*
 * Deletes gallery images off the UI thread. Rows whose IDs are listed are removed from
 * images_table inside one transaction, then each listed file that still exists is deleted from
 * storage. The ViewGroup argument serves only to supply a Context for opening ImageDatabase.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.util.Checks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.List;

public final class DeleteImagesTask extends AsyncTask<ViewGroup, Void, Void>
{
  public final List ids;
  public final List filepaths;

  public DeleteImagesTask(List ids, List filepaths)
  {
    this.ids = ids;
    this.filepaths = filepaths;
  }

  @Override
  public final Void doInBackground(ViewGroup[] params)
  {
    Checks.checkNotNullParameter("params", params);
    View view = params[0];
    Context context;
    SQLiteOpenHelper helper;
    // A null view or context leaves the helper null, and the task then does nothing.
    if (view != null && (context = view.getContext()) != null)
      helper = new ImageDatabase(context);
    else
      helper = null;
    if (helper != null)
    {
      System.out.println("DELETE IMAGES");
      List ids = this.ids;
      Checks.checkNotNullParameter("ids", ids);
      List filepaths = this.filepaths;
      Checks.checkNotNullParameter("filepaths", filepaths);
      SQLiteDatabase database = null;
      try
      {
        database = helper.getWritableDatabase();
        database.beginTransaction();
        // The IDs are joined into the SQL text, so IDs 4 and 7 produce the clause ID IN (4,7).
        database.delete("images_table", "ID IN (" + TextUtils.join(",", (Iterable)ids) + ")", null);
        // Because success is marked before the file loop, a failure while deleting files still
        // lets endTransaction commit the row deletions.
        database.setTransactionSuccessful();
        // remove the image files that belonged to the deleted rows
        for (String path : (List<String>)filepaths)
        {
          File file = new File(path);
          if (file.exists())
            file.delete();
        }
      }
      catch (Exception e)
      {
        FirebaseCrashlytics.getInstance().log("db_deleteImagesDBbyID_error");
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_deleteImagesDBbyID_error"));
      }
      finally
      {
        if (database != null)
        {
          database.endTransaction();
          database.close();
        }
      }
      helper.close();
    }
    return null;
  }
}
