/*
 * Covers several small screens one by one. post() pushes a notification on channel "push" through
 * the system NotificationManager so NotificationsActivity has entries. web() returns the shadow of
 * a screen's web_view to read what it loaded. speedTest() starts a run, checks the running state
 * and waits for the button to come back. marked() joins the names of player rows whose right icon
 * has a drawable. Several tests set static AppConfig fields before opening a screen, because the
 * screens read their input from there.
 */
package bravovik.lite.settings;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import app.callback.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.handlers.ActionClickListener;
import bravovik.lite.R;
import bravovik.lite.activity.*;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.UI.SingleStreamActivity;
import config.AppConfig;

/** Speed test, notifications, info page, interstitial, player choice, dialog screen and the renew notice. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * `when` sets the order: the list shows the later notification first.
     */
    private static void post(int id, long when, String title, String text) {
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
                new Notification.Builder(context(), "push").setSmallIcon(android.R.drawable.star_on).setWhen(when)
                        .setContentTitle(title).setContentText(text).build());
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.web_view));
    }

    private static String speedTest(NetworkSpeedActivity screen) {
        // the result comes through the main looper: the running state shows until it is idled
        screen.startButton.performClick();
        // While running, the status line reads "Testing…" and the button is disabled.
        assertEquals("Back\nSpeed Test\nTesting…\nStart test\n", texts(screen));
        assertFalse(screen.startButton.isEnabled());
        await(() -> screen.startButton.isEnabled());
        return screen.resultView.getText().toString();
    }

    @Test
    public void speedTestMeasuresADownloadFromTheServer() {
        server();
        // The measured speed varies, so only the shape is checked: digits, a dot, one decimal and
        // " Mbps".
        assertTrue(speedTest(open(NetworkSpeedActivity.class)).matches("\\d+\\.\\d Mbps"));
    }

    @Test
    public void speedTestReportsNoConnectionAndAFailedAnswer() {
        NetworkSpeedActivity screen = open(NetworkSpeedActivity.class);
        // Offline, the tap only toasts, and the screen keeps its idle description.
        online(false);
        click(screen, R.id.btn_speed_start);
        assertEquals("No internet connection", toast());
        assertEquals("Back\nSpeed Test\nMeasures the download speed from the service\nStart test\n", texts(screen));
        online(true);
        // Pointing serviceUrl at a path that answers 404 makes the run end with "Test failed: HTTP
        // 404".
        AppConfig.serviceUrl = server() + "/gone";
        assertEquals("Test failed: HTTP 404", speedTest(screen));
        click(screen, R.id.btn_speed_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationsListWhatTheAppHoldsAndShowTheChosenOne() {
        assertEquals("Back\nNotifications\nNo notifications\n", texts(open(NotificationsActivity.class)));
        post(1, 1000, "Maintenance", "Servers are down tonight");
        post(2, 2000, "New channel", "See " + server() + "/img/1.png now");
        NotificationsActivity list = open(NotificationsActivity.class);
        // The entry with when 2000 is listed above the one with 1000.
        assertEquals("Back\nNotifications\nNew channel\nSee " + server() + "/img/1.png now\nMaintenance\nServers are down tonight\n",
                texts(list));
        ((ViewGroup) list.findViewById(R.id.rv_notifications)).getChildAt(0).performClick();
        NotificationsWebActivity page = next(list, NotificationsWebActivity.class);
        assertEquals(server() + "/img/1.png", web(page).getLastLoadedUrl());
        assertEquals("Back\nNew channel\n", texts(page));
        ((ViewGroup) list.findViewById(R.id.rv_notifications)).getChildAt(1).performClick();
        page = next(list, NotificationsWebActivity.class);
        assertEquals("Servers are down tonight", web(page).getLastLoadDataWithBaseURL().data);
        click(page, R.id.img_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void infoPageOpensInTheAppOrAsExternalLink() {
        // The dialog is shown on a plain activity so the listener's dismissal can be checked.
        Activity opener = open(Activity.class);
        Dialog dialog = new Dialog(opener);
        dialog.show();
        AppConfig.pageUrl = server() + "/img/2.png";
        AppConfig.pageTitle = "Terms";
        // With openMode "external", the click closes the dialog and fires ACTION_VIEW for pageUrl
        // instead of opening a screen.
        AppConfig.openMode = "external";
        new ActionClickListener(new TaskCallback(16, dialog), 16, opener).onClick(null);
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + server() + "/img/2.png", link.getAction() + " " + link.getDataString());

        // Any other openMode opens WebActivity with pageTitle as header, pageUrl loaded and
        // JavaScript on.
        AppConfig.openMode = "";
        new ActionClickListener(new TaskCallback(16, dialog), 16, opener).onClick(null);
        WebActivity page = next(opener, WebActivity.class);
        assertEquals("Back\nTerms\n", texts(page));
        assertEquals(server() + "/img/2.png", web(page).getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        // back walks the page history before it leaves
        web(page).setCanGoBack(true);
        click(page, R.id.img_back);
        assertEquals(1, web(page).getGoBackInvocations());
        // With no history left, back finishes the page.
        web(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        AppConfig.pageUrl = AppConfig.pageTitle = "";
    }

    @Test
    public void interstitialOpensItsTargetAndResetsOnClose() {
        // sourceType "web" makes the back arrow open WebActivity, passing web_url and page_title.
        AppConfig.streamUrl = server() + "/img/3.png";
        AppConfig.sourceType = "web";
        AppConfig.streamTitle = "Offer";
        InterstitialActivity ad = open(InterstitialActivity.class);
        click(ad, R.id.iv_back_vector);
        Intent target = shadowOf(ad).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(server() + "/img/3.png Offer", target.getStringExtra("web_url") + " " + target.getStringExtra("page_title"));
        assertTrue(ad.isFinishing());
        // Closing resets the fields: empty URL, sourceType "external" and empty title.
        assertEquals("|external|", AppConfig.streamUrl + "|" + AppConfig.sourceType + "|" + AppConfig.streamTitle);

        AppConfig.streamUrl = server() + "/img/3.png";
        ad = open(InterstitialActivity.class);
        // The close button starts nothing and still clears streamUrl.
        click(ad, R.id.iv_close);
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertTrue(ad.isFinishing());
        assertEquals("", AppConfig.streamUrl);
    }

    /** The names of the player rows that show the mark. */
    private static String marked(SelectPlayerActivity screen) {
        ViewGroup list = screen.findViewById(R.id.rv_select_player);
        String names = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // trim() removes texts()'s trailing newline, and unmarked rows add "".
            names += ((ImageView) row.findViewById(R.id.iv_icon_right)).getDrawable() == null ? "" : texts(row).trim();
        }
        return names;
    }

    @Test
    public void dashboardPlayerButtonListsThePlayersAndKeepsTheChoice() throws Exception {
        signIn("demo", "demo123");
        // The dashboard is opened only after SettingsMenuTest.downloaded() has prepared its data.
        SettingsMenuTest.downloaded();
        OneUIActivity home = open(OneUIActivity.class);
        click(home, R.id.one_player);
        SelectPlayerActivity players = next(home, SelectPlayerActivity.class);
        assertEquals("Back\nSelect player\nBuilt-in player\nExternal player\n", texts(players));
        // The built-in player is marked before any choice.
        assertEquals("Built-in player", marked(players));
        tap(players.findViewById(R.id.rv_select_player), "External player");
        assertEquals("External player", marked(players));
        // A freshly opened screen shows the stored choice.
        assertEquals("External player", marked(open(SelectPlayerActivity.class)));
        click(players, R.id.btn_select_player_back);
        assertTrue(players.isFinishing());
    }

    @Test
    public void dialogScreenGoesToTheSavedUrlsOrCloses() {
        Intent intent = new Intent(context(), DialogActivity.class).putExtra("message", "This stream has ended");
        DialogActivity dialog = open(DialogActivity.class, intent);
        assertEquals("This stream has ended\nSaved URLs\nContinue\n", texts(dialog));
        // "Saved URLs" starts SingleStreamActivity with FLAG_ACTIVITY_CLEAR_TOP as its only flag
        // and finishes the dialog.
        click(dialog, R.id.dialog_streams);
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(SingleStreamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        assertTrue(dialog.isFinishing());
        dialog = open(DialogActivity.class, intent);
        // "Continue" just finishes, starting nothing.
        click(dialog, R.id.dialog_continue);
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void renewNoticeIsShown() {
        assertEquals("This app needs to be renewed. Please contact your provider.\n", texts(open(RenewActivity.class)));
    }
}
