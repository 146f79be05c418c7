// Stand-in for the template library's purchase-verification listener (the calls LicenseVerifyTask makes).
package androidx.nemosofts.envato.interfaces;

public interface EnvatoListener {

    void onStartPairing();

    void onReconnect();

    void onConnected();

    void onUnauthorized(String message);

    void onError();
}
