/*
 * Screen for the installed-app list. onCreate inflates the layout and then starts a LoadAppsTask,
 * passing this activity for both arguments. The package-private fields below hold the list, the
 * counters, the total label and the sort order. getUserApps asks the package manager with
 * GET_PERMISSIONS, so each returned PackageInfo also carries its requested permissions.
 */
package com.lorlebex.heartpulse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed user apps; LoadAppsTask loads them and fills the list.
 */
public class MainActivity extends Activity {

	boolean canRefresh = true;
	ProgressDialog progressDialog;
	List pendingApps;
	int appCount = 0;
	int loadedCount = 0;
	List apps = new ArrayList();
	TextView totalLabel;
	SortOrder sortOrder = SortOrder.ALPHABET;
	MenuItem shareMenuItem;

	/**
	 * Returns the installed packages; with includeSystem false, only those without FLAG_SYSTEM.
	 */
	List getUserApps(boolean includeSystem) {
		List userApps = new ArrayList();
		for (PackageInfo info : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
			// The AND with FLAG_SYSTEM is zero only for non-system apps, and a true includeSystem
			// short-circuits the test so every package is kept.
			if (includeSystem || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				userApps.add(info);
			}
		}
		return userApps;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new LoadAppsTask(this, this).execute();
	}
}
