package bravovik.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.TaskCallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import bravovik.lite.activity.AddPlaylistActivity;
import bravovik.lite.activity.SplashActivity;
import bravovik.lite.activity.UI.OneUIActivity;
import bravovik.lite.activity.UI.PlaylistActivity;
import database.DatabaseHelper;
import config.AppConfig;
import server.StubServer;

/** Shared test steps: the stub server, waiting for tasks, opening screens, reading what they show. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once, points the app's panel and credits setting at it and returns its URL. */
    public static synchronized String server() {
        if (server == null) {
            server = StubServer.start();
        }
        AppConfig.useServer(server.url());
        return server.url();
    }

    public static StubServer stub() {
        server();
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return context().getSharedPreferences("setting_streambox", 0);
    }

    /** Stores the parental PIN as the password dialog of the settings does. */
    public static void parentalPin(String pin) {
        prefs().edit().putString("adult_password", new TaskCallback(context(), 27).encode(pin)).commit();
    }

    /** Runs the main looper until the condition holds (tasks run on background threads meanwhile). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(context(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity started last, opened; fails when it is of another class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    /** Waits until the activity starts a screen and returns its intent. */
    public static Intent started(Activity from) {
        Intent[] seen = new Intent[1];
        await(() -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null);
        return seen[0];
    }

    /** Signs in as sign-in stores an account: the session prefs and the users row. */
    public static void signIn(String user, String pass) throws Exception {
        String url = server();
        JSONObject info = new JSONObject().put("username", user).put("status", "Active").put("exp_date", "4102444800")
                .put("active_cons", "0").put("max_connections", "2");
        new ApiClient(context()).saveLogin("xui", user, url, user, pass, info);
        new DatabaseHelper(context()).addUser("xui", user, user, pass, url);
    }

    /**
     * Starts the splash offline, so that no licence request goes out, then goes on as a passed licence check does
     * (onConnected): the splash loads the panel's app settings and routes. Returns the screen it opens.
     */
    public static Intent passLicence() {
        online(false);
        SplashActivity splash = open(SplashActivity.class);
        online(true);
        splash.onConnected();
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Drops the settings a splash load keeps in memory, so that the next test starts without them. */
    public static void forgetAppSettings() {
        AppConfig.blacklist = new ArrayList<>();
        AppConfig.pageUrl = AppConfig.pageTitle = AppConfig.openMode = "";
    }

    /** Opens the dashboard, which downloads every section without a stored date into the local DB, and waits for it. */
    public static OneUIActivity downloadSections() {
        OneUIActivity home = open(OneUIActivity.class);
        await(() -> home.running == null && home.pending.isEmpty() && !home.apiClient.getDate("date_tv").isEmpty()
                && !home.apiClient.getDate("date_movies").isEmpty() && !home.apiClient.getDate("date_series").isEmpty());
        return home;
    }

    /** Fills the add-playlist form by URL and presses add; returns the screen. */
    public static AddPlaylistActivity addPlaylist(String name, String url) {
        AddPlaylistActivity screen = open(AddPlaylistActivity.class);
        click(screen, R.id.rb_url);
        type(screen, R.id.et_name, name);
        type(screen, R.id.et_url, url);
        click(screen, R.id.btn_add);
        return screen;
    }

    /** The stub provider's M3U URL for the demo account. */
    public static String m3u() {
        return server() + "/get.php?username=demo&password=demo123&type=m3u_plus";
    }

    /** Imports the stub provider's M3U as "Stub TV" and waits for the playlist home it opens. */
    public static void importPlaylist() {
        Intent home = started(addPlaylist("Stub TV", m3u()));
        assertEquals(PlaylistActivity.class.getName(), home.getComponent().getClassName());
    }

    /** Turns the device's connection on or off (as ConnectivityManager reports it). */
    public static void online(boolean on) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the visible view under root that shows exactly this text or, going up from it, the first level
     * that is clickable itself or holds a view with a click listener (a tile's click area).
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        View target = null;
        for (; target == null && view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            target = view.isClickable() ? view : clickable(view);
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks item i of a list: its first view with a click listener. */
    public static void tapItem(View list, int i) {
        clickable(((ViewGroup) list).getChildAt(i)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view or its first descendant with a click listener; null when none has one. */
    public static View clickable(View view) {
        View found = view.hasOnClickListeners() ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = clickable(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every visible text of the view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The view tree of the dialog shown last. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first text field of the dialog shown last. */
    public static EditText dialogField() {
        return field(dialog());
    }

    private static EditText field(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = field(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
