/*
 * Gates the app's start behind a connection check and a licence check, then picks the next screen.
 * startLoading runs LicenseVerifyTask with this activity as its EnvatoListener. onStartPairing
 * shows the spinner, onConnected starts AppConfigTask, and onUnauthorized or onError end in a
 * dialog. The dialog field holds the one open message, so a retry or onDestroy can dismiss it.
 * openNextScreen and route are the two ways onward: openNextScreen chooses by stored account data,
 * route by the login type alone.
 */
package bravovik.lite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.nemosofts.envato.interfaces.EnvatoListener;

import helpers.AppHelper;

import helpers.ToastHelper;
import api.ApiClient;
import app.handlers.SplashDialogListener;
import app.handlers.SplashKeyListener;
import app.handlers.SplashNavigationRunnable;
import app.license.LicenseVerifyTask;
import app.network.NetworkUtils;
import app.task.AppConfigTask;
import bravovik.lite.R;
import bravovik.lite.activity.UI.OneUIActivity;
import database.DatabaseHelper;

/**
 * The launcher screen: checks the connection, then the licence (LicenseVerifyTask mode 0), then loads the app's
 * settings (AppConfigTask) and routes by the stored login type. A refused or failed licence check ends at its
 * message dialog.
 */
public class SplashActivity extends AppCompatActivity implements EnvatoListener {

    public static final int DEFAULT_VALUE = 0;

    public AlertDialog dialog;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);
        startLoading();
    }

    /** Runs (again) the connection check and then the licence check. */
    public final void startLoading() {
        // Closes the previous message before checking again, so repeated retries do not stack
        // dialogs.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without a connection the licence task is never started, and the message offers Retry.
        if (!NetworkUtils.isConnected(this)) {
            showMessage(getString(R.string.err_internet_not_connected), true);
            return;
        }
        new LicenseVerifyTask(this, this).execute();
    }

    private void showMessage(String message, boolean retry) {
        // A callback can arrive after the screen has started closing; no dialog is built then.
        if (isFinishing()) {
            return;
        }
        // Hides the spinner that onStartPairing showed, so only the message remains.
        findViewById(R.id.splash_progress).setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setOnKeyListener(new SplashKeyListener(this, message))
                .setNegativeButton(R.string.close, new SplashDialogListener(this, 1));
        // Only the no-connection case passes retry = true; licence refusals and errors get Close
        // alone.
        if (retry) {
            builder.setPositiveButton(R.string.retry, new SplashDialogListener(this, 0));
        }
        dialog = builder.show();
    }

    /** The provider home when an Xtream account is stored, else the saved accounts or the sign-in form. */
    public static void openNextScreen(SplashActivity activity) {
        ApiClient prefs = new ApiClient(activity);
        String type = prefs.getLoginType();
        Class<?> next;
        // An xui or stream login counts only when server_url is also stored; with type xui and no
        // server_url, the saved accounts decide instead.
        if ((type.equals("xui") || type.equals("stream"))
                && !((SharedPreferences) prefs.preferences).getString("server_url", "").isEmpty()) {
            next = OneUIActivity.class;
        } else {
            DatabaseHelper db = new DatabaseHelper(activity);
            // No saved users leads to the sign-in form; one or more lead to the account list.
            next = db.getUsers().isEmpty() ? SignInActivity.class : UsersListActivity.class;
            db.close();
        }
        Intent intent = new Intent(activity, next);
        // CLEAR_TOP plus finish() keeps the splash out of the back stack, so Back from the next
        // screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onStartPairing() {
        findViewById(R.id.splash_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReconnect() {
        // Called off the main thread (LicenseVerifyTask.doInBackground): nothing to show here.
    }

    @Override
    public final void onConnected() {
        new AppConfigTask(this, new AppHelper(this, 29).panelBody("get_app_config", "", "", "", new ApiClient(this).getDeviceId()))
                .execute();
    }

    /** Opens the screen of the stored login type (after the app's settings are loaded). */
    public final void route() {
        String type = new ApiClient(this).getLoginType();
        // For example, playlist maps to 1 and stream to 2, while any type not listed falls to 5;
        // the kind selects what SplashNavigationRunnable opens.
        int kind = type.equals("single_stream") ? 0 : type.equals("playlist") ? 1
                : type.equals("xui") || type.equals("stream") ? 2 : 5;
        // Navigation runs 500 ms later through a Handler, not inside route itself.
        new Handler().postDelayed(new SplashNavigationRunnable(this, kind), 500L);
    }

    @Override
    public final void onUnauthorized(String message) {
        // A null or empty server message is replaced by the generic licence_failed text.
        showMessage(message == null || message.isEmpty() ? getString(R.string.licence_failed) : message, false);
    }

    @Override
    public final void onError() {
        showMessage(getString(R.string.licence_failed), false);
    }

    @Override
    public final void onDestroy() {
        // Dismissing here keeps a shown dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
