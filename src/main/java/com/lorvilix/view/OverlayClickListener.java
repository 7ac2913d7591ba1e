package com.lorvilix.view;

import android.view.View;

/** A tap on the overlay hides it and restarts the timer of the ad under it. */
class OverlayClickListener implements View.OnClickListener {
	final InterstitialView interstitialView;

	OverlayClickListener(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	@Override
	public void onClick(View v) {
		interstitialView.setOverlayVisible(false);
	}
}
