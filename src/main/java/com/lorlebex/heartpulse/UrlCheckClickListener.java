/*
 * Starts a website check from the text field. It hides the keyboard and any earlier error, passes
 * the input through stripScheme and validates it with checkUrl. A valid URL swaps the button for a
 * spinner and runs a ReportLoadTask. An invalid one shows a yellow error message.
 */
package com.lorlebex.heartpulse;

import android.view.View;

import com.lorlebex.heartpulse.scan.ReportLoadTask;

final class UrlCheckClickListener implements View.OnClickListener {
    final CheckActivity activity;

    UrlCheckClickListener(CheckActivity host) { this.activity = host; }

    @Override
    public final void onClick(View v) {
        CheckActivity.hideKeyboard(activity, activity.views.checkButton);
        activity.views.errorPanel.setVisibility(View.GONE);
        String url = activity.views.urlInput.getText().toString();
        url = CheckActivity.stripScheme(activity, url);
        if (CheckActivity.checkUrl(activity, url)) {
            activity.views.checkButton.setVisibility(View.GONE);
            activity.views.checkProgress.setVisibility(View.VISIBLE);
            // This listener is handed to the result listener, which reaches the activity through
            // it to restore the button and spinner.
            activity.urlCheckTask = new ReportLoadTask(url, new UrlCheckResultListener(this));
            activity.urlCheckTask.execute();
            return;
        }
        activity.views.errorPanel.setVisibility(View.VISIBLE);
        activity.views.errorText.setTextColor(activity.getResources().getColor(R.color.yellow));
        activity.views.errorText.setText("Please input correct website url");
    }
}
