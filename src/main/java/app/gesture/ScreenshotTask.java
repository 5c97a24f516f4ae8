/*
 * Runnable that takeScreenshot posts one second after the service start request. It reuses or
 * obtains the shared projection and returns if none can be had. It registers a stop callback, then
 * creates an RGBA ImageReader at the real screen size and a virtual display rendering into it.
 * ScreenshotImageListener takes the first frame, saves it and stops the projection, which runs the
 * stop callback to stop RecorderService and post the notifications. The image, display and
 * projection callbacks all run on the handler that posted this task.
 */
package app.gesture;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.service.RecorderService;
import com.ralrefen.openlauncher.widget.FloatingViewNotification;
import com.ralrefen.openlauncher.R;

import app.util.DebugLog;

import java.io.File;

class ScreenshotTask implements Runnable{
    /**
     * Used for system services and resources, and by ScreenshotImageListener for the content
     * resolver.
     */
    final Context context;
    /**
     * Write target before API 29, and the text shown in the notification on all versions.
     */
    final String filePath;
    /**
     * The handler that posted this task. The reader, display and projection callbacks are
     * delivered on it, so they all run on one looper.
     */
    final Handler handler;
    /**
     * Used as the MediaStore display name on API 29 and up.
     */
    final String timestamp;

    @Override
    public void run() {
        // An existing projection, from startWithPermissions or a recording, is reused. Otherwise
        // one is built from projectionIntent, and if that yields null the screenshot is dropped.
        if (ScreenRecordHelper.mediaProjection == null) {
            ScreenRecordHelper.mediaProjection = ((MediaProjectionManager)
                    context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(
                    Activity.RESULT_OK, ScreenRecordHelper.projectionIntent);
        }
        if (ScreenRecordHelper.mediaProjection == null) {
            return;
        }
        int density = context.getResources().getDisplayMetrics().densityDpi;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);

        int screenWidth = size.x;
        int screenHeight = size.y;
        // Fires once the image listener stops the projection after saving. It clears the static
        // projection and stops the service, and it posts the notifications only if the image was
        // written: the MediaStore entry from API 29, else a file at filePath.
        ScreenRecordHelper.mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                DebugLog.logDebug("onStop mediaProjection screenshot");
                // Same pattern as the recording callback: unregister before stop, so onStop is not
                // entered again.
                if (ScreenRecordHelper.mediaProjection != null) {
                    ScreenRecordHelper.mediaProjection.unregisterCallback(this);
                    ScreenRecordHelper.mediaProjection.stop();
                    ScreenRecordHelper.mediaProjection = null;
                }
                context.stopService(new Intent(context, RecorderService.class));
                File file = new File(filePath);
                if (Build.VERSION.SDK_INT >= 29 ? ScreenRecordHelper.screenshotUri != null : file.exists()) {
                    // Sends an overlay notification (id 1, launcher icon) as well as the system
                    // notification below. Its message names the fixed Pictures/Screenshots folder
                    // rather than filePath.
                    OverlayService.startServiceExt(context, "ACION_NOTIFICATION", 1, R.mipmap.ic_launcher,
                            new String[][]{
                                    {"title", context.getString(R.string.notification_title_capture_screenshot_done)},
                                    {"msg", context.getString(R.string.notification_text_capture_screenshot_done) + " /Pictures/Screenshots/"}
                            });
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                    // From API 29 the MediaStore row is shared directly. Earlier, the file is
                    // exposed through the <package>.provider FileProvider authority, with read
                    // permission granted on the intent.
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 29) {
                        uri = ScreenRecordHelper.screenshotUri;
                    } else {
                        uri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".provider", file);
                    }
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    FloatingViewNotification.pendingIntent = intent;
                    // FLAG_IMMUTABLE is added from API 23 because the intent is complete here, and
                    // apps targeting API 31 must state mutability. UPDATE_CURRENT refreshes a
                    // matching earlier PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            Build.VERSION.SDK_INT >= 23
                                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                    : PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context, context.getString(R.string.app_name))
                                    .setSmallIcon(R.drawable.ic_screenshot_24dp)
                                    .setContentTitle(context.getString(R.string.notification_title_capture_screenshot_done))
                                    .setStyle(new NotificationCompat.BigTextStyle()
                                            .bigText(filePath))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // This is the same app_name channel the recording notice uses. From
                        // Android O its IMPORTANCE_MIN, not setPriority, decides how the notice
                        // shows.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelName = context.getString(R.string.app_name);
                            notificationManager.createNotificationChannel(
                                    new NotificationChannel(
                                            context.getString(R.string.app_name),
                                            channelName,
                                            NotificationManager.IMPORTANCE_MIN
                                    ));
                        }
                        // Id 1236 differs from the recording notification's 1237, so neither
                        // replaces the other.
                        notificationManager.notify(1236, builder.build());
                    }
                }
            }
        }, handler);

        // The stop callback is registered before the display exists, so the listener's stop cannot
        // happen unobserved. maxImages 2 lets acquireLatestImage drop an older frame in favour of
        // the newest.
        ScreenRecordHelper.imageReader = ImageReader.newInstance(screenWidth, screenHeight,
                PixelFormat.RGBA_8888, 2);
        ScreenRecordHelper.imageReader.setOnImageAvailableListener(
                new ScreenshotImageListener(this, screenWidth, screenHeight), handler);
        // Frames render into the reader's surface at screen size and density, and the first one
        // fires ScreenshotImageListener on the handler.
        ScreenRecordHelper.virtualDisplay =
                ScreenRecordHelper.mediaProjection.createVirtualDisplay(
                        "screencap",
                        screenWidth,
                        screenHeight,
                        density,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                                | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                        ScreenRecordHelper.imageReader.getSurface(),
                        null,
                        handler
                );
    }

    ScreenshotTask(Context context, String filePath, Handler handler, String timestamp) {

        this.context = context;
        this.filePath = filePath;
        this.handler = handler;
        this.timestamp = timestamp;
    }
}
