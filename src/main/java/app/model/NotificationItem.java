/*
 * Holds a notification's title, message text and URL as plain public fields.
 */
package app.model;

public final class NotificationItem {
    public String title;
    public String message;
    public String url;

    public NotificationItem(String title, String message, String url) {
        this.title = title;
        this.message = message;
        this.url = url;
    }
}
