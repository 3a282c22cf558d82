/*
 * Stores the launcher activity, cast from the given Context, and an IAPHandler; it defines no
 * other behaviour.
 */
package com.yg.xmxx;

import android.content.Context;

public  class  IAPListener {
	private final String TAG = "IAPListener";
	private AndroidLauncherQBS context;
	private IAPHandler iapHandler;
	public IAPListener(Context context,IAPHandler iapHandler){
		this.context = (AndroidLauncherQBS)context;
		this.iapHandler = iapHandler;
	}
}
