package listeners;

import bravovik.lite.activity.DetailsSeriesActivity;

/**
 * Start callback and owner of the series details load (LicenseVerifyTask mode 1), which writes its result into
 * activity.
 */
public class SeriesLoadListener {

    public final Object activity;

    public SeriesLoadListener(DetailsSeriesActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        DetailsSeriesActivity.showLoading((DetailsSeriesActivity) activity);
    }
}
