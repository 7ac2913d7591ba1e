package com.lorvilix.util.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lorvilix.model.ScreenSize;

public class DisplayUtil {
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The given size, scaled down with its ratio kept when it does not fit the screen. */
	public static ScreenSize fitScreenSize(Context context, int width, int height) {
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		float scale = Math.min(1f, Math.min((float) screen.widthPixels / width,
				(float) screen.heightPixels / height));
		return new ScreenSize((int) (width * scale), (int) (height * scale));
	}
}
