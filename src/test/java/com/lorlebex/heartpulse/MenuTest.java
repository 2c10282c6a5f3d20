/*
 * Robolectric tests for CheckActivity's options menu, its antivirus button, the ad screen and the
 * volume keys. Each menu item is fired through onOptionsItemSelected, and the next started intent
 * is then checked. Helpers register a store app for an intent and unwrap chooser intents.
 */
package com.lorlebex.heartpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and shadow.
     */
    private final CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    private Intent select(int id) {
        Menu menu = shadow.getOptionsMenu();
        activity.onOptionsItemSelected(menu.findItem(id));
        // Returns null when the item started nothing, as for the about dialog or an unresolved
        // rate intent.
        return shadow.getNextStartedActivity();
    }

    private static void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        // Makes the package manager report an app for this intent, so it resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share and feedback wrap their real intent in a chooser, and the inner intent is read
        // from EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void menuItemsStartShareFeedbackRateLicenceAndAbout() {
        assertEquals(activity.shareText, chosen(select(R.id.action_share)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(chosen(select(R.id.action_feedback)).getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        // With no app for the store page, rate starts nothing; after handle registers one, the
        // same item starts the store intent.
        assertNull(select(R.id.action_rate));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorlebex.heartpulse"));
        handle(market);
        assertEquals(market.getData(), select(R.id.action_rate).getData());

        Intent licence = select(R.id.action_license);
        assertEquals(EULAActivity.class.getName(), licence.getComponent().getClassName());
        EULAActivity eula = Robolectric.buildActivity(EULAActivity.class, licence).setup().get();
        // The content frame's first child is the EULA layout, and that layout's first child holds
        // the licence text.
        ViewGroup page = (ViewGroup) ((ViewGroup) eula.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.eula), ((TextView) page.getChildAt(0)).getText().toString());

        // About opens a dialog, not an activity, so no intent is started.
        assertNull(select(R.id.action_about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("HeartPulse version 1.0", ((TextView) about.findViewById(R.id.aboutMainLabel)).getText().toString());
        assertEquals(activity.getString(R.string.about_app), ((TextView) about.findViewById(R.id.header_title)).getText().toString());
        // The about dialog's feedback button sends a chooser whose text carries the device
        // information.
        about.findViewById(R.id.feedbackButton).performClick();
        assertTrue(chosen(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).contains("Device Info"));
    }

    @Test
    public void antivirusButtonOpensTheAdPageOrElseTheStoreListing() {
        // By default Robolectric records unresolved intents as started, so the click yields the ad
        // address.
        activity.views.antivirusButton.performClick();
        assertEquals("http://ad.apps.fm/YOUR_APP_LINK_ID", shadow.getNextStartedActivity().getDataString());

        // Now the unresolved ad intent throws, so the click falls back to the antivirus store
        // listing, which handle makes resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent listing = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorlebex.antivirus"));
        handle(listing);
        activity.views.antivirusButton.performClick();
        assertEquals(listing.getData(), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void adTapOpensTheAdAddress() {
        AdvertisingActivity ad = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
        // Tapping the ad image sends an ACTION_VIEW intent carrying the activity's adUrl.
        ad.adImage.performClick();
        Intent intent = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ad.adUrl, intent.getDataString());
    }

    @Test
    public void volumeKeysAdjustTheMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume up raises the music stream from 5 to 6 and reports the key as handled; volume
        // down lowers it back to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
