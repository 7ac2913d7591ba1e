/*
 * Makes sure the bundled SQLite file is in the app's database folder, copying it from a raw
 * resource when a read-only open fails. It then opens the file into the activity's database field
 * and fills the activity's items list from one table. The constructor does these steps in that
 * order, so both activity fields are set by the time it returns.
 */
package cm.cyybc.a20140927071536;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class DbHelper {
	final MainActivity activity;

	public DbHelper(final MainActivity activity) {
		this.activity=activity;
		if (!databaseExists()) {
			try {
				copyDatabase();
			} catch (IOException e) {
				// A failed copy becomes an unchecked Error, so construction cannot finish without
				// a database file.
				throw new Error("Error copying database");
			}
		}
		activity.database = activity.openOrCreateDatabase(activity.DB_NAME,
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
		loadTable(activity.TABLE_NAME);
	}

	public void loadTable(String table) {
        Cursor cursor = activity.database.rawQuery("select * from " + table, null);
        // Each call assigns a fresh list holding column 0 of every row, in cursor order.
        activity.items = new ArrayList<String>();
        Log.v("debug", "");
        Log.v("debug", "");
        Log.v("debug", "软件中包括以下内容:");
        while (cursor.moveToNext()) {
        	activity.items.add(cursor.getString(0));
        	Log.v("debug", cursor.getString(0));
        }
        cursor.close();
	}

	public boolean databaseExists() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = MainActivity.DB_PATH + MainActivity.DB_NAME;
			// Any SQLiteException, such as one for a missing file, leaves checkDB null and is
			// reported as false. An opened handle is closed at once.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	public void copyDatabase() throws IOException {
		String filePath = MainActivity.DB_PATH + MainActivity.DB_NAME;
		File dir = new File(MainActivity.DB_PATH);
		if (!dir.exists()) {
			// mkdir creates only the last folder, so the parent must already exist.
			dir.mkdir();
		}
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}
		InputStream is = activity.getResources().openRawResource(R.raw.db);
		byte[] buffer = new byte[8192];
		int count = 0;
		try {
			// read returns -1 at the end of the stream, which ends the loop.
			while ((count = is.read(buffer)) > 0) {
				os.write(buffer, 0, count);
				os.flush();
			}
		} catch (IOException e) {
			// A part-copied file would open as if whole, so none is left behind.
			is.close();
			os.close();
			new File(filePath).delete();
			throw e;
		}
		try {
			is.close();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
