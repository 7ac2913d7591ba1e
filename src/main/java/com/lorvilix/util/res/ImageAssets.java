package com.lorvilix.util.res;

/** Names of the interstitial's button images in the app's assets; the close image is 60 px wide. */
public class ImageAssets {
	public static final String actionImage = "action.png";
	public static final String actionAltImage = "action_pressed.png";
	public static final String closeImage = "close.png";
}
