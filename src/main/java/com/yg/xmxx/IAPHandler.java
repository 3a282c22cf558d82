package com.yg.xmxx;

import android.os.Handler;

/**
 * The Handler that the activity gives IAPListener for billing; it runs on the activity's main
 * looper.
 */
public class IAPHandler extends Handler {

	public IAPHandler(AndroidLauncherQBS activity) {
		super(activity.getMainLooper());
	}
}
