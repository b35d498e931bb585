// Stand-in for the ad SDK's ad request: whether the banner offers a close control.
package com.qq.e.ads;

public class AdRequest {
	boolean showCloseBtn;

	public void setShowCloseBtn(boolean showCloseBtn) {
		this.showCloseBtn = showCloseBtn;
	}
}
