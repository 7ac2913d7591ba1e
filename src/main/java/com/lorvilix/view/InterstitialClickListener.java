/*
 * Forwards clicks on the anchor view to the director's click handling, but only while an ad is
 * displayed and that ad's full-screen-down switch is on; other clicks do nothing.
 */
package com.lorvilix.view;

import android.view.View;

import com.lorvilix.util.SwitchUtil;

class InterstitialClickListener implements View.OnClickListener {
	final InterstitialView interstitialView;

	InterstitialClickListener(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;

	}

	@Override
	public void onClick(View v) {
		if (interstitialView.getCurrentAd() != null
				&& SwitchUtil
						.getSwitches(interstitialView.getContext(),
								interstitialView.getCurrentAd())
						.getFullscreenDown().isOn()) {
			interstitialView.director.handleClick(interstitialView
					.getCurrentAd());
		}
	}
}
