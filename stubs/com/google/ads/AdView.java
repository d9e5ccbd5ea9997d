/*
 * Stand-in for the ad service's banner view (the ad service is not rebuilt here): a plain View that
 * layouts can hold, with the one call the screens make. It loads and shows nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * The attributes go only to View; no ad size or unit is read, unlike the real banner.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
