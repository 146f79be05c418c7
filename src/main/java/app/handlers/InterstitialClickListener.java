package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import bravovik.lite.activity.InterstitialActivity;
import bravovik.lite.activity.WebActivity;
import config.AppConfig;

/**
 * Mode 0 (the image) opens the interstitial's target, AppConfig.streamUrl: in the browser when
 * AppConfig.sourceType is "external", else in WebActivity titled AppConfig.streamTitle; then the
 * screen closes. Mode 1 (close) leaves through onBackPressed, which resets those fields.
 */
public final class InterstitialClickListener implements View.OnClickListener {

    public final InterstitialActivity activity;
    public final int mode;

    public InterstitialClickListener(InterstitialActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0 && !AppConfig.streamUrl.isEmpty()) {
            if ("external".equals(AppConfig.sourceType)) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.streamUrl)));
            } else {
                activity.startActivity(new Intent(activity, WebActivity.class)
                        .putExtra("web_url", AppConfig.streamUrl).putExtra("page_title", AppConfig.streamTitle));
            }
        }
        activity.onBackPressed();
    }
}
