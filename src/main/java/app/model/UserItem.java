package app.model;

/**
 * A saved account: type "xui", "stream" or "playlist"; url is the server or the playlist URL.
 */
public final class UserItem {
    public String type;
    public String name;
    public String username;
    public String password;
    public String url;

    public UserItem(String type, String name, String username, String password, String url) {
        this.type = type;
        this.name = name;
        this.username = username;
        this.password = password;
        this.url = url;
    }
}
