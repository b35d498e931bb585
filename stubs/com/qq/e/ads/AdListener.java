// Stand-in for the ad SDK's banner listener: the callbacks that ShowContent overrides.
package com.qq.e.ads;

public interface AdListener {
	void onNoAd();

	void onBannerClosed();

	void onAdReceiv();

	void onAdClicked();

	void onAdExposure();
}
