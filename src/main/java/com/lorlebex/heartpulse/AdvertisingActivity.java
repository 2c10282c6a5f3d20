/*
 * Shows a title-less advertisement screen whose single image passes taps to an AdOpenListener
 * created with this activity, which keeps the target link in adUrl.
 */
package com.lorlebex.heartpulse;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class AdvertisingActivity extends Activity {

	final String adUrl = "http://ad.apps.fm/rAPop_i9fB6yKTV0b_lGva5px440Px0vtrw1ww5B54y_JdjpZC30p0EIOoNsM-R1MOXdFnXZ8y4FbGdVSmNOoci5c3BR5CUMUjPfIKPXzsI";

	ImageView adImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertising);
		adImage = (ImageView) findViewById(R.id.ad_image);
		adImage.setOnClickListener(new AdOpenListener(this));
	}
}
