/*
 * A lazily created singleton that adds or removes views on the activity's android.R.id.content
 * frame, the parent of whatever was passed to setContentView.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts banner containers over the game's content view and takes them off again.
 */
public class GWADBannerManager {
	private static GWADBannerManager instance;

	public static synchronized GWADBannerManager GetInstance() {
		if (instance == null) {
			instance = new GWADBannerManager();
		}
		return instance;
	}

	private ViewGroup getRoot(Activity pActivity) {
		return (ViewGroup) pActivity.findViewById(android.R.id.content);
	}

	public void addViewToRoot(Activity pActivity, View pView, ViewGroup.LayoutParams pParams) {
		// Each added view becomes the frame's last child, so it is drawn above the game's content.
		getRoot(pActivity).addView(pView, pParams);
	}

	public void removeViewFromRoot(Activity pActivity, View pView) {
		getRoot(pActivity).removeView(pView);
	}
}
