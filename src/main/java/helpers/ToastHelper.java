package helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Toasts and the window setup every screen runs in onCreate. The many setup names of the screens
 * all lead to one of two bodies: immersive full screen for an activity, and the dialog window.
 */
public final class ToastHelper {

    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ToastHelper() {
    }

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    /**
     * Full screen without system bars, and the screen kept on while the activity is visible.
     */
    public static void setupScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(IMMERSIVE);
    }

    /**
     * A dialog window with a transparent background (the layout draws its own card) and no
     * system bars.
     */
    public static void setupDialogWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setSystemUiVisibility(IMMERSIVE);
    }

    public static void prepareWindow(Window window) {
        setupDialogWindow(window);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
    }

    // The setup names used by the screens; each screen calls three or four of them in a row.
    public static void prepareActivity(Activity a) { setupScreen(a); }
    public static void prepareWindow(Activity a) { setupScreen(a); }
    public static void prepareDisplay(Activity a) { setupScreen(a); }
    public static void prepare(Activity a) { setupScreen(a); }
    public static void setup(Activity a) { setupScreen(a); }
    public static void apply(Activity a) { setupScreen(a); }
    public static void configure(Activity a) { setupScreen(a); }
    public static void applyWindowTheme(Activity a) { setupScreen(a); }
    public static void applyWindowFlags(Activity a) { setupScreen(a); }
    public static void applyScreenSettings(Activity a) { setupScreen(a); }
    public static void setupDisplay(Activity a) { setupScreen(a); }
    public static void setupDecor(Activity a) { setupScreen(a); }
    public static void setupSystemUi(Activity a) { setupScreen(a); }
    public static void setupInsets(Activity a) { setupScreen(a); }
    public static void setupWindow(Activity a) { setupScreen(a); }
    public static void initActivity(Activity a) { setupScreen(a); }
    public static void setupActivity(Activity a) { setupScreen(a); }
    public static void configureActivity(Activity a) { setupScreen(a); }
}
