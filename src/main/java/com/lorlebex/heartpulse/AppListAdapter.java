/*
 * Binds a list of AppInfo objects to rows of the list_item layout, showing each app's label,
 * last-update date, formatted APK size and icon. Every getView call inflates a fresh row and does
 * not reuse convertView. LoadAppsTask creates this adapter over MainActivity's apps list once it
 * has sorted that list.
 */
package com.lorlebex.heartpulse;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class AppListAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * This is the same list reference handed to the superclass, and getView reads rows from it
     * directly rather than through getItem.
     */
    private List items;

    public AppListAdapter(final Context context, final List items) {
        super(context, R.layout.list_item, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.list_item, parent,
                false);
        final TextView labelView = (TextView) rowView
                .findViewById(R.id.appLabel);
        final TextView valueView = (TextView) rowView
                .findViewById(R.id.appDetails);
        final TextView sizeView = (TextView) rowView
                .findViewById(R.id.appSize);
        final ImageView logoView = (ImageView) rowView
                .findViewById(R.id.appLogo);
        labelView.setTypeface(AppUtils.loadRobotoLightFont(context));
        valueView.setTypeface(AppUtils.loadRobotoLightFont(context));
        sizeView.setTypeface(AppUtils.loadRobotoLightFont(context));
        // Guards against a position past the end of the list. On a miss it logs a warning and
        // returns the row with the layout's default contents.
        if ((items != null) && (items.size() > position)) {

            // Caps the label width at the screen width minus 60 dp, converted to pixels. For
            // example, a 360 dp screen at density 2 gives (360 - 60) * 2 = 600 px.
            labelView.setMaxWidth(AppUtils.dpToPx(AppUtils
                    .getScreenWidthDp(context) - 60));
            labelView
                    .setText((((AppInfo) items.get(position)).getDisplayName()));
            // lastUpdateTime is in milliseconds since the epoch and is shown as yyyy-MM-dd in the
            // device's default time zone.
            Date d = new Date(
                    ((AppInfo) items.get(position)).getLastUpdateTime());
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd");
            valueView.setText((Html
                    .fromHtml((new StringBuilder()).append("<font color=\"#333333\">")
                            .append(sdf.format(d)).append("</font>").toString())));
            // The size comes from HeartbleedScanner.formatSize, so 2,621,440 bytes shows as "2.50
            // MB", in bold.
            sizeView.setText(Html.fromHtml((new StringBuilder())
                    .append("<font color=\"#1874CD\"><b>")
                    .append(HeartbleedScanner.formatSize(((AppInfo) items.get(position))
                            .getSize())).append("</b></font>").toString()));
            // An app that has no icon gets a fallback drawable instead.
            if (((AppInfo) items.get(position)).getIcon() != null) {
                logoView.setImageDrawable(((AppInfo) items.get(position)).getIcon());
            } else {
                logoView.setImageResource(R.drawable.ic_2_action_about);
            }

        } else {
            Log.w("HP", "objects problem");
        }
        return rowView;
    }
}
