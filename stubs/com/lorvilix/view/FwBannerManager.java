/*
 * Stand-in for the ad network's banner manager: no ad server is reached. It puts one plain
 * placeholder banner into the layout it is given.
 */
package com.lorvilix.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvilix.util.ui.DisplayUtil;

public class FwBannerManager {
	private static String appId;

	public static void init(Activity activity, String appId) {
		FwBannerManager.appId = appId;
	}

	public static void setParentView(LinearLayout parent) {
		TextView banner = new TextView(parent.getContext());
		banner.setText("Ad banner (" + appId + ")");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(0xFF1565C0);
		parent.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(parent.getContext(), 50));
	}
}
