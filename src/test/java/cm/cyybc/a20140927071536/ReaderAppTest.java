/*
 * Robolectric tests of the reader app. launch starts the launcher activity with its database path
 * set, and open follows a row tap into ContentActivity; InterstitialTest reuses both. The tests
 * check the listed titles, that an existing database is kept, the title passed in the intent, page
 * turning to the end, and empty or missing content.
 */
package cm.cyybc.a20140927071536;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mine.content.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderAppTest {
	/**
	 * The intent extra key that carries the chosen title to ContentActivity; the tests read it
	 * from started intents and set it on hand-built ones.
	 */
	static final String MESSAGE = "cm.cyybc.a20140927071536.MESSAGE";

	/** Starts the app as a launcher does, with DB_PATH pointed at this machine's databases folder. */
	public static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Set before the activity is built, because setup runs its creation; the trailing slash
		// lets a file name be appended to the folder.
		MainActivity.DB_PATH = app.getDatabasePath(MainActivity.DB_NAME).getParent() + "/";
		// Uses the package's launcher intent rather than naming MainActivity, so whatever activity
		// the manifest marks as launcher is started; the cast below fails if that is not a
		// MainActivity.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// A missing launcher class fails the test at once instead of returning null.
			throw new AssertionError(e);
		}
	}

	/** Opens the title at position in the reader, as a tap on its row does. */
	public static ContentActivity open(int position) {
		MainActivity main = launch();
		((ListView) main.findViewById(R.id.MyListView)).performItemClick(null, position, position);
		// The tap only records the intent on the shadow; building ContentActivity from that intent
		// is what opens the reader.
		return Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Reads every title from the list's adapter, in adapter order.
	 */
	private static List<String> titles(MainActivity main) {
		ListView list = main.findViewById(R.id.MyListView);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add((String) list.getAdapter().getItem(i));
		return titles;
	}

	@Test
	public void launcherListsEveryTitleOfTheBundledDatabase() {
		assertEquals(Arrays.asList("The Long Road", "A Short Note", "Morning"), titles(launch()));
	}

	@Test
	public void aDatabaseAlreadyThereIsKept() {
		// Creates a database at the path launch will use, holding one row, before launching; the
		// assertion then shows MainActivity reads this file rather than replacing it.
		File path = RuntimeEnvironment.getApplication().getDatabasePath(MainActivity.DB_NAME);
		path.getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		db.execSQL("create table data (title text, content text)");
		db.execSQL("insert into data values (?, ?)", new Object[] { "Kept", "text" });
		db.close();
		assertEquals(Arrays.asList("Kept"), titles(launch()));
	}

	@Test
	public void tappingARowOpensItsTitleInTheReader() {
		MainActivity main = launch();
		((ListView) main.findViewById(R.id.MyListView)).performItemClick(null, 1, 1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("A Short Note", started.getStringExtra(MESSAGE));
	}

	@Test
	public void theReaderTurnsPagesToTheLastOne() {
		ContentActivity reader = open(0);
		TextView text = reader.findViewById(R.id.textView1);
		View previous = reader.findViewById(R.id.button_front), next = reader.findViewById(R.id.button_next);
		assertTrue(text.getText().toString().startsWith("Line 1:"));
		assertEquals(View.GONE, previous.getVisibility());
		next.performClick();
		assertTrue(text.getText().toString().contains("Line 4:"));
		assertEquals(View.VISIBLE, previous.getVisibility());
		previous.performClick();
		assertTrue(text.getText().toString().startsWith("Line 1:"));
		// Clicks next until it hides, capped at 100 pages so a button that never hides cannot loop
		// forever; no page may show the *_* text.
		for (int page = 1; next.getVisibility() == View.VISIBLE && page < 100; page++) {
			next.performClick();
			assertFalse(text.getText().toString().contains("*_*"));
		}
		assertTrue(text.getText().toString().trim().startsWith("Line 58:"));
		assertTrue(text.getText().toString().endsWith("stone bridge."));
	}

	@Test
	public void emptyContentGivesOneEmptyPage() {
		MainActivity main = launch();
		// Adds a row with empty content through the main activity's database, then opens the
		// reader directly with that title as the extra.
		main.database.execSQL("insert into data values (?, ?)", new Object[] { "Empty", "" });
		ContentActivity reader = Robolectric.buildActivity(ContentActivity.class,
				new Intent(main, ContentActivity.class).putExtra(MESSAGE, "Empty")).setup().get();
		assertEquals("", ((TextView) reader.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, reader.findViewById(R.id.button_front).getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.button_next).getVisibility());
	}

	@Test
	public void aTitleWithNoRowOpensAnEmptyReader() {
		// An intent with no title extra still opens a reader, with no text and both page buttons
		// gone.
		ContentActivity reader = Robolectric.buildActivity(ContentActivity.class,
				new Intent(launch(), ContentActivity.class)).setup().get();
		assertEquals("", ((TextView) reader.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, reader.findViewById(R.id.button_front).getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.button_next).getVisibility());
	}
}
