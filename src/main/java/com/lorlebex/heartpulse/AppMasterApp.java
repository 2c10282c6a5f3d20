/*
 * Application subclass that stores itself in a static Context field when the process starts.
 */
package com.lorlebex.heartpulse;

import android.app.Application;
import android.content.Context;

public class AppMasterApp extends Application {

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

}
