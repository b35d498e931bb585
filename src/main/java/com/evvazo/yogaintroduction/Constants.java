/*
 * Holds the app and banner position IDs passed to AdView.
 */
package com.evvazo.yogaintroduction;

public class Constants {
	/* gdt banner配置 */
	public static final String APPId = "YOUR_APP_ID";
	public static final String BannerPosId = "YOUR_BANNER_POS_ID";
}
