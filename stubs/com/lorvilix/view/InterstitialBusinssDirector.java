/*
 * Stand-in for the ad network's interstitial director: no ad server is reached. It serves the ads
 * cached under Constants.cacheKeyPrefix + "1" in turn, each with a plain solid-colour image, and
 * counts and logs shows and clicks.
 */
package com.lorvilix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.lorvilix.CacheHelper;
import com.lorvilix.config.Constants;
import com.lorvilix.data.cache.AdCache;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

import java.util.ArrayList;
import java.util.List;

public class InterstitialBusinssDirector {
	private static final String TAG = "InterstitialDirector";
	private static final String KEY = Constants.cacheKeyPrefix + "1";
	private static final InterstitialBusinssDirector instance = new InterstitialBusinssDirector();
	final AdCache cacheStore = new AdCache();
	private Context context;
	private int turn;
	int shows, clicks;

	public static InterstitialBusinssDirector getInstance() {
		return instance;
	}

	/** Takes the app's context and caches a few placeholder ads when it holds none. */
	void setContext(Context context) {
		this.context = context;
		if (cacheStore.read(KEY, CacheHelper.resolve(context)) == null) {
			ArrayList<TableplaqueAdInfo> ads = new ArrayList<TableplaqueAdInfo>();
			for (int id = 1; id <= 3; id++)
				ads.add(new TableplaqueAdInfo(id, 5, id - 1, null));
			cacheStore.write(KEY, ads, CacheHelper.resolve(context));
		}
	}

	public Context getContext() {
		return context;
	}

	public Context getCacheSource() {
		return context;
	}

	public int getRequestCount(int type) {
		return 1;
	}

	/** Calls back with the next count ads in turn, or once with none when the list is empty. */
	void requestAds(int count, AdLoadCallback callback) {
		List<TableplaqueAdInfo> ads = (List<TableplaqueAdInfo>) cacheStore.read(KEY, CacheHelper.resolve(context));
		if (ads == null || ads.isEmpty()) {
			callback.onAdLoaded(null, null);
			return;
		}
		for (int i = 0; i < count; i++) {
			TableplaqueAdInfo ad = ads.get(turn++ % ads.size());
			float hue = ad.getAdId() * 67 % 360;
			callback.onAdLoaded(ad, new ColorDrawable(Color.HSVToColor(new float[] { hue, 0.6f, 0.8f })));
		}
	}

	void reportShow(TableplaqueAdInfo ad, int type) {
		Log.i(TAG, "show " + ++shows + ": ad " + ad.getAdId() + ", type " + type);
	}

	void handleClick(TableplaqueAdInfo ad) {
		Log.i(TAG, "click " + ++clicks + ": ad " + ad.getAdId());
	}
}
