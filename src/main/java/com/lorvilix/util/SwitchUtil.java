package com.lorvilix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvilix.model.ad.bean.AdSwitches;
import com.lorvilix.model.ad.bean.TableplaqueAdInfo;

public class SwitchUtil {
	/** The ad's Wi-Fi switches while the device is on Wi-Fi; otherwise, or when it has none, all off. */
	public static AdSwitches getSwitches(Context context, TableplaqueAdInfo ad) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean wifi = network != null && network.isConnected()
				&& network.getType() == ConnectivityManager.TYPE_WIFI;
		return wifi && ad.getWifiSwitches() != null ? ad.getWifiSwitches() : AdSwitches.OFF;
	}
}
