/*
 * Builds 300 ms horizontal slides for the interstitial's flipper, so a matching in and out pair
 * moves two ads together.
 */
package com.lorvilix.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides for the interstitial's flipper, by the parent's width. */
public class FlipAnimations {
	public static Animation inFromRight() {
		return slide(1, 0);
	}

	public static Animation outToLeft() {
		return slide(0, -1);
	}

	public static Animation inFromLeft() {
		return slide(-1, 0);
	}

	public static Animation outToRight() {
		return slide(0, 1);
	}

	/**
	 * Offsets are fractions of the parent's width: 1 starts one full width to the right, -1 ends
	 * one full width to the left, and Y stays at 0.
	 */
	private static Animation slide(float fromX, float toX) {
		Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0);
		slide.setDuration(300);
		return slide;
	}
}
