/*
 * Shows a landscape screen whose back header is wired to ActionClickListener with code 8. On TV
 * that header is hidden, and back finishes the screen directly, with no exit dialog.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import config.AppConfig;

import listeners.ActionClickListener;
import bravovik.lite.R;

public class CatchUpActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    // ---------------- INTERNAL ----------------

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_catch_up;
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

        findViewById(R.id.root_layout).setBackgroundResource(R.drawable.bg_screen);

        findViewById(R.id.iv_back_header).setOnClickListener(new ActionClickListener(8, this));

        if (DeviceUtils.isTvDevice(this)) {
            // The header is hidden on TV, where the remote's back key is handled in onKeyDown
            // instead.
            findViewById(R.id.iv_back_header).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the down event, back finishes the activity and home goes through DeviceUtils.goHome;
        // other keys go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return true;
                case KeyEvent.KEYCODE_HOME:
                    DeviceUtils.goHome(this);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
