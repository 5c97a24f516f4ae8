/*
 * Scan-completion callback given to MediaScannerConnection.scanFile once a screenshot file exists;
 * it keeps the image listener that created it.
 */
package app.gesture;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener{
    final ScreenshotImageListener listener;

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

    MediaScanListener(ScreenshotImageListener listener) {
        this.listener = listener;
    }
}
