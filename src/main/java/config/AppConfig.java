package config;

import java.util.ArrayList;
import java.util.List;

import model.DnsItem;

/**
 * State shared between screens, and the app's server setting.
 */
public final class AppConfig {

    // Read by the screens into unused locals; every screen is landscape.
    public static int orientationMode = 0;
    public static int appMode = 0;
    public static int IS_LANDSCAPE = 1;
    public static int screenMode = 0;
    public static int displayMode = 0;

    /**
     * The app panel (serviceUrl + "/api.php") and the movie credits service (creditsUrl +
     * "/movie/<id>/credits?api_key=<key>"). useServer() points both at one host, e.g. a local
     * stand-in; the system property "bravovik.server" does the same at start.
     */
    public static String serviceUrl = "https://www.service.example";
    public static String creditsUrl = "https://api.themoviedb.org/3";

    // Interstitial screen: the image, where a tap leads and its title.
    public static String streamUrl = "";
    public static String sourceType = "external";
    public static String streamTitle = "";

    // Info page or link: openMode "external" opens pageUrl in the browser, anything else in WebActivity.
    public static String openMode = "";
    public static String pageUrl = "";
    public static String pageTitle = "";
    public static String actionUrl = "";

    public static int notificationPosition;

    // The episode player's queue.
    public static ArrayList episodes = new ArrayList<>();
    public static int selectedEpisode;

    // Server URLs refused at sign-in.
    public static List<DnsItem> blacklist = new ArrayList<>();

    // Posters of the movie home slider (models.SeriesPresenter).
    public static ArrayList sliderItems = new ArrayList<>();

    // Set when the UI settings change, so the home screens rebuild.
    public static boolean uiChanged;

    static {
        String server = System.getProperty("bravovik.server");
        if (server != null && !server.isEmpty()) {
            useServer(server);
        }
    }

    private AppConfig() {
    }

    public static void useServer(String base) {
        String url = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        serviceUrl = url;
        creditsUrl = url;
    }
}
