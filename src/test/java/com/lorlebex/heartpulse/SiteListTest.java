/*
 * Robolectric tests for CheckActivity's secure and unsecure site lists and its URL check, run
 * against a local HttpServer that answers with fixed JSON. Setup serves a secure list of six
 * links, a failing unsecure list and two check answers. It points the app at the server through
 * the heartpulse.api system property and pumps until both list tasks finish. The tests read the
 * built list rows, click titles, rows and More, and check URLs.
 */
package com.lorlebex.heartpulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SiteListTest {

    private HttpServer server;
    private CheckActivity activity;

    /**
     * Maps a path under the service prefix to a fixed status and body; an empty body is sent with
     * length -1, which HttpServer takes as no response body.
     */
    private void serve(String path, int status, String body) {
        server.createContext("/serv/heartbleed/" + path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void startServiceAndActivity() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder links = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Every link is secure and has an icon address on this server, where no context serves
            // the icon path.
            links.append(i == 0 ? "" : ",").append("{\"secure\":true,\"url\":\"site" + i + ".example.com\",\"icon\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/icon.png\"}");
        }
        // totalnumber 9 exceeds the six links sent, so the count shown must come from it.
        serve("secure/", 200, "{\"links\":[" + links + "],\"totalnumber\":9,\"recentupdatenumber\":2}");
        // Status 500 with no body makes the unsecure list load fail.
        serve("unsecure/", 500, "");
        serve("check/bad.example.com", 200, "{\"secure\":false,\"url\":\"bad.example.com\",\"dump\":\"18 03 02 40 00\"}");
        serve("check/good.example.com", 200, "{\"secure\":true,\"url\":\"good.example.com\",\"dump\":\"\"}");
        server.start();
        // Set before the activity is built, so the list tasks that are started during setup
        // already use the local server.
        System.setProperty("heartpulse.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/serv/heartbleed/");
        activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        Pump.until(() -> activity.goodListTask.getStatus() == AsyncTask.Status.FINISHED
                && activity.badListTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @After
    public void stopService() {
        // Clears the property so it does not carry over into later tests.
        System.clearProperty("heartpulse.api");
        server.stop(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void checkUrl(String url) throws Exception {
        activity.views.urlInput.setText(url);
        activity.views.checkButton.performClick();
        // The wait ends when no task exists or when the current one has finished.
        Pump.until(() -> activity.urlCheckTask == null || activity.urlCheckTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void listsShowCountsFiveRowsAndMoreOrTheNetworkMessage() {
        LinearLayout secure = activity.views.secureListLayout;
        // The count is totalnumber, 9, not the six links returned.
        assertEquals("9", text(activity.views.secureCountText));
        assertEquals("Last 7 days update : 9", text(secure.getChildAt(0)));
        // Fourteen children: the heading at 0, five rows at the even indexes 2 to 10, so only
        // site0 to site4 of the six appear, More at 12, and other views at the odd indexes.
        assertEquals(14, secure.getChildCount());
        assertEquals("site0.example.com", text(secure.getChildAt(2).findViewById(R.id.websiteName)));
        // The icon address is not served, and the row shows the question_mark drawable.
        assertEquals(R.drawable.question_mark, Pump.resId((ImageView) secure.getChildAt(2).findViewById(R.id.websiteIcon)));
        assertEquals("site4.example.com", text(secure.getChildAt(10).findViewById(R.id.websiteName)));
        assertEquals("< More >", text(secure.getChildAt(12)));

        // The failed unsecure load leaves a single child, the network message.
        assertEquals(1, activity.views.unsecureListLayout.getChildCount());
        assertEquals(activity.networkErrorMessage, text(activity.views.unsecureListLayout.getChildAt(0)));
    }

    @Test
    public void titleClickCollapsesAndExpandsTheList() {
        activity.views.secureListTitle.performClick();
        // The arrow changes at the click, but GONE is set only once the flip animation has run, so
        // a second of idling comes first.
        assertEquals(R.drawable.morearrow, Pump.resId(activity.views.secureListToggle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.views.secureListLayout.getVisibility());

        activity.views.secureListTitle.performClick();
        // Expanding sets VISIBLE at once, before its animation runs.
        assertEquals(View.VISIBLE, activity.views.secureListLayout.getVisibility());
        assertEquals(R.drawable.lessarrow, Pump.resId(activity.views.secureListToggle));
    }

    @Test
    public void pickingARowFillsTheUrlField() {
        activity.views.checkResultIcon.setVisibility(View.VISIBLE);
        // Child 4 is the second row, site1; picking it fills the field and hides the earlier
        // result icon.
        activity.views.secureListLayout.getChildAt(4).performClick();
        assertEquals("site1.example.com", activity.views.urlInput.getText().toString());
        assertEquals(View.GONE, activity.views.checkResultIcon.getVisibility());
    }

    @Test
    public void moreOpensTheListPageInTheWebView() {
        // Child 12 is the More link.
        activity.views.secureListLayout.getChildAt(12).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The page address is fixed and does not follow the heartpulse.api property.
        assertEquals("https://api.vendor.example/serv/heartbleed/securelist/", url);

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebViewClient() instanceof LinkWebViewClient);
    }

    @Test
    public void checkingAnUnsecureSiteShowsDangerAndItsDump() throws Exception {
        checkUrl("https://bad.example.com");
        assertEquals(R.drawable.danger, Pump.resId(activity.views.checkResultIcon));
        ScanResultDialog dialog = (ScanResultDialog) activity.getSupportFragmentManager().findFragmentByTag("app_scan_result");
        // An unsecure answer shows the host, then "insecured", then the dump on the next line.
        assertEquals(" > bad.example.com: insecured \n18 03 02 40 00", text(dialog.getView().findViewById(R.id.resultMessage)));

        // A bare host works too; the secure answer shows the green check and brings the check
        // button back.
        checkUrl("good.example.com");
        assertEquals(R.drawable.green_check, Pump.resId(activity.views.checkResultIcon));
        assertEquals(View.VISIBLE, activity.views.checkButton.getVisibility());
    }

    @Test
    public void invalidInputAndFailedRequestShowYellowMessages() throws Exception {
        // Input that is not a URL shows the yellow error text.
        checkUrl("no url here");
        assertEquals(View.VISIBLE, activity.views.errorPanel.getVisibility());
        assertEquals("Please input correct website url", text(activity.views.errorText));
        assertEquals(activity.getResources().getColor(R.color.yellow), activity.views.errorText.getCurrentTextColor());

        // This host has no served path, so HttpServer answers 404; the panel shows the network
        // message, the progress bar hides and the button returns.
        checkUrl("unknown.example.com");
        assertEquals(View.VISIBLE, activity.views.errorPanel.getVisibility());
        assertEquals(activity.networkErrorMessage, text(activity.views.errorText));
        assertEquals(View.GONE, activity.views.checkProgress.getVisibility());
        assertEquals(View.VISIBLE, activity.views.checkButton.getVisibility());
    }
}
