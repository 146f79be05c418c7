/*
 * Shows one notification in a WebView. It rebuilds the same list as NotificationsActivity, takes
 * the entry at the shared AppConfig.notificationPosition, and either loads its URL or renders its
 * message as HTML. The position must be set before launch, and the list must not change in
 * between, or a different item or none is shown.
 */
package bravovik.lite.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.nemosofts.AppCompat;
import androidx.nemosofts.AppCompatActivity;

import java.util.ArrayList;

import helpers.ToastHelper;
import app.handlers.PageWebViewClient;
import app.handlers.ProgressChromeClient;
import app.model.NotificationItem;
import bravovik.lite.R;
import config.AppConfig;
import utils.DeviceUtils;

/**
 * Shows the notification at AppConfig.notificationPosition: its URL when it has one, else its
 * text. Uses WebActivity's layout.
 */
public class NotificationsWebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public final int setLayoutResourceId() {
        return R.layout.activity_web;
    }

    @Override
    public final int setAppCompat() {
        return AppCompat.COMPAT();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ToastHelper.setupScreen(this);

        ArrayList<NotificationItem> items = NotificationsActivity.load(this);
        int position = AppConfig.notificationPosition;
        // A position outside the current list, for example after the notification was dismissed
        // and the list shrank, closes the screen at once instead of throwing on get.
        if (position < 0 || position >= items.size()) {
            finish();
            return;
        }
        NotificationItem item = items.get(position);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        if (DeviceUtils.isTvDevice(this)) {
            findViewById(R.id.img_back).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(item.title);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(findViewById(R.id.progressBar)));
        if (item.url.isEmpty()) {
            // With no URL nothing is fetched, so the progress bar is hidden here. The message is
            // loaded as HTML with no base URL, so any markup in the text is rendered.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            webView.loadDataWithBaseURL(null, item.message, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(item.url);
        }
    }
}
