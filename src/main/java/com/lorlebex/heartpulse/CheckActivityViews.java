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
    LinearLayout resultLayout;
    LinearLayout appLayout1;
    TextView secureCountText;
    TextView unsecureCountText;
    ImageView secureListToggle;
    ImageView unsecureListToggle;
    LinearLayout errorPanel;
    TextView errorText;
    EditText urlInput;
    ImageView suggestionView;
    TextView checkButton;
    ProgressBar checkProgress;
    ProgressBar scanProgressView;
    Button scanStatusText;
    Button positiveButton;
    TextView vulnerableText;
    TextView dangerText;
    TextView summaryText;
    ImageView statusIcon3;
    ImageView statusIcon4;
    ImageView statusIcon5;

    CheckActivityViews(CheckActivity host) { this.activity = host; }
}
