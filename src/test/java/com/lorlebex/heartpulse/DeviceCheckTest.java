/*
 * Robolectric tests for the device check on a runtime without libssl, and for mapping permission
 * strings to named groups and icons. One test reads CheckActivity's three status rows and presses
 * back; the other drives AppInfo.setPermissions and AppUtils' group and icon lookups, including
 * null input.
 */
package com.lorlebex.heartpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    @Test
    public void deviceWithoutLibsslReadsNotAffectedAndSafe() {
        CheckActivity activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // With no libssl found, the version prints as null, yet the device counts as unaffected.
        assertEquals("Device has SSL version (null ) which is not affected by heartbleed bug",
                activity.views.vulnerableText.getText().toString());
        assertEquals("Vulnerable behavior is not enabled", activity.views.enabledText.getText().toString());
        assertEquals("Device is safe", activity.views.summaryText.getText().toString());
        // Pump.resId returns the resource a drawable was created from, so each row is checked for
        // the green check.
        assertEquals(R.drawable.green_check, Pump.resId(activity.views.vulnerableIcon));
        assertEquals(R.drawable.green_check, Pump.resId(activity.views.enabledIcon));
        assertEquals(R.drawable.green_check, Pump.resId(activity.views.summaryIcon));

        // On a safe device, back opens no exit dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionGroupsComeOnceInFixedOrderWithTheirIcons() {
        AppInfo app = new AppInfo("App", "com.example.app");
        app.setPermissions(new String[]{"android.permission.BLUETOOTH", "com.example.permission.OWN",
                "android.permission.CAMERA", "android.permission.READ_SMS", "android.permission.RECORD_AUDIO"});
        // setPermissions keeps four of the five strings it is given.
        assertEquals(4, app.getPermissions().length);
        List groups = AppUtils.getPermissionGroups(app.getPermissions());
        // Each group comes once, always SMS, then audio/video, then bluetooth: BLUETOOTH was
        // listed first, but its group comes last.
        assertEquals(Arrays.asList("Access SMS", "Record Audio/Video", "Make bluetooth connection"), groups);
        assertEquals(R.drawable.perm_group_messages, AppUtils.getPermissionIcon("Access SMS"));
        assertEquals(R.drawable.perm_group_camera, AppUtils.getPermissionIcon("Record Audio/Video"));
        assertEquals(R.drawable.perm_group_bluetooth, AppUtils.getPermissionIcon("Make bluetooth connection"));

        // A null array is stored as null, and a null input yields an empty group list.
        app.setPermissions(null);
        assertNull(app.getPermissions());
        assertTrue(AppUtils.getPermissionGroups(null).isEmpty());
    }
}
