package com.lorvilix.view;

import android.view.View;

/** The overlay's action button reports a click on the ad shown. */
class ActionButtonClickListener implements View.OnClickListener {
	final InterstitialView interstitialView;

	ActionButtonClickListener(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	@Override
	public void onClick(View v) {
		interstitialView.director.handleClick(interstitialView.getCurrentAd());
	}
}
