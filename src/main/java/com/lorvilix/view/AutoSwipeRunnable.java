package com.lorvilix.view;

import com.lorvilix.util.FlipAnimations;

/** Turns the interstitial to its next ad as a left swipe does, reports the show and schedules the next turn. */
class AutoSwipeRunnable implements Runnable {
	final InterstitialView interstitialView;

	AutoSwipeRunnable(InterstitialView interstitialView) {
		this.interstitialView = interstitialView;
	}

	@Override
	public void run() {
		interstitialView.flipper.setInAnimation(FlipAnimations.inFromRight());
		interstitialView.flipper.setOutAnimation(FlipAnimations.outToLeft());
		interstitialView.flipper.showNext();
		interstitialView.director.reportShow(interstitialView.getCurrentAd(), 1);
		interstitialView.scheduleAutoSwipe();
	}
}
