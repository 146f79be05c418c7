/*
 * Checks how the app settings served by the stub panel reach the app once the licence check
 * passes: the saved-server chips on the sign-in form, the blacklist, the routing when that load
 * fails, and the About dialog's Terms page. Each test calls server() before passLicence(), because
 * that call points AppConfig at the stub and the splash loads from whatever URL AppConfig holds at
 * that moment.
 */
package bravovik.lite.accounts;

import static bravovik.lite.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bravovik.lite.R;
import bravovik.lite.activity.SettingActivity;
import bravovik.lite.activity.SignInActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.WebActivity;
import database.DatabaseHelper;
import config.AppConfig;

/** The panel's app settings that the splash loads behind the licence, and the screens that use them. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * AppConfig's blacklist and page fields are static, so they outlive a test in the same JVM.
     * Without this reset, a later test could pass only because an earlier one loaded them.
     */
    @After
    public void tearDown() {
        forgetAppSettings();
    }

    /**
     * The "from" extra picks the server list. Here "xui" shows External, Main and Backup, and
     * "stream" shows External and Stream One.
     */
    private static SignInActivity signInForm(String from) {
        return open(SignInActivity.class, new Intent(context(), SignInActivity.class).putExtra("from", from));
    }

    /**
     * Returns "" for a hidden list as well as an empty one, so both cases compare equal to "".
     */
    private static String chips(SignInActivity screen) {
        View list = screen.findViewById(R.id.dns_list);
        return list.getVisibility() == View.VISIBLE ? texts(list) : "";
    }

    @Test
    public void theSplashLoadsTheSavedServersAndTheBlacklist() {
        server();
        // Nothing has been loaded yet, so the xui form has no chips to show.
        assertEquals("", chips(signInForm("xui")));
        // No account is stored, so the splash routes to sign-in.
        assertEquals(SignInActivity.class.getName(), passLicence().getComponent().getClassName());
        assertEquals("External\nStream One\n", chips(signInForm("stream")));
        SignInActivity screen = signInForm("xui");
        assertEquals("External\nMain\nBackup\n", chips(screen));

        // This host is on the blacklist the splash loaded, so login must show the "Blacklist"
        // toast and start no screen.
        type(screen, R.id.macAddress, "http://blocked.stub.invalid:8080");
        type(screen, R.id.user_name, "demo");
        type(screen, R.id.password_name, "demo123");
        click(screen, R.id.btn_login);
        assertEquals("Blacklist", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // a saved server signs in at its own URL, whatever the hidden field holds
        tapItem(screen.findViewById(R.id.dns_list), 1);
        // Picking a chip hides the manual form. The stored server_url then equals the stub URL
        // rather than the typed blocked host.
        assertEquals(View.GONE, screen.formLayout.getVisibility());
        click(screen, R.id.btn_login);
        assertEquals(OneUIActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(server(), prefs().getString("server_url", ""));
    }

    /**
     * After one good load, the panel URL is pointed at a missing path, so the second load fails.
     * Routing still reaches the dashboard because an account is stored. The two xui servers and
     * the TMDB key from the first load survive, while pageUrl, cleared by forgetAppSettings, stays
     * empty.
     */
    @Test
    public void aFailedLoadRoutesWithWhatIsStored() throws Exception {
        server();
        passLicence();
        signIn("demo", "demo123");
        AppConfig.useServer(server() + "/gone");
        forgetAppSettings();
        assertEquals(OneUIActivity.class.getName(), passLicence().getComponent().getClassName());
        assertEquals(2, new DatabaseHelper(context()).getDnsList("tbl_dns_xui").size());
        assertEquals("stub-tmdb-key", prefs().getString("tmdb_key", ""));
        assertEquals("", AppConfig.pageUrl);
    }

    @Test
    public void aboutOffersTheInfoPage() throws Exception {
        signIn("demo", "demo123");
        server();
        passLicence();
        SettingActivity menu = open(SettingActivity.class);
        tap(menu.findViewById(R.id.recyclerView), "About");
        assertEquals("About\nLite\nVersion 1.0\nClose\nTerms\n", dialogTexts());
        Dialog about = ShadowDialog.getLatestDialog();
        // Tapping Terms must close the About dialog and open the WebActivity on the panel's
        // "/info.html".
        tap(dialog(), "Terms");
        assertFalse(about.isShowing());
        WebActivity page = next(menu, WebActivity.class);
        assertEquals("Back\nTerms\n", texts(page));
        assertEquals(server() + "/info.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
