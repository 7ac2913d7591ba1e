/*
 * Shows one titled text from a local database as pages the user steps through with front and next
 * buttons. onCreate reads the title from the launching intent, then builds a PageLoader, which
 * opens the database into the shared database field and fills pages through splitPages. turnPage
 * then shows one page at a time, and onDestroy closes the database.
 */
package mine.content;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cm.cyybc.a20140927071536.R;

import com.lorvilix.view.FwBannerManager;
import com.lorvilix.view.FwInterstitialManager;

public class ContentActivity extends Activity {
	String title;
	PageLoader loader;
	SQLiteDatabase database;
	int pageIndex;
	TextView textView;
	String[] pages = new String[0];
	public static String dbName = "db.db";
	public static String tableName = "data";
	/**
	 * Cuts after the final character, after a character of code 10 once more than 180 characters
	 * have passed since the last cut, or after any listed break character once more than 220 have
	 * passed. Each call replaces pages, so with several matching rows only the last row's pages
	 * remain.
	 */
	public void splitPages(String content) {
		int num = 0;
		int startPointer = 0;
		String buffer = "";
		for (int i = 0; i < content.length(); i++) {
			num++;
			char word = content.charAt(i);
			if (i == (content.length() - 1)
					|| ((num > 180) && (word == 10))
					|| ((num > 220) && ((word == 10)||(word == 12290)||(word == 65292)||(word == 12290)||(word == 44)||(word == 65307)||(word == 46) || word == 59))) {
				if (buffer.length() > 0)
					buffer += "_a_b_c_d_e_";
				buffer += content.substring(startPointer, i + 1);
				startPointer = i + 1;
				num = 0;
			}
		}
		// Pieces are joined with a marker and split back on it; the limit of 500 caps the page
		// count, with the last page holding the rest. Empty content yields one empty page.
		pages = buffer.split("_a_b_c_d_e_", 500);
	}

	public void turnPage(boolean isGoNext) {
		if (isGoNext) {
			if (pageIndex + 1 == pages.length)
				return;
			pageIndex++;
		} else {
			if (pageIndex == 0)
				return;
			pageIndex--;
		}
		textView.setText(pages[pageIndex].replace("\r", "\n"));
		frontButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		if (pageIndex == 0)
			frontButton.setVisibility(View.GONE);
		if (pageIndex + 1 == pages.length)
			nextButton.setVisibility(View.GONE);
		// Page indexes 0, 5, 10 and so on show an interstitial, including the first page shown on
		// create.
		if(pageIndex%5==0){
			FwInterstitialManager.showInterstitial();
		}
	}
	Button frontButton;
	Button nextButton;
	public void frontPage(View view) {
		turnPage(false);
	}
	public void nextPage(View view) {
		turnPage(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		Intent intent = getIntent();
		title = intent
				.getStringExtra("cm.cyybc.a20140927071536.MESSAGE");
		loader = new PageLoader(this);
		frontButton = findViewById(R.id.button_front);
		nextButton = findViewById(R.id.button_next);
		textView = findViewById(R.id.textView1);
		textView.setTextSize(20);
		// Starting at -1 lets turnPage(true) land on page 0 and set the buttons; the title is read
		// before the loader is built because the loader queries by it.
		pageIndex = -1;
		if (pages.length > 0)
			turnPage(true);
		FwBannerManager.setParentView(findViewById(R.id.lorvilixAD_layout));
	}

	@Override
	protected void onDestroy() {
		database.close();
		super.onDestroy();
	}
}
