/*
 * Callback that reports whether the permissions were held and a media projection was obtained.
 */
package app.gesture;

public interface RecordPermissionCallback {
    void onResult(boolean success);
}
