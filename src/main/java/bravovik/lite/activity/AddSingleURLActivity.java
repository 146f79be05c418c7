/*
 * Runs a landscape form that takes a name and a single URL, with an add button and a stream-list
 * button wired to AddSingleUrlClickListener at indexes 0 and 1. setLoadingVisible does not show
 * the loading view at once: it posts AddSingleUrlRunnable on loadingHandler after 400 ms. Hiding
 * clears that handler's queue and shows the form. Back opens an exit dialog that depends on
 * whether the device is a TV, and settingsStore is closed in onDestroy.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.AddSingleUrlClickListener;
import app.handlers.AddSingleUrlRunnable;
import app.ui.listeners.DialogFinishClickListener;

import utils.ViewUtils;

import config.AppConfig;

import java.util.Objects;

import api.ApiClient;

import ui.dialog.LoadingDialog;
import bravovik.lite.R;

public class AddSingleURLActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public database.DatabaseHelper settingsStore;
    /**
     * A single handler shared by every setLoadingVisible call, so one clear on hide cancels any
     * show still waiting.
     */
    public final Handler loadingHandler = new Handler();
    public ApiClient databaseHelper;

    public LoadingDialog loadingDialog;

    public EditText nameEditText, urlEditText;

    // ---------------- INTERNAL ----------------

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_add_single_url;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag is always true, so landscape is requested on every create.
        Boolean enabled = true;
        int screenMode = AppConfig.screenMode;
        if (enabled.equals(Boolean.TRUE)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.prepareActivity(this);
        ToastHelper.initActivity(this);
        ToastHelper.setupActivity(this);
        ToastHelper.configureActivity(this);

        findViewById(R.id.root_layout).setBackgroundResource(R.drawable.bg_screen);

        loadingDialog = new LoadingDialog(this);
        databaseHelper = new ApiClient(this);
        settingsStore = new database.DatabaseHelper(this);

        nameEditText = findViewById(R.id.et_name);
        urlEditText = findViewById(R.id.et_url);

        // Index 0 is add and 1 is the stream list.
        findViewById(R.id.btn_add).setOnClickListener(new AddSingleUrlClickListener(this, 0));
        findViewById(R.id.btn_stream_list).setOnClickListener(new AddSingleUrlClickListener(this, 1));

        if (DeviceUtils.isTvDevice(this)) {
            // On TV the stream-list button cannot take focus in touch mode, and focus starts in
            // the name field.
            findViewById(R.id.btn_stream_list).setFocusableInTouchMode(false);
            nameEditText.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The down event of back opens the exit dialog; every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // :::::::::::::::::::::: ALL FUNCTIONS ::::::::::::::::::::::::::://

    public static void setLoadingVisible(AddSingleURLActivity activity, boolean isVisible) {
        if (isVisible) {
            // Showing is delayed 400 ms and done by the runnable. Hiding is immediate and drops
            // a show still pending.
            activity.loadingHandler.postDelayed(new AddSingleUrlRunnable(activity, 1), 400L);
        } else {
            // A null token removes every pending callback: a hide 100 ms after a show means the
            // runnable posted for 400 ms never runs.
            activity.loadingHandler.removeCallbacksAndMessages(null);
            activity.findViewById(R.id.loading_view).setVisibility(View.GONE);
            activity.findViewById(R.id.form_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Close errors are only logged, so super.onDestroy still runs.
            settingsStore.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        boolean isTv = DeviceUtils.isTvDevice(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_exit_tv);
            // The view returned by ViewUtils.dismissOnClick gets a DialogFinishClickListener, with
            // index 0 for the TV layout and 1 for the other layout.
            ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(R.id.btn_dialog_no), R.id.btn_dialog_yes)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 0));

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();

            // Focus lands on the no button after show, so a first remote press does not exit.
            dialog.findViewById(R.id.btn_dialog_no).requestFocus();
        } else {
            dialog.setContentView(R.layout.dialog_exit);
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 1));

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }
        // Once shown, the dialog takes full width and its content height.
        Window window = dialog.getWindow();
        if (window != null) {
            ToastHelper.prepareWindow(window);
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
        }
    }
}
