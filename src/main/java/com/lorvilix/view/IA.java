package com.lorvilix.view;

/** Set once FwInterstitialManager.init has run; the interstitial loads ads only after that. */
public class IA {
	public static boolean initialized;
}
