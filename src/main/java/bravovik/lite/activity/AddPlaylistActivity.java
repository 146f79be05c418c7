/*
 * Runs a landscape form for adding a playlist either from a picked file or from a URL. onCreate
 * wires the two type radio buttons and the add, users-list and browse buttons to
 * AddPlaylistClickListener, with a different index for each control. The picked file arrives in
 * onActivityResult and is kept only if its name contains ".m3u". The shared fields selectedPath,
 * fileNameTextView and browseButton change together there and in clearSelectedFile. Back opens an
 * exit dialog whose layout depends on whether the device is a TV, and settingsStore is closed in
 * onDestroy.
 */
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
import bravovik.lite.R;

public class AddPlaylistActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * onCreate overwrites this with the value of its local flag, which is true.
     */
    public Boolean enabled = true;

    public database.DatabaseHelper settingsStore;
    public CacheCleaner connectivityHelper;
    public ApiClient databaseHelper;

    public EditText nameEditText, urlEditText;
    public TextView browseButton, fileNameTextView;
    /**
     * Holds the picked file's URI as a string once a file is accepted, and clearSelectedFile
     * resets it.
     */
    public String selectedPath = "";

    public LoadingDialog loadingDialog;

    // ---------------- INTERNAL ----------------

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_add_playlist;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This local shadows the field and is always true, so landscape is requested on every
        // create; it is copied into the field once the views are set up.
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
        connectivityHelper = new CacheCleaner((Context) this);
        settingsStore = new database.DatabaseHelper(this);
        databaseHelper = new ApiClient(this);

        nameEditText = findViewById(R.id.et_name);
        urlEditText = findViewById(R.id.et_url);
        browseButton = findViewById(R.id.btn_browse);
        fileNameTextView = findViewById(R.id.tv_file_name);

        RadioGroup playlistTypeRadioGroup = findViewById(R.id.rg_playlist_type);
        // The file option starts out selected.
        playlistTypeRadioGroup.check(R.id.rb_file);
        this.enabled = enabled;

        // Every listener gets this activity plus an index naming its control: 0 file option, 1 URL
        // option, 2 add, 3 users list, 4 browse.
        findViewById(R.id.rb_file).setOnClickListener(new AddPlaylistClickListener(this, 0));
        findViewById(R.id.rb_url).setOnClickListener(new AddPlaylistClickListener(this, 1));
        findViewById(R.id.btn_add).setOnClickListener(new AddPlaylistClickListener(this, 2));
        findViewById(R.id.btn_users_list).setOnClickListener(new AddPlaylistClickListener(this, 3));
        browseButton.setOnClickListener(new AddPlaylistClickListener(this, 4));

        // On TV the name field takes focus first, so remote navigation starts on the form.
        if (DeviceUtils.isTvDevice(this)) {
            nameEditText.requestFocus();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            settingsStore.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is taken: it opens the exit dialog instead of finishing, and
        // every other key goes to the superclass.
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

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and a non-null data URI is handled; other results
        // leave the current selection unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                String fileName = DeviceUtils.getFileName(this, uri);
                // The test is a plain substring match: "list.m3u8" and "list.m3u" are both
                // accepted, while "list.txt" or a null name clears the selection.
                if (fileName != null && fileName.contains(".m3u")) {
                    selectedPath = String.valueOf(uri);
                    fileNameTextView.setText(DeviceUtils.getFileName(this, uri));
                    browseButton.setBackgroundResource(R.drawable.btn_browse_done);
                    // A zero delay still runs the runnable on a later pass of the main looper,
                    // after this callback returns; index 0 marks the accepted case and
                    // clearSelectedFile uses index 1.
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
     * Resets the path, the file label and the browse background together, then posts the runnable
     * with index 1.
     */
    public final void clearSelectedFile() {
        selectedPath = "";
        fileNameTextView.setText("");
        browseButton.setBackgroundResource(R.drawable.btn_browse_default);
        new Handler().postDelayed(new AddPlaylistToastRunnable(this, 1), 0L);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        // For request code 102, an empty result array or a first entry that is not granted shows
        // the denial toast; entries after the first are not checked.
        if (requestCode == 102 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getResources().getString(R.string.err_permission_denied), Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
    }

    /**
     * Static and given the activity: showing the loading view hides the form, and on TV focus
     * moves to the add button.
     */
    public static void setLoadingVisible(AddPlaylistActivity activity, boolean isVisible) {
        if (isVisible) {
            activity.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.form_view).setVisibility(View.GONE);
            if(DeviceUtils.isTvDevice(activity)) {
                activity.findViewById(R.id.btn_add).requestFocus();
            }
        } else {
            activity.findViewById(R.id.loading_view).setVisibility(View.GONE);
            activity.findViewById(R.id.form_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        boolean isTv = DeviceUtils.isTvDevice(this);
        // A new dialog is built on every back press.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_exit_tv);
            // The view returned by ViewUtils.dismissOnClick gets a DialogFinishClickListener, with
            // index 0 for the TV layout and 1 for the other layout.
            ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(R.id.btn_dialog_no), R.id.btn_dialog_yes)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 0));

            // The window background is made transparent so only the layout's own drawable shows.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();

            // Focus goes to the no button after show, so on TV the first remote press does not
            // exit.
            dialog.findViewById(R.id.btn_dialog_no).requestFocus();
        } else {
            dialog.setContentView(R.layout.dialog_exit);
            // Nested calls: the view returned by the inner dismissOnClick is passed as the view
            // argument of the outer one.
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate)
                    .setOnClickListener(new DialogFinishClickListener(dialog, this, 1));

            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }
        // After show, the dialog is stretched to full width and sized to its content height.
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
