/*
 * Lists saved users in a two-column grid with an add-user button, and shows a placeholder when
 * there are none. onCreate builds the grid and hands loading to an AsyncCategoryLoader that
 * receives this activity. showUsersOrEmpty switches between the grid and the placeholder based on
 * userItems. onDestroy cancels progressDialog if it is still showing. Both back paths open the
 * shared exit dialog.
 */
package bravovik.lite.activity;

import app.model.UserItem;
import helpers.ToastHelper;

import utils.DeviceUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.ViewUtils;
import helpers.AppHelper;

import app.handlers.AsyncCategoryLoader;

import config.AppConfig;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.listeners.DialogFinishClickListener;

import api.ApiClient;

import listeners.ActionClickListener;

import ui.dialog.LoadingDialog;

import bravovik.lite.R;

public class UsersListActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;
    public LoadingDialog progressDialog;
    public RecyclerView usersList;
    public AppHelper appHelper;
    public ApiClient settingsHelper;
    /**
     * Created as a raw list in onCreate, and it must be non-null before showUsersOrEmpty runs.
     */
    public ArrayList<UserItem> userItems;
    public FrameLayout emptyContainer;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Both branches set the visibility of the grid and the container explicitly. The empty branch
     * hides the grid and, on a TV box, moves focus to btn_add_user, because the hidden grid can no
     * longer hold it.
     */
    public final void showUsersOrEmpty() {
        if (!userItems.isEmpty()) {
            usersList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            usersList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            if (DeviceUtils.isTvBox(this)) {
                findViewById(R.id.btn_add_user).requestFocus();
            }
            // Cleared before placeholder_user is inflated, so repeated calls keep a single
            // placeholder.
            emptyContainer.removeAllViews();
            View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.placeholder_user, null);
            emptyContainer.addView(emptyView);
        }
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_users_list;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int landscapeFlag = AppConfig.IS_LANDSCAPE;
        // The condition compares TRUE with TRUE, so landscape is requested whatever
        // AppConfig.IS_LANDSCAPE holds.
        if (Boolean.TRUE.equals(Boolean.TRUE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ToastHelper.setupDisplay(this);
        ToastHelper.setupDecor(this);
        ToastHelper.setupSystemUi(this);
        findViewById(R.id.signin_layout).setBackgroundResource(R.drawable.bg);
        appHelper = new AppHelper(UsersListActivity.this, 29);
        settingsHelper = new ApiClient(UsersListActivity.this);
        progressDialog = new LoadingDialog(UsersListActivity.this);
        userItems = new ArrayList();
        emptyContainer = findViewById(R.id.empty_view);
        usersList = findViewById(R.id.recycler_view);
        // The span count of 2 is passed to the constructor and then set again, so the grid has two
        // columns either way.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanCount(2);
        usersList.setLayoutManager(gridLayoutManager);
        ViewUtils.setDefaultItemAnimator(usersList);
        usersList.setHasFixedSize(true);
        // The loader gets this activity and is started with an empty argument array.
        new AsyncCategoryLoader(UsersListActivity.this, 5).execute(new String[0]);
        // Clicks go to an ActionClickListener that is given this activity.
        findViewById(R.id.btn_add_user).setOnClickListener(new ActionClickListener(22, UsersListActivity.this));
    }

    @Override
    public final void onDestroy() {
        // Cancelled only when the dialog exists and is showing, and before super.onDestroy, so no
        // dialog stays open on a window that is being torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        super.onDestroy();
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
            // Focus is requested after show(), so a remote starts on btn_dialog_no.
            dialog.findViewById(R.id.btn_dialog_no).requestFocus();
        } else {
            dialog.setContentView(R.layout.dialog_exit);
            ViewUtils.dismissOnClick(dialog, 3, ViewUtils.dismissOnClick(dialog, 2, dialog.findViewById(R.id.iv_close), R.id.btn_dialog_cancel), R.id.btn_dialog_rate).setOnClickListener(new DialogFinishClickListener(dialog, this, 1));
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialog.show();
        }
        // The same in both layouts: the dialog window is set to full width and to wrap its content
        // height after it is shown.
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
