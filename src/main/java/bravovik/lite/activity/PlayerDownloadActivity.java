package bravovik.lite.activity;

import android.view.View;

import app.handlers.DownloadResizeClickListener;

/**
 * Plays a downloaded file (extras channel_title, channel_url = the local path); PlayerEventListener kind 0 stops
 * at the first error.
 */
public final class PlayerDownloadActivity extends PlayerSingleURLActivity {

    // DownloadResizeClickListener's order: fitListener holds fill (0), fillListener zoom (1), zoomListener fit (2).
    public View.OnClickListener fillListener;

    @Override
    protected int kind() {
        return 0;
    }

    @Override
    protected View.OnClickListener resizeListener(int action) {
        return new DownloadResizeClickListener(this, action);
    }

    @Override
    protected void begin() {
        fitListener = resizeListener(0);
        fillListener = resizeListener(1);
        zoomListener = resizeListener(2);
        resizeButton.setOnClickListener(fitListener);
        super.begin();
    }
}
