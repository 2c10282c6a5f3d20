/*
 * Main scanner screen. onCreate binds the layout's widgets into a CheckActivityViews holder,
 * attaches click listeners, starts two RiskReportTask loads for the good and bad lists, and fills
 * the device-check rows from AppUtils' OpenSSL detection and its sslFlags pair. The static helpers
 * take the activity as their first argument and work on its package-visible fields, chiefly views,
 * hostActivity, appsScanned and appsSafe, which are the state shared with the listener and
 * callback objects built with this. onResume schedules a BlinkRunnable on refreshHandler.
 * onKeyDown turns Back into an exit dialog while the device is flagged in danger, and onDestroy
 * cancels the four background tasks.
 */
package com.lorlebex.heartpulse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlebex.heartpulse.model.ProbeResult;
import com.lorlebex.heartpulse.model.ScanSummary;
import com.lorlebex.heartpulse.scan.AppScanTask;
import com.lorlebex.heartpulse.scan.ReportLoadTask;
import com.lorlebex.heartpulse.scan.RiskReportTask;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

public class CheckActivity extends FragmentActivity {

	/**
	 * Subject and body handed to AppUtils.createShareIntent by the share menu item.
	 */
	final String shareSubject = "Lorlebex Heat Bleed Scanner Share";
	final String shareText = "I use @lorlebex Lorlebex Heartbleed Scanner to detect Heart Bleed problem. Download from https://play.google.com/store/apps/details?id=com.lorlebex.heartpulse";
	final String networkErrorMessage = "Network or service is not available, please check your network setting.";

	/**
	 * removes the scheme part ("xxx://") of the url, if any
	 */
	static String stripScheme(CheckActivity activity, String url) {
		return url.contains("://") ? url.split("://")[1] : url;
	}

	private static void cancelTask(AsyncTask at) {
		// cancel(true) lets AsyncTask interrupt the worker thread if doInBackground is already
		// running; a task that has finished is unaffected.
		if (at != null) {
			at.cancel(true);
		}
	}

