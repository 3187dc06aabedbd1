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

/**
 * Removes the given ids from images_table, then deletes the files at the given paths, away from
 * the main thread.
 */
public final class DeleteImagesTask extends AsyncTask<ViewGroup, Void, Void>
{
  public final List ids;
  public final List filepaths;

  public DeleteImagesTask(List paramList1, List paramList2)
  {
    this.ids = paramList1;
    this.filepaths = paramList2;
  }

  @Override
  public final Void doInBackground(ViewGroup[] paramVarArgs)
  {
    Checks.checkNotNullParameter("params", paramVarArgs);
    // Only the first view is used, and only for its context. A null view or context makes the task
    // do nothing.
    View localView = paramVarArgs[0];
    Context localContext;
    SQLiteOpenHelper localHelper;
    if (localView != null && (localContext = localView.getContext()) != null)
      localHelper = new ImageDatabase(localContext);
    else
      localHelper = null;
    if (localHelper != null)
    {
      System.out.println("DELETE IMAGES");
      List localList = this.ids;
      Checks.checkNotNullParameter("ids", localList);
      List localList1 = this.filepaths;
      Checks.checkNotNullParameter("filepaths", localList1);
      SQLiteDatabase localDatabase = null;
      try
      {
        localDatabase = localHelper.getWritableDatabase();
        localDatabase.beginTransaction();
        // The ids are joined with commas, so [3, 7, 9] becomes "ID IN (3,7,9)".
        localDatabase.delete("images_table", "ID IN (" + TextUtils.join(",", (Iterable)localList) + ")", null);
        // The transaction is marked successful before any file is touched, so the rows stay
        // deleted even if removing a file throws. Paths that do not exist are skipped.
        localDatabase.setTransactionSuccessful();
        // remove the image files that belonged to the deleted rows
        for (String str : (List<String>)localList1)
        {
          File localFile = new File(str);
          if (localFile.exists())
            localFile.delete();
        }
      }
      catch (Exception localException)
      {
        FirebaseCrashlytics.getInstance().log("db_deleteImagesDBbyID_error");
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("db_deleteImagesDBbyID_error"));
      }
      finally
      {
        // endTransaction commits or rolls back, and it runs whenever a database was opened.
        if (localDatabase != null)
        {
          localDatabase.endTransaction();
          localDatabase.close();
        }
      }
      localHelper.close();
    }
    return null;
  }
}
