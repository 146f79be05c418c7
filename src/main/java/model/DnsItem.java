package model;

/**
 * A saved server entry (DNS chip) or a refused server URL.
 */
public final class DnsItem {
    public String title;
    public String url;

    public DnsItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
