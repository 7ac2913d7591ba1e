/*
 * Closes the interstitial on a click through FwInterstitialManager.close, which stops auto-swiping
 * and removes the anchor from its parent.
 */
package com.lorvilix.view;

import android.view.View;

/** The close button closes the interstitial. */
class CloseButtonClickListener implements View.OnClickListener {
	final InterstitialView interstitialView;

	CloseButtonClickListener(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	@Override
	public void onClick(View v) {
		FwInterstitialManager.close();
	}
}
