/*
 * Application subclass that stores itself in a static field at startup, so getContext returns an
 * app-wide Context.
 */
package com.lorlebex.heartpulse;

import android.app.Application;
import android.content.Context;

public class HeartPulseApp extends Application {

	private static Context appContext;

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

}
