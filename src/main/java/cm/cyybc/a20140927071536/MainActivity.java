/*
 * Shows the first column of a bundled table as a list, with banner and interstitial ads, and opens
 * a detail screen carrying the tapped row's text. DbHelper fills database and items during
 * onCreate, and the adapter and click handler read items afterward.
 */
package cm.cyybc.a20140927071536;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvilix.view.FwBannerManager;
import com.lorvilix.view.FwInterstitialManager;

import java.util.List;

import mine.content.ContentActivity;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
	public static String DB_NAME = "db.db";
	public static String TABLE_NAME = "data";
	/**
	 * Fixed path to the app's own database folder; DbHelper both checks for the copy and writes it
	 * here.
	 */
	static String DB_PATH = "/data/data/cm.cyybc.a20140927071536/databases/";
	SQLiteDatabase database;
	private ListView listView;
	List<String> items;
	DbHelper dbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		FwBannerManager.init(MainActivity.this,
				getString(R.string.lorvilix_app_id));
		// 插屏广告初始化
		FwInterstitialManager.init(this, getString(R.string.lorvilix_app_id));
		// Must run before the adapter is built, because the adapter is given items, which DbHelper
		// assigns.
		dbHelper = new DbHelper(this);
		Log.v("debug", "1");
		listView = findViewById(R.id.MyListView);
		Log.v("debug", "2");
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,items));
        Log.v("debug", "3");
        listView.setOnItemClickListener(this);
        Log.v("debug", "4");
		LinearLayout ad_layout = findViewById(R.id.ad_layout);
		Log.v("debug", "5");
		// 加入轮播管理
		FwBannerManager.setParentView(ad_layout);
		Log.v("debug", "6");

	}
	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v("debug", "7");
    	// The interstitial is asked to show before the detail screen starts.
    	FwInterstitialManager.showInterstitial();
		Log.v("debug", "8");
		Intent intent = new Intent(this, ContentActivity.class);
		Log.v("debug", "9");
		// position indexes items directly because the adapter was built from that same list.
		intent.putExtra("cm.cyybc.a20140927071536.MESSAGE", items.get(position));
		Log.v("debug", "10");
		startActivity(intent);
		Log.v("debug", "11");
		
	}
}
