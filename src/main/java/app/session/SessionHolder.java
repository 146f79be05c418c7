package app.session;

/**
 * Holds the card screen's api.ApiClient holder, whose actionHandler receives the tapped card (MultiTypeAdapter
 * modes 3 and 4).
 */
public class SessionHolder {

    public final Object apiClient;

    public SessionHolder(Object apiClient) {
        this.apiClient = apiClient;
    }
}
