package utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import config.AppConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import bravovik.lite.activity.SplashActivity;

/**
 * Static helpers: device kind, home key, HTTP, text formatting, rating stars and the parental
 * lock test. Several names are aliases kept for their callers.
 */
public final class DeviceUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private DeviceUtils() {
    }

    /**
     * A TV: the UI mode is television or the device has the leanback feature.
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiMode.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTvBox(Context context) {
        return isTvDevice(context);
    }

    public static boolean isTv(Context context) {
        return isTvDevice(context);
    }

    public static Boolean isTvMode(Context context) {
        return isTvDevice(context);
    }

    /**
     * The home key: leave for the device launcher.
     */
    public static void openHomeScreen(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void handleHomeKey(Activity activity) {
        openHomeScreen(activity);
    }

    public static void goHome(Activity activity) {
        openHomeScreen(activity);
    }

    /**
     * After the splash when no known login type is stored: the same routing as the provider
     * logins (the saved accounts or the sign-in form). The splash finishes.
     */
    public static void handleLaunch(SplashActivity activity) {
        SplashActivity.openNextScreen(activity);
    }

    /**
     * Text for EditText.setError, drawn white so it shows on the dark error popup.
     */
    public static CharSequence errorText(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence toErrorText(String text) {
        return errorText(text);
    }

    /**
     * POSTs body to url and returns the reply text. Fails with IOException when there is no
     * reply or the HTTP status is not a success.
     */
    public static String postRequest(String url, RequestBody body) throws IOException {
        return execute(new Request.Builder().url(url).post(body).build());
    }

    public static String fetchJson(String url, RequestBody body) throws IOException {
        return postRequest(url, body);
    }

    /**
     * The movie's credits (JSON with cast[]{id, name, profile_path}).
     */
    public static String fetchCredits(String tmdbMovieId, String tmdbKey) throws IOException {
        String url = AppConfig.creditsUrl + "/movie/" + Uri.encode(tmdbMovieId) + "/credits?api_key=" + Uri.encode(tmdbKey);
        return execute(new Request.Builder().url(url).get().build());
    }

    private static String execute(Request request) throws IOException {
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /**
     * An Xtream episode duration ("HH:MM:SS" or seconds) as "1h 05m" or "45m".
     */
    public static String formatDuration(String duration) {
        int seconds;
        if (duration.contains(":")) {
            String[] parts = duration.trim().split(":");
            seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } else {
            seconds = (int) Double.parseDouble(duration.trim());
        }
        return formatDuration(seconds / 3600, seconds % 3600 / 60);
    }

    public static String formatDuration(int hours, int minutes) {
        return hours > 0 ? String.format(Locale.US, "%dh %02dm", hours, minutes) : minutes + "m";
    }

    /**
     * Width in pixels of one of columns equal tiles across the screen.
     */
    public static int calculateColumnWidth(Context context, int columns) {
        return context.getResources().getDisplayMetrics().widthPixels / columns;
    }

    public static Boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Parental lock by category name: names with "adult" or "xxx" (any case) are locked.
     */
    public static boolean isLocked(String categoryName) {
        if (categoryName == null) {
            return false;
        }
        String text = categoryName.toLowerCase(Locale.ROOT);
        return text.contains("adult") || text.contains("xxx");
    }

    /**
     * The same lock test on a category id (playlist groups are keyed by their name).
     */
    public static boolean isLockedCategory(String categoryId) {
        return isLocked(categoryId);
    }

    public static void showMessage(View anchor, String text) {
        Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Five stars for a 0-10 rating (a movie's "rating").
     */
    public static void setRatingStars(String rating, ImageView s1, ImageView s2, ImageView s3, ImageView s4, ImageView s5) {
        showStars(parse(rating) / 2.0, s1, s2, s3, s4, s5);
    }

    /**
     * Five stars for a 0-5 rating (the series' "rating_5based", which is what its one caller passes).
     */
    public static void setRating(String rating, ImageView s1, ImageView s2, ImageView s3, ImageView s4, ImageView s5) {
        showStars(parse(rating), s1, s2, s3, s4, s5);
    }

    private static double parse(String rating) {
        try {
            return Double.parseDouble(rating.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static void showStars(double stars, ImageView... views) {
        long full = Math.round(stars);
        for (int i = 0; i < views.length; i++) {
            views[i].setImageResource(i < full ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }

    /**
     * The key a downloaded file is recorded under (its extension, "mp4" when unknown).
     */
    public static String toDownloadKey(String containerExtension) {
        if (containerExtension == null || containerExtension.trim().isEmpty()) {
            return "mp4";
        }
        return containerExtension.trim().toLowerCase(Locale.ROOT).replace(".", "");
    }

    public static String formatNumber(Integer number) {
        return NumberFormat.getIntegerInstance().format(number);
    }

    public static String formatSize(long bytes) {
        return new DecimalFormat("#.##").format(bytes / (1024.0 * 1024.0)) + " MB";
    }

    /**
     * exp_date is a Unix time in seconds; "0" or empty means no expiry.
     */
    public static String formatExpiryDate(String expDate) {
        if (expDate.isEmpty() || expDate.equals("0")) {
            return "Unlimited";
        }
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(Long.parseLong(expDate.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return expDate;
        }
    }

    /**
     * The display name of a picked file; the URI's last path segment when its provider gives none.
     */
    public static String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return uri.getLastPathSegment();
    }
}
