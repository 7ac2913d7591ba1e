/*
 * Robolectric tests of the interstitial. Each test launches the app, writes a list of ads under
 * the key the director reads, and taps a title to show the interstitial over the activity. They
 * check the director's show and click counters, the overlay, swipes, the timer, the Wi-Fi
 * switches, closing, a new interstitial in the reader and the banners. The director is one shared
 * instance, so counters are read at the start of a test and compared as differences.
 */
package com.lorvilix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import cm.cyybc.a20140927071536.MainActivity;
import cm.cyybc.a20140927071536.R;
import cm.cyybc.a20140927071536.ReaderAppTest;

import com.lorvilix.CacheHelper;
import com.lorvilix.config.Constants;
import com.lorvilix.model.ad.bean.AdSwitches;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import mine.content.ContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
	private final InterstitialBusinssDirector director = InterstitialBusinssDirector.getInstance();
	private MainActivity main;

	@Before
	public void launch() {
		main = ReaderAppTest.launch();
	}

	/** Caches these ads for the director, then taps the first title. */
	private InterstitialView tapTitle(TableplaqueAdInfo... ads) {
		// Writes the ads where the director reads them, replacing whatever setContext cached; an
		// ArrayList is used because AdCache stores Serializable values. An empty list makes the
		// director call back with no ad.
		director.cacheStore.write(Constants.cacheKeyPrefix + "1", new ArrayList<TableplaqueAdInfo>(Arrays.asList(ads)),
				CacheHelper.resolve(director.getCacheSource()));
		((ListView) main.findViewById(R.id.MyListView)).performItemClick(null, 0, 0);
		return shown(main);
	}

	/** The interstitial over the activity's content, or null. */
	private static InterstitialView shown(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child of the content frame is the anchor FwInterstitialManager adds, and the
		// anchor's first child is the interstitial; a top view that is not a FrameLayout gives
		// null.
		View top = content.getChildAt(content.getChildCount() - 1);
		return top instanceof FrameLayout ? (InterstitialView) ((FrameLayout) top).getChildAt(0) : null;
	}

	private static TableplaqueAdInfo ad(int id, int kind, AdSwitches wifiSwitches) {
		// A null show time leaves the default timer in force.
		return new TableplaqueAdInfo(id, null, kind, wifiSwitches);
	}

	private static void tap(View view) {
		// A down then an up 50 ms later at the same point, sent through dispatchTouchEvent so the
		// view's own touch handling receives it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	private static void swipe(InterstitialView view, float dx) {
		// Calls onFling directly with a horizontal move of dx px and a velocity of ten times dx;
		// dx -200 moves from x 300 to 100 at -2000 px/s, a left swipe.
		view.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0),
				MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300 + dx, 100, 0), dx * 10, 0);
	}

	private void onWifi() {
		// Makes the shadow connectivity manager report a connected Wi-Fi network, so SwitchUtil
		// returns the ad's own Wi-Fi switches.
		shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void tappingATitleShowsTheInterstitialWithTheAd() {
		int shows = director.shows;
		InterstitialView view = tapTitle(ad(7, 0, null));
		assertEquals(7, view.getCurrentAd().getAdId().intValue());
		// Showing the first ad reports exactly one show.
		assertEquals(shows + 1, director.shows);
	}

	@Test
	public void theCloseButtonClosesIt() {
		InterstitialView view = tapTitle(ad(7, 0, null));
		((ViewGroup) ((ViewGroup) view.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		assertNull(shown(main));
	}

	@Test
	public void aTapShowsTheOverlayWhoseButtonReportsAClickAndATapOnItHidesIt() {
		InterstitialView view = tapTitle(ad(7, 0, null));
		// The overlay is the second child of the flipper's parent.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) view.flipper.getParent()).getChildAt(1);
		int clicks = director.clicks;
		// For a kind 0 ad with switches off, a tap only shows the overlay; the click counts only
		// once its action button is clicked.
		tap(view.flipper);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(clicks, director.clicks);
		overlay.getChildAt(0).performClick();
		assertEquals(clicks + 1, director.clicks);
		overlay.performClick();
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void aTapOnADownloadAdReportsTheClickAtOnce() {
		int clicks = director.clicks;
		// A kind 1 ad counts the tap itself as a click; on Wi-Fi, an ad whose clickDown switch is
		// on does too, and its overlay stays hidden.
		tap(tapTitle(ad(8, 1, null)).flipper);
		assertEquals(clicks + 1, director.clicks);
		onWifi();
		InterstitialView view = tapTitle(ad(9, 0, new AdSwitches(false, true)));
		tap(view.flipper);
		assertEquals(clicks + 2, director.clicks);
		assertEquals(View.INVISIBLE, ((ViewGroup) view.flipper.getParent()).getChildAt(1).getVisibility());
	}

	@Test
	public void aLeftSwipeAddsTheNextAdAndARightSwipeGoesBack() {
		InterstitialView view = tapTitle(ad(1, 0, null), ad(2, 0, null));
		TableplaqueAdInfo first = view.getCurrentAd();
		// A left swipe of 200 px adds a second ad view to the flipper and shows it; a right swipe
		// then returns to the first ad.
		swipe(view, -200);
		assertEquals(2, view.flipper.getChildCount());
		assertNotEquals(first.getAdId(), view.getCurrentAd().getAdId());
		swipe(view, 200);
		assertEquals(first.getAdId(), view.getCurrentAd().getAdId());
	}

	@Test
	public void theTimerTurnsToTheNextAdAfterFifteenSecondsWhenNoShowTimeIsSet() {
		InterstitialView view = tapTitle(ad(1, 0, null), ad(2, 0, null));
		swipe(view, -200);
		TableplaqueAdInfo second = view.getCurrentAd();
		// With no show time set, the timer turns after 15 s: at 14 s the second ad still shows,
		// and by 16 s it has turned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertSame(second, view.getCurrentAd());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotSame(second, view.getCurrentAd());
	}

	@Test
	public void anAnchorClickIsAnAdClickOnlyWithFullscreenDownOnWifi() {
		int clicks = director.clicks;
		((View) tapTitle(ad(1, 0, new AdSwitches(true, false))).getParent()).performClick();
		// Off Wi-Fi, fullscreenDown is ignored; on Wi-Fi, a click on the anchor counts only when
		// fullscreenDown is on.
		assertEquals(clicks, director.clicks);
		onWifi();
		((View) tapTitle(ad(1, 0, new AdSwitches(false, false))).getParent()).performClick();
		assertEquals(clicks, director.clicks);
		((View) tapTitle(ad(1, 0, new AdSwitches(true, false))).getParent()).performClick();
		assertEquals(clicks + 1, director.clicks);
	}

	@Test
	public void withNoAdToShowItClosesItself() {
		// With an empty list the view closes itself while it is built, so nothing is left over the
		// content.
		assertNull(tapTitle());
	}

	@Test
	public void theFifthPageShowsANewInterstitialOverTheReader() {
		ContentActivity reader = ReaderAppTest.open(0);
		// Opening the reader shows an interstitial at once.
		InterstitialView first = shown(reader);
		assertNotNull(first);
		for (int page = 1; page < 5; page++)
			reader.findViewById(R.id.button_next).performClick();
		// After four next clicks the same interstitial still shows; the fifth click brings a new
		// one.
		assertSame(first, shown(reader));
		reader.findViewById(R.id.button_next).performClick();
		assertNotNull(shown(reader));
		assertNotSame(first, shown(reader));
		// Two content children means the old anchor was removed before the new one was added, not
		// stacked on it.
		assertEquals(2, ((ViewGroup) reader.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void aBannerShowsOnBothScreens() {
		// Each screen's ad layout holds exactly one banner view.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.ad_layout)).getChildCount());
		ContentActivity reader = ReaderAppTest.open(0);
		assertEquals(1, ((LinearLayout) reader.findViewById(R.id.lorvilixAD_layout)).getChildCount());
	}
}
