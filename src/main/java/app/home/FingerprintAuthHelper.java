/*
 * Wraps one FingerprintManager authentication and turns each of its callbacks into a
 * FingerprintCallback call. Error and help texts pass through as strings, a failed match gets a
 * fixed message from resources, and success calls unLock.
 */
package app.home;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.ralrefen.openlauncher.R;

/**
 * Runs one fingerprint authentication and passes its results on to a FingerprintCallback.
 */
public class FingerprintAuthHelper extends FingerprintManager.AuthenticationCallback {
    private final Context context;
    private final FingerprintCallback callback;

    public FingerprintAuthHelper(Context context, FingerprintCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void authenticate(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        // Flags 0 and a null handler are passed on as given. The caller's CancellationSignal can
        // stop the scan.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null error text into "null".
        callback.onError(errorCode, String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onHelp(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationFailed() {
        // A failed match means the finger was read but not recognised. The platform's text is
        // replaced by this app's own message.
        callback.onFailed(context.getString(R.string.security_fingerprint_failed));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Success only unlocks; the result and its crypto object are not passed on.
        callback.unLock();
    }
}
