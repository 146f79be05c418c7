package config;

/**
 * What a licence reply must name: the product the app is sold as and its own package.
 */
public final class LicenseConstants {
    public static final String productId = "bravovik_lite";
    public static final String packageName = "bravovik.lite";

    private LicenseConstants() {
    }
}
