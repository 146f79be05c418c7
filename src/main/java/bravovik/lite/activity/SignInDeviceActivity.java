/*
 * Shows this device's Android ID and a QR image, then asks the panel for users linked to that ID
 * and lists them vertically. onCreate reads and displays the ID and sets up the list. When a
 * network is available, it starts a LoadTask whose TaskCallback receives this activity; otherwise
 * it shows a toast and calls showDeviceOrEmpty at once. deviceItems, deviceList, emptyContainer
 * and progressBar are public, and the callback and the retry listener both receive this activity.
 * showDeviceOrEmpty chooses between the list and an empty view using only whether deviceItems is
 * empty.
 */
package bravovik.lite.activity;

import com.squareup.picasso.Picasso;

import helpers.ToastHelper;

import utils.DeviceUtils;

import app.network.NetworkUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import helpers.AppHelper;
import app.callback.TaskCallback;

import app.task.LoadTask;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.listeners.DialogFinishClickListener;

import api.ApiClient;

import listeners.ActionClickListener;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class SignInDeviceActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;
    public LoadingDialog prefManager;
    public AppHelper appHelper;
    public ApiClient settingsHelper;
    /**
     * Starts as "N/A" and stays that way if reading ANDROID_ID throws. The same value is shown on
     * screen and sent in the request.
     */
    public String deviceId = "N/A";
    /**
     * A raw list, created empty in onCreate. showDeviceOrEmpty only checks whether it is empty, so
     * it must be set before that method runs.
     */
    public ArrayList deviceItems;
    public RecyclerView deviceList;
    public FrameLayout emptyContainer;
    public ProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * A non-empty deviceItems shows the list. An empty one shows a freshly inflated layout_nodata
     * with its title hidden. Both paths hide progressBar, and the empty path leaves deviceList's
     * visibility as it is.
     */
    public final void showDeviceOrEmpty() {
        if (!deviceItems.isEmpty()) {
            deviceList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            // Cleared first, so repeated calls keep a single empty view instead of stacking them.
            emptyContainer.removeAllViews();
            // Inflated with a null parent, so layout_nodata's own root layout params are not
            // applied against the container.
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_nodata, null);
            emptyView.findViewById(R.id.tv_empty_title).setVisibility(View.GONE);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_signin_device;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int landscapeFlag = AppConfig.IS_LANDSCAPE;
        if (Boolean.TRUE.equals(Boolean.TRUE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.setupDisplay(this);
        ToastHelper.setupDecor(this);
        ToastHelper.setupSystemUi(this);
        ToastHelper.setupInsets(this);
        prefManager = new LoadingDialog(SignInDeviceActivity.this);
        try {
            // If this throws, the catch below restores "N/A", and that text then appears after "ID
            // - ".
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            deviceId = "N/A";
        }
        ((TextView) findViewById(R.id.device_id)).setText("ID - " + deviceId);
        ImageView qrImageView = findViewById(R.id.qr_image);
        // Picasso loads the QR image from a remote generator URL with no callback, so a failed
        // load simply leaves the view as it was.
        Picasso.with(this).load("https://api.qrserver.com/v1/create-qr-code/?data=https://player-site.example&size=150\u00d7150").into(qrImageView, null);
        appHelper = new AppHelper(SignInDeviceActivity.this, 29);
        settingsHelper = new ApiClient(SignInDeviceActivity.this);
        deviceItems = new ArrayList();
        emptyContainer = findViewById(R.id.empty_view);
        progressBar = findViewById(R.id.progressBar);
        deviceList = findViewById(R.id.recycler_view);
        deviceList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        deviceList.setLayoutManager(linearLayoutManager);
        ViewUtils.setDefaultItemAnimator(deviceList);
        deviceList.setHasFixedSize(true);
        deviceList.setNestedScrollingEnabled(false);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // appHelper.panelBody builds the request from "get_device_user", three empty strings
            // and the device ID.
            new LoadTask(new TaskCallback(24, SignInDeviceActivity.this), appHelper.panelBody("get_device_user", "", "", "", deviceId)).execute(new String[0]);
        } else {
            // With no network, nothing is loaded, so deviceItems is still empty and
            // showDeviceOrEmpty shows the empty view.
            ToastHelper.showToast(this, getString(R.string.connection_not_available), 0);
            showDeviceOrEmpty();
        }
        // The retry button is wired whichever branch ran above.
        findViewById(R.id.btn_retry_user).setOnClickListener(new ActionClickListener(21, SignInDeviceActivity.this));
    }

    @Override
    public final void onBackPressed() {
        boolean isTv = DeviceUtils.isTvBox(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_exit_tv);
            ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(R.id.btn_dialog_no), R.id.btn_dialog_yes).setOnClickListener(new DialogFinishClickListener(dialog, this, 0));
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
            // Focus moves to btn_dialog_no after show(), so a remote starts on it.
            dialog.findViewById(R.id.btn_dialog_no).requestFocus();
        } else {
            dialog.setContentView(R.layout.dialog_exit);
            // In the phone layout, iv_close, btn_dialog_cancel and btn_dialog_rate are chained
            // through dismissOnClick. The returned view gets a DialogFinishClickListener with mode
            // 1.
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate).setOnClickListener(new DialogFinishClickListener(dialog, this, 1));
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }
        // For either layout, the shown dialog's window is set to full width and to wrap its
        // content height.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            ToastHelper.setupDialogWindow(dialogWindow);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
