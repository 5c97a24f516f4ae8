/*
 * Sends messages to android.util.Log under the single tag "BaseLog", with one static method for
 * each log level. The exception and throwable variants write at error level.
 */
package app.util;

public class DebugLog {

    public static void logDebug(String message) {
        android.util.Log.d("BaseLog", message);
    }

    public static void logError(String logError) {
        android.util.Log.e("BaseLog", logError);
    }

    public static void logException(String err, Exception e) {
        // A null exception logs nothing; a null message shows up as "null" after the prefix.
        if(e != null)
            logError(err + ": " + e.getMessage());
    }

    public static void logThrowable(String err, Throwable e) {
        if(e != null)
            logError(err + ": " + e.getMessage());
    }

    public static void logInfo(String message) {
        android.util.Log.i("BaseLog", message);
    }

    public static void logVerbose(String message) {
        android.util.Log.v("BaseLog", message);
    }

    public static void logWarning(String message) {
        android.util.Log.w("BaseLog", message);
    }

}
