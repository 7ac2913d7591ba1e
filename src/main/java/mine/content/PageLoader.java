/*
 * Reads the rows whose title matches the activity's title and passes each row's text to the
 * activity's page splitter.
 */
package mine.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cm.cyybc.a20140927071536.MainActivity;

class PageLoader {
	final ContentActivity activity;
	public PageLoader(ContentActivity activity) {
		this.activity = activity;
		// The opened database is stored on the activity, which closes it in onDestroy.
		this.activity.database = activity.openOrCreateDatabase(MainActivity.DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
		this.loadTable(MainActivity.TABLE_NAME);
	}
	
	public void loadTable(String table){
		// The table name is joined into the SQL text, while the title is bound as a query
		// parameter.
		String sql = "select * from "+table+" where title = ?";
		Cursor cursor = activity.database.rawQuery(sql, new String[] { String.valueOf(activity.title) });
		while (cursor.moveToNext()) {
			// Column index 1 is taken as the page text.
			String content = cursor.getString(1);
			activity.splitPages(content.replace("*_*_*_*", ""));
		}
		cursor.close();
	}
	
}
