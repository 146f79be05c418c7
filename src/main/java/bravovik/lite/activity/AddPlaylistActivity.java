package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.AddPlaylistClickListener;
import app.handlers.AddPlaylistToastRunnable;
import app.ui.listeners.DialogFinishClickListener;

import database.CacheCleaner;

import utils.ViewUtils;

import config.AppConfig;

import java.util.Objects;

import api.ApiClient;

import ui.dialog.LoadingDialog;

public class AddPlaylistActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public Boolean enabled = true;

    public database.DatabaseHelper settingsStore;
    public CacheCleaner connectivityHelper;
    public ApiClient databaseHelper;

    public EditText nameEditText, urlEditText;
    public TextView browseButton, fileNameTextView;
    public String selectedPath = "";

    public LoadingDialog loadingDialog;

    // ---------------- INTERNAL ----------------

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return 2131623964;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local is always true, so landscape is always requested.
        Boolean enabled = true;
        int screenMode = AppConfig.screenMode;
        if (enabled.equals(Boolean.TRUE)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.prepareActivity(this);
        ToastHelper.initActivity(this);
        ToastHelper.setupActivity(this);
        ToastHelper.configureActivity(this);

        findViewById(2131428299).setBackgroundResource(2131230848);

        loadingDialog = new LoadingDialog(this);
        connectivityHelper = new CacheCleaner((Context) this);
        settingsStore = new database.DatabaseHelper(this);
        databaseHelper = new ApiClient(this);

        nameEditText = findViewById(2131427604);
        urlEditText = findViewById(2131427611);
        browseButton = findViewById(2131427469);
        fileNameTextView = findViewById(2131428333);

        RadioGroup playlistTypeRadioGroup = findViewById(2131428145);
        // The default checked item is the same view that gets listener action 0.
        playlistTypeRadioGroup.check(2131428134);
        this.enabled = enabled;

        // The second argument picks the shared listener's action. Each view has its own number, 0
        // through 4.
        findViewById(2131428134).setOnClickListener(new AddPlaylistClickListener(this, 0));
        findViewById(2131428135).setOnClickListener(new AddPlaylistClickListener(this, 1));
        findViewById(2131427907).setOnClickListener(new AddPlaylistClickListener(this, 2));
        findViewById(2131428158).setOnClickListener(new AddPlaylistClickListener(this, 3));
        browseButton.setOnClickListener(new AddPlaylistClickListener(this, 4));

        if (DeviceUtils.isTvDevice(this)) {
            nameEditText.requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        // Close failures are only logged, so super.onDestroy() still runs.
        try {
            settingsStore.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Consumed here so Back always goes through the confirmation dialog and never
                // finishes directly.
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, with a result URI present, is handled. Anything else is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                String fileName = DeviceUtils.getFileName(this, uri);
                // A plain substring test, so names like "a.m3u8" or "a.m3u.txt" pass too.
                if (fileName != null && fileName.contains(".m3u")) {
                    // Holds the URI string, not a file path. Empty means no file is chosen.
                    selectedPath = String.valueOf(uri);
                    fileNameTextView.setText(DeviceUtils.getFileName(this, uri));
                    browseButton.setBackgroundResource(2131231043);
                    // A zero delay still runs the runnable after the current message, not inline.
                    new Handler().postDelayed(new AddPlaylistToastRunnable(this, 0), 0L);
                } else {
                    clearSelectedFile();
                }
            } catch (Exception e) {
                clearSelectedFile();
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets path, label and button background together, keeping them consistent.
     */
    public final void clearSelectedFile() {
        selectedPath = "";
        fileNameTextView.setText("");
        browseButton.setBackgroundResource(2131231038);
        new Handler().postDelayed(new AddPlaylistToastRunnable(this, 1), 0L);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // An empty grantResults array counts as denied, as happens when the request is cancelled.
        if (requestCode == 102 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getResources().getString(2131951716), Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    /**
     * Exactly one of the two views is visible at a time. On TV, showing the loading view moves
     * focus to the view carrying listener action 2.
     */
    public static void setLoadingVisible(AddPlaylistActivity activity, boolean isVisible) {
        if (isVisible) {
            activity.findViewById(2131427766).setVisibility(View.VISIBLE);
            activity.findViewById(2131428088).setVisibility(View.GONE);
            if(DeviceUtils.isTvDevice(activity)) {
                activity.findViewById(2131427907).requestFocus();
            }
        } else {
            activity.findViewById(2131427766).setVisibility(View.GONE);
            activity.findViewById(2131428088).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        boolean isTv = DeviceUtils.isTvDevice(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // TV and touch devices use different layouts and wire different listener variants, 0 and
        // 1.
        if (isTv) {
            dialog.setContentView(2131624031);
            ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(2131428348), 2131428352)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 0));

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            // Set before show() so the animation applies when the window opens.
            dialog.getWindow().getAttributes().windowAnimations = 2132017445;
            dialog.show();

            // After show(), so D-pad focus starts on this view.
            dialog.findViewById(2131428348).requestFocus();
        } else {
            dialog.setContentView(2131624029);
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(2131427783), 2131428335), 2131428351)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 1));

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = 2132017445;
            dialog.show();
        }
        // Width and height are set after show(): full width, content height.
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
