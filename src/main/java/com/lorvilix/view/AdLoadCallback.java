package com.lorvilix.view;

import android.graphics.drawable.Drawable;

import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

/** What the director calls back with from requestAds: an ad with its image, or none. */
class AdLoadCallback {
	final InterstitialView interstitialView;

	AdLoadCallback(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	/** An ad with its image is counted and shown; no ad closes the interstitial when none is on screen. */
	void onAdLoaded(TableplaqueAdInfo ad, Drawable image) {
		if (ad != null && image != null) {
			interstitialView.shownCount++;
			interstitialView.addAdView(ad, image);
		} else if (interstitialView.getCurrentAd() == null) {
			FwInterstitialManager.close();
		}
	}
}
