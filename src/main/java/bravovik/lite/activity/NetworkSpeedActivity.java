/*
 * Runs a download-speed test screen in landscape. Button clicks go to NetworkSpeedClickListener
 * with an action index. The test reports back through onTestStarted and then onTestFinished, which
 * show and hide the spinner, lock the start button while the test runs, and write the result text.
 */
package bravovik.lite.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import helpers.ToastHelper;
import app.handlers.NetworkSpeedClickListener;
import bravovik.lite.R;
import utils.DeviceUtils;

/**
 * The download-speed test: the start button runs BackgroundTask, which reports back through TaskCallback
 * role 21 (onTestStarted / onTestFinished).
 */
public class NetworkSpeedActivity extends AppCompatActivity {

    public static final int ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public ProgressBar progressBar;
    public TextView resultView;
    public View startButton;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_network_speed;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);

        progressBar = findViewById(R.id.speed_progress);
        resultView = findViewById(R.id.tv_speed_result);
        startButton = findViewById(R.id.btn_speed_start);
        startButton.setOnClickListener(new NetworkSpeedClickListener(this, 1));
        findViewById(R.id.btn_speed_back).setOnClickListener(new NetworkSpeedClickListener(this, 0));
        // On a TV device the on-screen back button is hidden and focus goes to the start button,
        // so the first D-pad press starts the test.
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.btn_speed_back).setVisibility(View.GONE);
            startButton.requestFocus();
        }
    }

    public final void onTestStarted() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button keeps a second test from starting while one is running;
        // onTestFinished enables it again.
        startButton.setEnabled(false);
        resultView.setText(R.string.speed_running);
    }

    public final void onTestFinished(String status, String speedText) {
        // A result that arrives after the activity has begun finishing is dropped, so the views of
        // a closing screen are never touched.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        startButton.setEnabled(true);
        // Status "1" means success, and speedText is shown as it is; any other status, null
        // included, shows speedText inside the speed_failed format string instead.
        resultView.setText("1".equals(status) ? speedText : getString(R.string.speed_failed, speedText));
    }
}