	/**
	 * scrolls the main container down by half of the screen height
	 */
	static void scrollHalfScreen(CheckActivity activity) {
		int height;
		// Above API 13 getSize is used; older releases only offer getHeight. On a 1920-pixel-high
		// display the container then scrolls by 960 pixels.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} else {
			Display display = activity.getWindowManager().getDefaultDisplay();
			height = display.getHeight();
		}
		((ScrollView) activity.findViewById(R.id.container_heartbleed)).smoothScrollBy(0, height / 2);
	}

	/**
	 * Removes any dialog already shown under the tag app_scan_result, then shows a new
	 * ScanResultDialog in a transaction added to the back stack. Nothing happens while
	 * hostActivity is null, and fragment errors are only logged.
	 */
	static void showAppScanResult(CheckActivity activity, int resultType, String message, List results) {
		if (activity.hostActivity != null) {
			try {
				FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
				Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("app_scan_result");
				if (previous != null) {
					transaction.remove(previous);
				}
				transaction.addToBackStack(null);
				ScanResultDialog.newInstance(resultType, message, results).show(transaction, "app_scan_result");
			} catch (Exception e) {
				Log.e("CheckActivity", "fragment init error");
			}
		}
	}

	/**
	 * Flag 0 hides the soft keyboard unconditionally; the view only supplies the window token.
	 */
	static void hideKeyboard(CheckActivity activity, View view) {
		((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	static void setExpandArrow(CheckActivity activity, ImageView arrow, boolean expanded) {
		if (expanded) {
			arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.lessarrow));
		} else {
			arrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.morearrow));
		}
	}

	/**
	 * Only the first ProbeResult is read, so results must hold at least one entry. The dialog
	 * reuses the app_scan_result tag, which replaces an app-scan dialog that is still open.
	 */
	static void showUrlCheckResult(CheckActivity activity, List results) {
		if (activity.hostActivity != null) {
			ProbeResult result = (ProbeResult) results.get(0);
			if (result.isSafe()) {
				activity.views.checkResultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.danger));
				activity.views.checkResultIcon.setVisibility(View.VISIBLE);
				// The dialog text is a "label: insecured" line followed by the result's dump.
				StringBuffer details = new StringBuffer().append(" > " + result.getLabel() + ": insecured \n").append(result.getDump());
				int resultType = ScanResultDialog.TYPE_URL_CHECK;
				String message = details.toString();
				if (activity.hostActivity != null) {
					try {
						FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
						Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("app_scan_result");
						if (previous != null) {
							transaction.remove(previous);
						}
						transaction.addToBackStack(null);
						ScanResultDialog.newInstance(resultType, message).show(transaction, "app_scan_result");
					} catch (Exception e) {
						Log.e("CheckActivity", "fragment init error");
					}
				}
			} else {
				activity.views.checkResultIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.green_check));
				activity.views.checkResultIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * While running, the progress bar shows and the scan button gets a cancel icon on its right.
	 * Stopping hides the bar with INVISIBLE, which keeps its layout space, restores the button
	 * label and clears the icon.
	 */
	static void setAppScanRunning(CheckActivity activity, boolean running) {
		if (running) {
			activity.views.scanProgressView.setVisibility(View.VISIBLE);
			activity.views.scanButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					activity.getResources().getDrawable(R.drawable.cancel), null);
		} else {
			activity.views.scanProgressView.setVisibility(View.INVISIBLE);
			activity.views.scanButton.setText(activity.getString(R.string.app_scan));
			activity.views.scanButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}

	/**
	 * Plays flip_up_top on the view and gives HideViewAnimationListener that view. The listener is
	 * attached right after startAnimation; the animation begins on the next draw, so the listener
	 * is in place before its callbacks fire.
	 */
	static void flipOut(CheckActivity activity, View view) {
		Animation animation = AnimationUtils.loadAnimation(activity.hostActivity, R.anim.flip_up_top);
		view.startAnimation(animation);
		animation.setAnimationListener(new HideViewAnimationListener(activity, view));
	}

	static boolean checkUrl(CheckActivity activity, String url) {
		return isValidUrl(url);
	}

	/**
	 * Records that the app scan found a problem, which selects the "dangerous" label in the
	 * Back-key dialog; returns false.
	 */
	static boolean markAppsUnsafe(CheckActivity activity, boolean value) {
		activity.appsSafe = false;
		return false;
	}

	/**
	 * check the input text to see if the format is correct or not
	 * 
	 * @param url
	 *            input url to check
	 * @return true if url format is correct, false if not
	 */
	static boolean isValidUrl(String url) {
		boolean is_valid = false;
		try {
			Pattern pt = Patterns.WEB_URL;
			// find() accepts any input that merely contains a web-address substring, not only a
			// whole URL, while a single bare word fails. A null url makes matcher throw
			// NullPointerException, which the catch turns into false.
			is_valid = pt.matcher(url).find();
		} catch (RuntimeException e) {
			is_valid = false;
		}

		return is_valid;
	}

	/**
	 * Records that an app scan has completed; onKeyDown checks this before appsSafe. Returns true.
	 */
	static boolean markAppsScanned(CheckActivity activity, boolean value) {
		activity.appsScanned = true;
		return true;
	}

	/**
	 * Set to this in onCreate. showAppScanResult and showUrlCheckResult do nothing while it is
	 * null, and flipOut loads its animation through it.
	 */
	Activity hostActivity;

	/**
	 * Created in onCreate on the UI thread; onResume posts refreshRunnable to it.
	 */
	Handler refreshHandler;
	private Runnable refreshRunnable;
	/**
	 * True only when the device's OpenSSL both has the bug and has the vulnerable behavior
	 * enabled; it decides whether Back opens the exit dialog.
	 */
	private boolean inDanger = false;

	/**
	 * Widget holder filled once in onCreate; the null check there skips rebinding when it already
	 * exists.
	 */
	CheckActivityViews views;

	/**
	 * Each of these four tasks is cancelled in onDestroy; goodListTask and badListTask are started
	 * in onCreate.
	 */
	AppScanTask appScanTask;
	ReportLoadTask urlCheckTask;
	RiskReportTask goodListTask;
	RiskReportTask badListTask;
	/**
	 * Together these choose among the Back dialog's three labels: not scanned, safe and dangerous.
	 */
	boolean appsScanned = false;
	boolean appsSafe = true;

	int blinkCount = 0;

	/**
	 * Appends to rootView a count header, up to five result rows and a "More" row, each followed
	 * by a dotted divider. When the summary count is zero or negative, the list size is shown
	 * instead. For example, count 0 with 8 items prints "Last 7 days update : 8" and lists the
	 * first 5.
	 */
	protected final void showResultSection(LinearLayout rootView, ScanSummary summary) {
		List<ProbeResult> resultList = summary.getItems();
		long totalResult = summary.getCount();
		if (totalResult <= 0) {
			totalResult = resultList.size();
		}

		String result_string = "Last 7 days update : " + totalResult;
		TextView resultText = new TextView(this);
		resultText.setText(result_string);
		resultText.setGravity(Gravity.CENTER);
		resultText.setPadding(5, 20, 5, 20);
		rootView.addView(resultText);
		rootView.addView(getLayoutInflater().inflate(R.layout.horizontal_line_dotted, null));

		List<ProbeResult> subList = resultList;
		if (resultList.size() > 5) {
			// subList is a view backed by resultList, not a copy, limited to its first five
			// entries.
			subList = resultList.subList(0, 5);
		}

		for (ProbeResult bean : subList) {
			LinearLayout customLine = (LinearLayout) getLayoutInflater().inflate(R.layout.resultbean_item, null);
			customLine.setBackgroundDrawable(getResources().getDrawable(R.drawable.trustlooktextview_clean));
			// Each row's listener receives that row's own ProbeResult.
			customLine.setOnClickListener(new ResultTextClickListener(this, bean));
			ImageView imageView = (ImageView) customLine.findViewById(R.id.websiteIcon);
			// Picasso loads each icon asynchronously and shows question_mark until the image
			// arrives.
			Picasso.with(this).load(bean.getIconUrl()).placeholder(R.drawable.question_mark).into(imageView);
			TextView textView = (TextView) customLine.findViewById(R.id.websiteName);
			textView.setText(bean.getLabel());
			rootView.addView(customLine);
			rootView.addView(getLayoutInflater().inflate(R.layout.horizontal_line_dotted, null));
		}
		TextView moreTextView = new TextView(this);
		moreTextView.setText("< More >");
		moreTextView.setGravity(Gravity.CENTER);
		moreTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		moreTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.trustlooktextview_clean));
		moreTextView.setPadding(0, 20, 0, 20);
		// The More row's listener receives the whole rootView rather than a single bean.
		moreTextView.setOnClickListener(new OpenUrlClickListener(this, rootView));
		rootView.addView(moreTextView);
		rootView.addView(getLayoutInflater().inflate(R.layout.horizontal_line_dotted, null));
	}

	/**
	 * Tries the store's market: scheme first. If no app handles it, ActivityNotFoundException
	 * falls back to the web listing in a browser.
	 */
	protected final void openAntivirusListing() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorlebex.antivirus")));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lorlebex.antivirus")));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int version = android.os.Build.VERSION.SDK_INT;
		// Before Honeycomb the title bar is removed and the window goes fullscreen; both calls
		// must precede setContentView.
		if (version < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.layout_check);

		// Assigned before any listener or task is created, since the static helpers refuse to
		// touch the UI while it is null.
		hostActivity = this;

		// Keeps the display on while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (views == null) {
			views = new CheckActivityViews(this);
			views.secureListLayout = (LinearLayout) findViewById(R.id.container_verified);
			views.unsecureListLayout = (LinearLayout) findViewById(R.id.container_unverified);

			views.secureListTitle = (LinearLayout) findViewById(R.id.title_expand_goodlist);
			views.unsecureListTitle = (LinearLayout) findViewById(R.id.title_expand_badlist);
			views.secureCountText = (TextView) findViewById(R.id.iv_expand_goodlist);
			views.unsecureCountText = (TextView) findViewById(R.id.iv_expand_badlist);
			views.errorPanel = (LinearLayout) findViewById(R.id.container_result);

			views.urlInput = (EditText) findViewById(R.id.et_url);
			views.checkResultIcon = (ImageView) findViewById(R.id.iv_check_url);
			views.checkButton = (TextView) findViewById(R.id.tv_check_url);

			views.checkProgress = (ProgressBar) findViewById(R.id.pb_check_url);

			views.scanProgressView = (ProgressBar) findViewById(R.id.pb_app_scan);

			views.errorText = (TextView) findViewById(R.id.tv_container_result);
			views.unsecureListToggle = (ImageView) findViewById(R.id.iv_more_badlist);
			views.secureListToggle = (ImageView) findViewById(R.id.iv_more_goodlist);

			views.antivirusButton = (Button) findViewById(R.id.bt_download_antivirus);
			views.scanButton = (Button) findViewById(R.id.bt_app_scan);
			views.vulnerableText = (TextView) findViewById(R.id.tv_result_dev_scan_affected);
			views.enabledText = (TextView) findViewById(R.id.tv_result_dev_scan_enable);
			views.summaryText = (TextView) findViewById(R.id.tv_result_dev_scan_conclusion);

			views.vulnerableIcon = (ImageView) findViewById(R.id.iv_result_dev_scan_affected);
			views.enabledIcon = (ImageView) findViewById(R.id.iv_result_dev_scan_enable);
			views.summaryIcon = (ImageView) findViewById(R.id.iv_result_dev_scan_conclusion);
		}

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			views.urlInput.setTextColor(getResources().getColor(R.color.blue_bg));
		}

		views.antivirusButton.setOnClickListener(new AntivirusClickListener(this));

		views.urlInput.setOnClickListener(new HideViewClickListener(this));

		views.scanButton.setOnClickListener(new ScanToggleClickListener(this));

		views.checkButton.setOnClickListener(new UrlCheckClickListener(this));

		views.secureListTitle.setOnClickListener(new SecureListToggleClickListener(this));
		views.unsecureListTitle.setOnClickListener(new UnsecureListToggleClickListener(this));
		// Each list gets its own task and listener. Both start immediately and are cancelled in
		// onDestroy.
		goodListTask = new RiskReportTask(SafetyState.GOOD, new SecureListResultListener(this));
		goodListTask.execute();
		badListTask = new RiskReportTask(SafetyState.BAD, new UnsecureListResultListener(this));
		badListTask.execute();

		String opensslVersion = AppUtils.detectOpenSslVersion();

		// sslFlags is read right after detectOpenSslVersion; index 0 is used as "has bug" and
		// index 1 as "vulnerable behavior enabled".
		boolean[] heartBleedVulnerability = AppUtils.sslFlags;

		boolean hasBug = heartBleedVulnerability[0];
		boolean isEnabled = heartBleedVulnerability[1];

		String firstLine = "Device has SSL version (" + opensslVersion + " ) which is " + (hasBug ? "affected" : "not affected") + " by heartbleed bug";
		views.vulnerableText.setText(firstLine);
		String secondLine = "Vulnerable behavior is " + (isEnabled ? "enabled" : "not enabled");
		views.enabledText.setText(secondLine);
		// Danger needs both flags. For example, hasBug true with isEnabled false still reads
		// "safe".
		String summaryLine = "Device is " + ((hasBug && isEnabled) ? "in danger" : "safe");
		views.summaryText.setText(summaryLine);

		inDanger = (isEnabled && hasBug);

		views.vulnerableIcon.setImageDrawable(getResources().getDrawable(hasBug ? R.drawable.danger : R.drawable.green_check));
		views.enabledIcon.setImageDrawable(getResources().getDrawable(isEnabled ? R.drawable.danger : R.drawable.green_check));
		// The summary icon follows the same both-flags rule, written in negated form.
		views.summaryIcon.setImageDrawable(getResources().getDrawable((!hasBug || !isEnabled) ? R.drawable.green_check : R.drawable.danger));

		// A Handler created with no arguments binds to the current looper, here the main thread's.
		refreshHandler = new Handler();

		refreshRunnable = new BlinkRunnable(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// appScanTask and urlCheckTask may still be null here, hence the null-safe helper.
		cancelTask(appScanTask);
		cancelTask(urlCheckTask);
		cancelTask(goodListTask);
		cancelTask(badListTask);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Volume keys adjust the music stream with the system volume UI shown and return true, so
		// the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In danger, Back is consumed and a non-cancelable dialog with three buttons appears
			// instead of closing the screen.
			if (inDanger) {
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setCancelable(false);
				// show() comes before window.setContentView because AlertDialog installs its own
				// layout when first shown, which would replace a layout set earlier.
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.dialog_rateapp);
				TextView label = (TextView) window.findViewById(R.id.appStatus);
				Button btn1 = (Button) window.findViewById(R.id.button1);
				Button btn2 = (Button) window.findViewById(R.id.button2);
				Button btn3 = (Button) window.findViewById(R.id.button3);
				if (!appsScanned) {
					label.setText("Your apps are not scanned!");
					label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.question, 0, 0, 0);
				} else if (appsSafe) {
					label.setText("Your apps are safe.");
					label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.green_check_48, 0, 0, 0);
				} else {
					label.setText("Your apps are dangerous.");
					label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.danger, 0, 0, 0);
				}
				btn1.setOnClickListener(new DialogExitClickListener(this, dialog));
				btn2.setOnClickListener(new RateDialogNoListener(this, dialog));
				btn3.setOnClickListener(new RateAppClickListener(this, dialog));

			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case R.id.action_share:
			startActivity(Intent.createChooser(AppUtils.createShareIntent(shareSubject, shareText), "Share ..."));
			break;
		case R.id.action_feedback:
			startActivity(Intent.createChooser(AppUtils.createFeedbackIntent(this), "Feedback ..."));
			break;
		// Opens the store page for this app's own package only if some activity resolves the
		// market: intent; otherwise it just logs.
		case R.id.action_rate:
			Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			if (getPackageManager().queryIntentActivities(goToMarket, 0).size() > 0) {
				startActivity(goToMarket);
			} else {
				Log.e("CheckActivity", "failed to rate app");
			}
			break;
		case R.id.action_license:
			startActivity(new Intent(getApplicationContext(), com.lorlebex.heartpulse.EULAActivity.class));
			break;
		case R.id.action_about:
			// About dialog: the layout's label text has its [Version] placeholder replaced with
			// AppUtils.getAppVersion.
			Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_about);
			ImageView img = (ImageView) dialog.findViewById(R.id.header_logo);
			TextView title = (TextView) dialog.findViewById(R.id.header_title);
			img.setImageResource(R.drawable.heart_pulse_icon);
			title.setText(R.string.about_app);
			
			
			TextView version = (TextView) dialog.findViewById(R.id.aboutMainLabel);
			CharSequence text = version.getText();
			version.setText(text.toString().replace("[Version]", AppUtils.getAppVersion(this)));
			Button feedbackButton = (Button) dialog.findViewById(R.id.feedbackButton);
			feedbackButton.setOnClickListener(new FeedbackClickListener(this));
			
			dialog.show();
			break;
		default:
			// Unhandled items go to the superclass, and its return value is passed through.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume posts refreshRunnable, the BlinkRunnable built in onCreate, to run 500 ms
		// later; onCreate must therefore have run first.
		refreshHandler.postDelayed(refreshRunnable, 500);
	}

	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	Animation.AnimationListener flipListener = new AnimationStartListener(this);
}
