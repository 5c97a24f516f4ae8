package app.home;

/**
 * What a fingerprint check tells its screen: help and error texts, a print that did not match,
 * and the unlock.
 */
public interface FingerprintCallback {
    void onHelp(String msg);

    void onError(int code, String msg);

    void onFailed(String msg);

    void unLock();
}
