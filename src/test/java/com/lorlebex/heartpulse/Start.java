/*
 * Launches the activity named by the "activity" property under Robolectric and passes Pump.until a
 * condition that holds once no AsyncTask pool task is active and the main looper is idle. It then
 * prints the visible text of the window and of the latest dialog if it is still showing. The print
 * method walks each view tree depth-first.
 */
package com.lorlebex.heartpulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's start under Robolectric, its host here: launches the activity that the system property
 * "activity" names (CheckActivity by default), lets its background tasks finish and prints what
 * the screen shows. Run: mvn -q test -Dtest=Start [-Dactivity=MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "CheckActivity");
        // An unknown name throws ClassNotFoundException, and a non-Activity class makes asSubclass
        // throw ClassCastException.
        Class<? extends Activity> type = Class.forName("com.lorlebex.heartpulse." + name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // The cast is what gives access to getActiveCount.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        Pump.until(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        System.out.println("== " + name);
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog was ever shown, getLatestDialog gives null, so both checks are needed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, and a null hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println(shown);
            }
        }
        // Rows come from the adapter through getView(i, null, list) rather than from the attached
        // children, so rows not on screen print too. An AdapterView without an adapter falls
        // through to the ViewGroup branch.
        if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView list = (AdapterView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
