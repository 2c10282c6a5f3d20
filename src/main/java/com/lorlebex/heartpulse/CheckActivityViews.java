/*
 * Holder for the widgets of the checker screen, grouped as the secure and unsecure link lists with
 * their titles, counts and arrows, the URL-check row, the error panel, the two buttons and three
 * device status rows. Each field stays null until it is assigned, so none can be used before that.
 */
package com.lorlebex.heartpulse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of CheckActivity, looked up once in onCreate.
 */
final class CheckActivityViews {
    final CheckActivity activity;

    LinearLayout secureListLayout;
    LinearLayout unsecureListLayout;
    LinearLayout secureListTitle;
    LinearLayout unsecureListTitle;
    TextView secureCountText;
    TextView unsecureCountText;
    /**
     * Shows lessarrow while the secure list is open and morearrow as soon as a collapse starts.
     */
    ImageView secureListToggle;
    ImageView unsecureListToggle;
    LinearLayout errorPanel;
    TextView errorText;
    EditText urlInput;
    ImageView checkResultIcon;
    TextView checkButton;
    ProgressBar checkProgress;
    ProgressBar scanProgressView;
    Button scanButton;
    Button antivirusButton;
    TextView vulnerableText;
    TextView enabledText;
    TextView summaryText;
    ImageView vulnerableIcon;
    ImageView enabledIcon;
    ImageView summaryIcon;

    CheckActivityViews(CheckActivity host) { this.activity = host; }
}
