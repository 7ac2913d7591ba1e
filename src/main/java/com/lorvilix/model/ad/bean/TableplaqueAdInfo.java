package com.lorvilix.model.ad.bean;

import java.io.Serializable;

/** One interstitial ad. Kind 1 is a download ad, kind 2 has a distinct pressed action image. */
public class TableplaqueAdInfo implements Serializable {
	private final Integer adId;
	/** Seconds the ad is shown before the next; null for the default. */
	private final Integer showTime;
	private final int kind;
	/** The switches in force while the device is on Wi-Fi; may be null. */
	private final AdSwitches wifiSwitches;

	public TableplaqueAdInfo(Integer adId, Integer showTime, int kind, AdSwitches wifiSwitches) {
		this.adId = adId;
		this.showTime = showTime;
		this.kind = kind;
		this.wifiSwitches = wifiSwitches;
	}

	public Integer getAdId() {
		return adId;
	}

	public Integer getShowTime() {
		return showTime;
	}

	public int getKind() {
		return kind;
	}

	public AdSwitches getWifiSwitches() {
		return wifiSwitches;
	}
}
