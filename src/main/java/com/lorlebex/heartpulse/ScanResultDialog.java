/*
 * Dialog fragment that keeps its type and message in the arguments Bundle, which the fragment
 * framework keeps across re-creation, and rebuilds its view from them in onCreateView.
 */
package com.lorlebex.heartpulse;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a scan result: the message, and for an app scan the scanned apps.
 */
public class ScanResultDialog extends DialogFragment {

	/**
	 * Any type except TYPE_APP, including TYPE_URL_CHECK, shows the message alone and leaves the
	 * list without an adapter.
	 */
	static final int TYPE_URL_CHECK = 0;
	static final int TYPE_APP = 1;

	static ScanResultDialog newInstance(int type, String message) {
		ScanResultDialog dialog = new ScanResultDialog();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("message", message);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * The apps are handed on through AppListHolder.
	 */
	static ScanResultDialog newInstance(int type, String message, List apps) {
		// Builds the message dialog first and then adds the apps to the same Bundle, so
		// getArguments() is not null here.
		ScanResultDialog dialog = newInstance(type, message);
		dialog.getArguments().putSerializable("apps", new AppListHolder(apps));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_scan_result, container, false);
		((TextView) view.findViewById(R.id.resultMessage)).setText(getArguments().getString("message"));
		// The list's apps come from the static AppListHolder.getApps(), not from the "apps"
		// argument stored by the three-argument newInstance.
		if (getArguments().getInt("type") == TYPE_APP) {
			((ListView) view.findViewById(R.id.resultApps)).setAdapter(new AppListAdapter(getActivity(), AppListHolder.getApps()));
		}
		return view;
	}
}
