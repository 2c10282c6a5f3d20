/*
 * Activity that only inflates the licence layout, whose first child shows the eula string.
 */
package com.lorlebex.heartpulse;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the licence text.
 */
public class EULAActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eula);
	}
}
