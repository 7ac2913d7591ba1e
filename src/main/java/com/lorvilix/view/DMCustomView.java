/*
 * An image button that stretches its image to fill its bounds and shows a normal or pressed asset
 * image by its pressed state.
 */
package com.lorvilix.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.lorvilix.util.ui.BitmapUtil;

/** The overlay's action button: it shows its normal image, and its pressed one while pressed. */
public class DMCustomView extends ImageView {
	public DMCustomView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_XY);
	}

	public void setImages(String normal, String pressed) {
		StateListDrawable images = new StateListDrawable();
		images.addState(new int[] { android.R.attr.state_pressed },
				new BitmapDrawable(getResources(), BitmapUtil.loadBitmap(getContext(), pressed)));
		// The empty state set matches any state, so it must come after the pressed entry, because
		// StateListDrawable picks the first match.
		images.addState(new int[0],
				new BitmapDrawable(getResources(), BitmapUtil.loadBitmap(getContext(), normal)));
		setImageDrawable(images);
	}
}
