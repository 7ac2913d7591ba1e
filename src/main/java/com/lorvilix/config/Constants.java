package com.lorvilix.config;

public class Constants {
	/** Cache keys are this prefix and the ad type; interstitials are type 1. */
	public static final String cacheKeyPrefix = "lorvilix_ads_";
}
