// Stand-in for the ad SDK's banner view. There is no ad server: the banner is a plain placeholder
// with a word and, when the request asks for it, a close control that removes the banner and tells
// the listener.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends LinearLayout {
	private AdListener adListener;

	/**
	 * adSize, appId and posId are ignored here, while the real SDK uses them to choose and request
	 * the ad.
	 */
	public AdView(Activity activity, AdSize adSize, String appId, String posId) {
		super(activity);
		setBackgroundColor(Color.LTGRAY);
	}

	public void fetchAd(AdRequest adRequest) {
		TextView word = new TextView(getContext());
		word.setText("广告");
		word.setTextColor(Color.BLACK);
		addView(word);
		if (adRequest.showCloseBtn) {
			Button close = new Button(getContext());
			close.setText("关闭");
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ViewGroup) getParent()).removeView(AdView.this);
					if (adListener != null) {
						adListener.onBannerClosed();
					}
				}
			});
			addView(close);
		}
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
