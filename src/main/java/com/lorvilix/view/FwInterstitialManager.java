package com.lorvilix.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows the interstitial full screen over the activity in front, which it keeps track of (created
 * and resumed) from init on.
 */
public class FwInterstitialManager {
	private static Activity front;
	private static Application tracked;
	private static FrameLayout anchor;
	private static InterstitialView interstitial;

	public static void init(Activity activity, String appId) {
		IA.initialized = true;
		front = activity;
		InterstitialBusinssDirector.getInstance().setContext(activity.getApplicationContext());
		if (tracked != activity.getApplication()) {
			tracked = activity.getApplication();
			tracked.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				public void onActivityCreated(Activity a, Bundle state) { front = a; }
				public void onActivityResumed(Activity a) { front = a; }
				public void onActivityStarted(Activity a) {}
				public void onActivityPaused(Activity a) {}
				public void onActivityStopped(Activity a) {}
				public void onActivitySaveInstanceState(Activity a, Bundle state) {}
				public void onActivityDestroyed(Activity a) {}
			});
		}
	}

	/** Closes any open interstitial, then shows a new one; nothing before init. */
	public static void showInterstitial() {
		if (!IA.initialized || front == null)
			return;
		close();
		anchor = new FrameLayout(front);
		front.addContentView(anchor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The view may close itself while it is built, when there is no ad to show.
		interstitial = new InterstitialView(front, anchor);
		anchor.addView(interstitial, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static void close() {
		if (interstitial != null)
			interstitial.pauseAutoSwipe();
		if (anchor != null && anchor.getParent() != null)
			((ViewGroup) anchor.getParent()).removeView(anchor);
	}
}
