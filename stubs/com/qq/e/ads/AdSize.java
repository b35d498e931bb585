// Stand-in for the ad SDK's ad sizes: the one size that ShowContent asks for.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
