/*
 * Shows a web page full-screen: onCreate reads a URL and title from the launching intent, attaches
 * a page client and a progress-reporting chrome client to the WebView, and loads the URL with
 * JavaScript enabled. Both the toolbar back button and the hardware back key go through
 * onBackPressed, which walks the WebView history before closing the activity. On TV boxes the back
 * button is hidden and the WebView takes focus instead.
 */
package bravovik.lite.activity;

import helpers.ToastHelper;

import utils.DeviceUtils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import app.handlers.ProgressChromeClient;
import app.handlers.PageWebViewClient;

import config.AppConfig;

import bravovik.lite.R;

public class WebActivity extends AppCompatActivity {

    public static final int ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientationMode = AppConfig.orientationMode;
        // The condition always holds, so the screen is locked to landscape on every launch.
        if (Boolean.TRUE.equals(Boolean.TRUE)){
            setRequestedOrientation(ORIENTATION);
        }

        ToastHelper.setupWindow(WebActivity.this);
        ToastHelper.setupDecor(WebActivity.this);
        ToastHelper.setupScreen(this);

        TextView textView     = findViewById(R.id.toolbar_title);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        View header           = findViewById(R.id.header);
        View back             = findViewById(R.id.img_back);
        webView               = findViewById(R.id.web_view);

        header.setBackgroundResource(R.drawable.bg_screen);

        Intent intent = getIntent();
        // The caller supplies both values under these keys; a missing extra comes back as null.
        String url    = intent.getStringExtra("web_url");
        String Title  = intent.getStringExtra("page_title");

        back.setOnClickListener(v -> onBackPressed());

        if (DeviceUtils.isTvBox(WebActivity.this)) {
            back.setVisibility(View.GONE);
        }

        textView.setText(Title);

        // Both clients are attached before loadUrl, so the first load already drives the progress
        // bar.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        if (DeviceUtils.isTvBox(WebActivity.this)) {
            webView.requestFocus();
        }

    }

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_web;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onBackPressed() {
        // Pages already visited are stepped back through first, and the activity closes only once
        // the history is empty.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventAction = event.getAction();
        // Returning true consumes the key, so the default handler does not also finish the
        // activity.
        if (eventAction == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
