/*
 * Shows an image loaded from the shared stream address, with click handlers on the image and on a
 * close control, and clears that shared stream state when the user leaves. onCreate reads
 * AppConfig.streamUrl only once, so it must be set before the activity starts. onBackPressed
 * resets it along with the source type and the title.
 */
package bravovik.lite.activity;

import bravovik.lite.R;
import com.squareup.picasso.Picasso;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.callback.TaskCallback;

import app.handlers.InterstitialClickListener;

import config.AppConfig;

public class InterstitialActivity extends AppCompatActivity {

    public static final int DEFAULT_TYPE_ALL = 0;

    public ProgressBar progressBar;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_interstitial;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Boolean status = true;
        int orientationMode = AppConfig.orientationMode;
        if (status.equals(status)) { // always landscape
            setRequestedOrientation(0);
        }

        ToastHelper.applyWindowTheme(this);
        ToastHelper.applyWindowFlags(this);
        ToastHelper.applyScreenSettings(this);

        progressBar = findViewById(R.id.pb_interstitial);
        ImageView ivBack = findViewById(R.id.iv_back_vector);

        // Picasso loads the image asynchronously and reports success or failure to the
        // TaskCallback built with this activity.
        Picasso.with(this).load(AppConfig.streamUrl).into(ivBack, new TaskCallback(20 , this));
        // The image and the close button use the same listener class, told apart by the integer
        // passed in.
        ivBack.setOnClickListener(new InterstitialClickListener(this , DEFAULT_TYPE_ALL));

        findViewById(R.id.iv_close).setOnClickListener(new InterstitialClickListener(this , 1));

        // On a TV box the close button is hidden and focus goes to the image, so the remote's
        // select key acts on it straight away.
        if (DeviceUtils.isTvBox(this)){
            findViewById(R.id.iv_close).setVisibility(View.GONE);

            ivBack.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back goes through onBackPressed rather than finish, so the shared stream fields
                // are reset on every exit by that key.
                onBackPressed();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                DeviceUtils.handleHomeKey(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onBackPressed() {
        // These are static fields shared across the app, so clearing them here affects whichever
        // screen reads them next.
        AppConfig.streamUrl = "";
        AppConfig.sourceType = "external";
        AppConfig.streamTitle = "";

        super.onBackPressed();
    }
}
