package app.model;

/**
 * An account linked to this device: name is the server URL (dns_base).
 */
public final class DeviceItem {
    public String userType;
    public String username;
    public String password;
    public String name;

    public DeviceItem(String userType, String userName, String userPassword, String dnsBase) {
        this.userType = userType;
        this.username = userName;
        this.password = userPassword;
        this.name = dnsBase;
    }
}
