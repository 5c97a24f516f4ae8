/*
 * Events AdManager sends its one listener: SDK up, ad loaded, load failed, and popup closed with
 * the caller's data.
 */
package ads.popup;

public interface SdkCallback {
    void onSdkReady();

    void onAdReady();

    void onClosed(Object data);

    void onLoadFailed();
}
