/*
 * Shows a landscape sign-in form with host, user, password and MAC inputs, and a horizontal row of
 * DNS entries to choose from. onCreate reads the "from" intent extra to pick a mode: the value
 * "stream" turns XUI mode off. The mode decides which preference flag and which database table
 * fill the DNS row. Login, clear and the password-eye toggle are handled by listener objects that
 * receive this activity, and they can reach its public fields. The static showLoading swaps the
 * loading layout with the main layout. Both back paths open the same exit dialog.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import app.action.ActionHandler;

import utils.DeviceUtils;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import helpers.AppHelper;

import app.handlers.SignInClickListener;
import app.handlers.ActionClickListener;

import app.adapter.MultiTypeAdapter;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.listeners.DialogFinishClickListener;

import api.ApiClient;

import model.DnsItem;

import database.DatabaseHelper;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class SignInActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;
    /**
     * These are public and are bound in onCreate, so they are null until onCreate has run. The
     * click listeners built there are given this activity.
     */
    public EditText hostInput, userInput, passInput, macInput;
    public AppHelper appHelper;
    /**
     * An ApiClient whose preferences field onCreate casts to SharedPreferences to read the
     * is_xui_dns and is_stream_dns flags.
     */
    public ApiClient settingsHelper;
    public DatabaseHelper dbHelper;
    public LinearLayout formLayout;
    public MultiTypeAdapter dnsAdapter;
    public LoadingDialog prefManager;
    /**
     * Starts as FALSE, so the eye icon first shows ic_eye_close.
     */
    public Boolean passwordVisible = Boolean.FALSE;
    /**
     * Starts as TRUE and becomes FALSE only when the launching intent has "from" set to "stream".
     * It selects which DNS flag and table onCreate reads.
     */
    public Boolean isXuiMode = Boolean.TRUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Static, and takes the activity explicitly so code outside this class can call it. When
     * isLoading is true, the loading layout replaces the main layout, and on a TV box btn_login is
     * asked for focus. When false, the two layouts swap back and focus is left alone.
     */
    public static void showLoading(SignInActivity activity, boolean isLoading) {
        if (isLoading) {
            activity.findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.mainLayout).setVisibility(View.GONE);
            if (DeviceUtils.isTvBox(activity)) {
                activity.findViewById(R.id.btn_login).requestFocus();
            }
        } else {
            activity.findViewById(R.id.loading_layout).setVisibility(View.GONE);
            activity.findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_signin;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int landscapeFlag = AppConfig.IS_LANDSCAPE;
        // The condition compares TRUE with TRUE, so it always holds. Landscape is requested on
        // every device, whatever AppConfig.IS_LANDSCAPE says.
        if (Boolean.TRUE.equals(Boolean.TRUE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.setupDisplay(this);
        ToastHelper.setupDecor(this);
        ToastHelper.setupSystemUi(this);
        ToastHelper.setupInsets(this);
        findViewById(R.id.signin_layout).setBackgroundResource(R.drawable.bg);
        // A missing extra leaves XUI mode on, and only the exact string "stream" turns it off. The
        // null check comes first, so equals is never called on null.
        String source = getIntent().getStringExtra("from");
        if (source != null && source.equals("stream")) {
            isXuiMode = Boolean.FALSE;
        }
        prefManager = new LoadingDialog(SignInActivity.this);
        appHelper = new AppHelper(SignInActivity.this, 29);
        settingsHelper = new ApiClient(SignInActivity.this);
        dbHelper = new DatabaseHelper(SignInActivity.this);
        formLayout = findViewById(R.id.loginForm);
        hostInput = findViewById(R.id.host_name);
        userInput = findViewById(R.id.user_name);
        passInput = findViewById(R.id.password_name);
        macInput = findViewById(R.id.macAddress);
        ImageView eyeRemail = findViewById(R.id.remail);

        // The starting icon reflects passwordVisible; with the default FALSE it is ic_eye_close.
        eyeRemail.setImageResource(passwordVisible.equals(Boolean.TRUE) ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
        // Clicks go to an ActionClickListener that is given this activity and the icon view
        // itself.
        eyeRemail.setOnClickListener(new ActionClickListener(SignInActivity.this, 3, eyeRemail));

        // Login and clear share one listener class. The second argument, 0 or 1, is the only thing
        // that tells the two buttons apart.
        findViewById(R.id.btn_login).setOnClickListener(new SignInClickListener(SignInActivity.this, 0));
        findViewById(R.id.btn_clear).setOnClickListener(new SignInClickListener(SignInActivity.this, 1));

        RecyclerView dnsRecyclerView = findViewById(R.id.dns_list);
        dnsRecyclerView.setHasFixedSize(true);
        // A horizontal, non-reversed layout, so the DNS choices sit in a single row.
        dnsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dnsRecyclerView.setNestedScrollingEnabled(false);
        // The list always starts with an "External" entry whose value is empty. Even when no
        // stored entries are added, the adapter has one item and position 0 is valid.
        ArrayList<DnsItem> dnsItems = new ArrayList<>();
        dnsItems.add(new DnsItem("External", ""));
        // Any exception from the preferences cast or the database read is only printed. The list
        // keeps what was added before the failure, which always includes the External entry.
        try {
            if (isXuiMode.equals(Boolean.TRUE)) {
                // In XUI mode, rows from tbl_dns_xui are appended only when is_xui_dns is set. If
                // the flag is unset, or missing and so defaulting to false, the whole row is
                // hidden.
                if (((SharedPreferences) settingsHelper.preferences).getBoolean("is_xui_dns", false)) {
                    ArrayList<DnsItem> xuiDnsList = new ArrayList<>(dbHelper.getDnsList("tbl_dns_xui"));
                    // An empty table adds nothing and the row stays visible, showing only the
                    // External entry.
                    if (!xuiDnsList.isEmpty()) {
                        dnsItems.addAll(xuiDnsList);
                    }
                } else {
                    dnsRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // Stream mode does the same thing with the is_stream_dns flag and the
                // tbl_dns_stream table.
                if (((SharedPreferences) settingsHelper.preferences).getBoolean("is_stream_dns", false)) {
                    ArrayList<DnsItem> streamDnsList = new ArrayList<>(dbHelper.getDnsList("tbl_dns_stream"));
                    if (!streamDnsList.isEmpty()) {
                        dnsItems.addAll(streamDnsList);
                    }
                } else {
                    dnsRecyclerView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built outside the try block, so the row gets an adapter even when the DNS load throws.
        dnsAdapter = new MultiTypeAdapter(this, dnsItems, new ActionHandler(22, this));
        dnsRecyclerView.setAdapter(dnsAdapter);
        // select the first entry and refresh the list
        dnsAdapter.selectedPosition = 0;
        // Redraws every row, so the selection set after the adapter was attached becomes visible.
        dnsAdapter.notifyDataSetChanged();

        // On a TV box, focus starts on the host field, so a remote can begin there.
        if (DeviceUtils.isTvBox(this)) {
            hostInput.requestFocus();
        }
    }

    @Override
    public final void onBackPressed() {
        boolean isTv = DeviceUtils.isTvBox(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (isTv) {
            dialog.setContentView(R.layout.dialog_exit_tv);
            // dismissOnClick gets btn_dialog_no and the btn_dialog_yes id, and the view it returns
            // gets a DialogFinishClickListener with mode 0.
            ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(R.id.btn_dialog_no), R.id.btn_dialog_yes).setOnClickListener(new DialogFinishClickListener(dialog, this, 0));
            // requireNonNull makes a missing window fail here, before the transparent background
            // and the DialogTheme animations are set.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();

            // Focus is requested after show(), so a remote starts on btn_dialog_no rather than
            // btn_dialog_yes.
            dialog.findViewById(R.id.btn_dialog_no).requestFocus();
        } else {
            dialog.setContentView(R.layout.dialog_exit);
            // Two dismissOnClick calls are chained over iv_close, btn_dialog_cancel and
            // btn_dialog_rate. The final view gets a DialogFinishClickListener with mode 1.
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate).setOnClickListener(new DialogFinishClickListener(dialog, this, 1));
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }

        // Applied after show() in both branches: the dialog window is set to full width and to
        // wrap its content height.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            ToastHelper.setupDialogWindow(dialogWindow);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    boolean isTv = DeviceUtils.isTvBox(this);
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (isTv) {
                        dialog.setContentView(R.layout.dialog_exit_tv);
                        ViewUtils.dismissOnClick(dialog, 1, dialog.findViewById(R.id.btn_dialog_no), R.id.btn_dialog_yes).setOnClickListener(new DialogFinishClickListener(dialog, this, 0));
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        dialog.show();

                        dialog.findViewById(R.id.btn_dialog_no).requestFocus();
                    } else {
                        dialog.setContentView(R.layout.dialog_exit);
                        ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate).setOnClickListener(new DialogFinishClickListener(dialog, this, 1));
                        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        dialog.show();
                    }

                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        ToastHelper.setupDialogWindow(dialogWindow);
                        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                    return true;
            }
        }
        // Other keys, and BACK events that are not ACTION_DOWN, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
