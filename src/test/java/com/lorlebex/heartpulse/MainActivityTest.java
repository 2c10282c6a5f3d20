/*
 * Robolectric tests for the installed-app list. Two packages are installed, MainActivity loads
 * them, and the test reads the total label and the rows built through the list adapter. The name
 * and size comparators are also sorted directly.
 */
package com.lorlebex.heartpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the row view for a position through the adapter and returns the text of one child
     * view in it.
     */
    private static String row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void installedAppsShowWithTheirTotalSortedByName() throws Exception {
        AppScanTest.install("beta", AppScanTest.apk(folder.newFile("b.apk"), 2000, "b"));
        AppScanTest.install("Alpha", AppScanTest.apk(folder.newFile("a.apk"), 10, "a"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pumps the main looper until canRefresh is true before the list is read.
        Pump.until(() -> activity.canRefresh);

        // Robolectric installs this app too: Alpha, beta and HeartPulse.
        assertEquals("Total apps: 3", activity.totalLabel.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.appList);
        assertEquals(3, list.getAdapter().getCount());
        // Sorting is case-sensitive, and uppercase letters come before lowercase, so Alpha and
        // HeartPulse both precede beta.
        assertEquals("Alpha", row(list, 0, R.id.appLabel));
        assertEquals("HeartPulse", row(list, 1, R.id.appLabel));
        assertEquals("beta", row(list, 2, R.id.appLabel));
        // The details line of an app is a date written as four digits, two digits and two digits
        // joined by hyphens.
        assertTrue(row(list, 2, R.id.appDetails).matches("\\d{4}-\\d{2}-\\d{2}"));
        // beta's APK holds over 2000 bytes, which is above 1024 but far below the next unit, so
        // its size prints in KB.
        assertTrue(row(list, 2, R.id.appSize).endsWith("KB"));
    }

    @Test
    public void comparatorsSortByCaseSensitiveNameAndLargestFirst() {
        AppInfo small = new AppInfo("alpha", "a");
        small.setSize(10);
        AppInfo large = new AppInfo("Zed", "z");
        large.setSize(5000);
        List<AppInfo> apps = new ArrayList<AppInfo>(Arrays.asList(small, large));
        Collections.sort(apps, new DisplayNameComparator());
        // 'Z' (90) sorts before 'a' (97), so Zed precedes alpha.
        assertEquals(Arrays.asList(large, small), apps);
        apps = new ArrayList<AppInfo>(Arrays.asList(small, large));
        Collections.sort(apps, new SizeComparator());
        // SizeComparator puts the larger size first: 5000 before 10.
        assertEquals(Arrays.asList(large, small), apps);
    }
}
