package com.lorvilix.model.ad.bean;

import java.io.Serializable;

/**
 * An ad's switches: fullscreenDown makes a click anywhere on the interstitial an ad click,
 * clickDown makes a tap on the ad a download click.
 */
public class AdSwitches implements Serializable {
	public static final AdSwitches OFF = new AdSwitches(false, false);
	private final Switch fullscreenDown, clickDown;

	public AdSwitches(boolean fullscreenDown, boolean clickDown) {
		this.fullscreenDown = new Switch(fullscreenDown);
		this.clickDown = new Switch(clickDown);
	}

	public Switch getFullscreenDown() {
		return fullscreenDown;
	}

	public Switch getClickDown() {
		return clickDown;
	}

	public static class Switch implements Serializable {
		private final boolean on;

		Switch(boolean on) {
			this.on = on;
		}

		public boolean isOn() {
			return on;
		}
	}
}
