/*
 * Holds an immutable width and height; DisplayUtil.fitScreenSize returns one after scaling a size
 * down to fit the screen.
 */
package com.lorvilix.model;

public class ScreenSize {
	private final int screenWidth, screenHeight;

	public ScreenSize(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
