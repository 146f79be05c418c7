package model;

/**
 * A settings tile: title, icon and a subtitle (the cache size on "Clear cache").
 */
public final class SettingItem {
    public String title;
    public int iconRes;
    public String subtitle;

    public SettingItem(String title, int iconRes, String subtitle) {
        this.title = title;
        this.iconRes = iconRes;
        this.subtitle = subtitle;
    }
}
