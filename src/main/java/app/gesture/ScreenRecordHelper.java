/*
 * Static entry points for screen capture and recording through one shared MediaProjection.
 * startWithPermissions checks storage permission, plus the microphone for any type other than 0,
 * starts the foreground RecorderService and, one second later, replaces the projection built from
 * projectionIntent; takeScreenshot hands off to a delayed ScreenshotTask in the same way.
 * startScreenRecording prepares a MediaRecorder, mirrors the screen into its surface through a
 * virtual display, and starts it only when a recorder view reports onStart. stopScreenRecording
 * tears down the recorder, the display and the projection, in that order. The static fields are
 * shared with ScreenshotTask and ScreenshotImageListener, so projectionIntent must be set before
 * any of these run, and recording and screenshots use the same projection field.
 */
package app.gesture;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ralrefen.openlauncher.activity.FinishRecorderActivity;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.service.RecorderService;
import com.ralrefen.openlauncher.widget.CCItemDb;
import com.ralrefen.openlauncher.widget.ControlCenter;
import com.ralrefen.openlauncher.widget.FloatingViewNotification;
import com.ralrefen.openlauncher.R;

import app.util.DebugLog;
import app.util.DimensionUtils;

import app.home.Settings2;
import app.home.RecordingListener;

import java.io.File;

public class ScreenRecordHelper {
    /**
     * Consent result data passed to getMediaProjection with RESULT_OK each time a projection is
     * created, here or in ScreenshotTask. This code only reads it, so it must be filled in before
     * any capture starts.
     */
    public static Intent projectionIntent;
    /**
     * The one live projection, shared by recording and screenshots. Every path that stops it also
     * sets it to null, so null means a new one must be requested.
     */
    static MediaProjection mediaProjection;
    /**
     * Display that feeds either the recorder surface or the screenshot ImageReader. It is released
     * and cleared by stopScreenRecording or after the first screenshot frame.
     */
    static VirtualDisplay virtualDisplay;
    /**
     * Reader for the pending screenshot. ScreenshotTask sets it, and ScreenshotImageListener
     * clears it when the first frame arrives.
     */
    static ImageReader imageReader;
    /**
     * MediaStore row of the latest screenshot on API 29 and up. It is null when the insert failed,
     * which tells ScreenshotTask's stop callback to post no notification.
     */
    static Uri screenshotUri;
    public static MediaRecorder mediaRecorder;
    /**
     * 0 after stopScreenRecording, 1 once the recorder is prepared, 2 once start has succeeded.
     */
    public static int recordState;
    /**
     * Stop callback of the current recording, kept so that a failure teardown or a new acquisition
     * can unregister it before stopping the projection.
     */
    private static MediaProjection.Callback projectionCallback;
    /**
     * MediaStore row of the current recording on API 29 and up. The stop callback tests it for
     * null to decide whether the video was saved.
     */
    public static Uri videoUri;

    /**
     * Type 0 needs only storage permission; any other type also needs RECORD_AUDIO. A missing
     * permission reports false at once and starts nothing. On the success path the result comes
     * later from acquireProjection, so the callback is then never invoked synchronously.
     */
    public static void startWithPermissions(Context context, int type, RecordPermissionCallback callback) {
        if (type == 0) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onResult(false);
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.onResult(false);
                return;
            }
        }
        try {
            // The foreground service is started before the projection is requested, and the 1000
            // ms delay on the main looper lets it come up first. acquireProjection therefore runs
            // on the main thread.
            ContextCompat.startForegroundService(context, new Intent(context, RecorderService.class));
            new Handler(Looper.getMainLooper())
                    .postDelayed(() -> acquireProjection(context, callback), 1000);
        } catch (Exception e) {
            DebugLog.logException("get MediaProjectionManager", e);
            if (callback != null) callback.onResult(false);
        }
    }

    /**
     * Shared teardown for every setup failure in startScreenRecording and for recorder errors. It
     * passes unregister=true, so the projection's stop callback does not post the finish screen or
     * notification. It then resets the three recorder UIs, each in its own try, so a missing Home
     * instance, a missing overlay service or a null ccItemDb does not skip the others.
     */
    private static void handleRecordingFailure(Context context, CCItemDb ccItemDb) {
        Toast.makeText(context, context.getString(R.string.error_floating_recording), Toast.LENGTH_SHORT).show();
        stopScreenRecording(context, true);
        try {
            Home.instance.getRecorderView().stopRecording();
        } catch (Exception ignored) {
        }
        try {
            OverlayService.overlayService.controlCenter.getCcRecorder().stopAnimation();
        } catch (Exception ignored) {
        }
        try {
            ccItemDb.stopAnimation();
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces any existing projection. The old callback is unregistered first so that stopping
     * the old projection does not run its finish handler. The callback reports whether a new
     * projection was obtained, and it gets false if this throws.
     */
    private static void acquireProjection(Context context, RecordPermissionCallback callback) {
        try {
            MediaProjectionManager projectionManager =
                    ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE));
            if (ScreenRecordHelper.mediaProjection != null) {
                if (projectionCallback != null)
                    ScreenRecordHelper.mediaProjection.unregisterCallback(projectionCallback);
                ScreenRecordHelper.mediaProjection.stop();
                ScreenRecordHelper.mediaProjection = null;
            }
            ScreenRecordHelper.mediaProjection = projectionManager
                    .getMediaProjection(Activity.RESULT_OK, ScreenRecordHelper.projectionIntent);
            if (callback != null) callback.onResult(ScreenRecordHelper.mediaProjection != null);
        } catch (Exception e) {
            DebugLog.logException("get MediaProjectionManager 1", e);
            if (callback != null) callback.onResult(false);
        }
    }

    /**
     * Builds Pictures/Screenshots/<timestamp>.jpg and runs a ScreenshotTask after 1000 ms. new
     * Handler() binds to the calling thread's Looper, so this must be called on a looper thread;
     * that handler also receives the reader, display and projection callbacks. The service is
     * started only when no projection exists yet.
     */
    public static void takeScreenshot(Context context) {
        final Handler handler = new Handler();
        final String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        String timeStamp = DimensionUtils.formatTime(System.currentTimeMillis(), "yyy-MM-dd_kk_mm_ss");
        String filePathName = filePath + "/" + timeStamp + ".jpg";
        if (mediaProjection == null) {
            ContextCompat.startForegroundService(context, new Intent(context, RecorderService.class));
        }
        handler.postDelayed(new ScreenshotTask(context, filePathName, handler, timeStamp), 1000);
    }

    /**
     * The order is: prepare the recorder (recordState 1), make sure a projection exists, point a
     * mirroring virtual display at the recorder surface, register the stop callback, then hand
     * start to a RecordingListener (recordState 2). Each failure before start goes through
     * handleRecordingFailure and returns, which leaves recordState at 0.
     */
    public static void startScreenRecording(Context context, CCItemDb ccItemDb) {
        final String filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/ScreenRecorder";
        String timeStamp = DimensionUtils.formatTime(System.currentTimeMillis(), "yyy-MM-dd_kk_mm_ss");
        String filePathName = filePath + "/" + timeStamp + ".mp4";
        int density = context.getResources().getDisplayMetrics().densityDpi;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        // getRealSize gives the full physical display including system bars, so the video and the
        // virtual display match the whole screen without scaling.
        display.getRealSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        ParcelFileDescriptor pfd = null;
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs sources set before setOutputFormat and encoders set after it,
            // which is why the audio setting is read on both sides of that call.
            if (Settings2.getInstance().isRecordAudio())
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (Settings2.getInstance().isRecordAudio()) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setAudioChannels(2);
                mediaRecorder.setAudioEncodingBitRate(128 * 1000);
                mediaRecorder.setAudioSamplingRate(44100);
            }

            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(screenWidth, screenHeight);
            // Example: a 1080 x 2400 screen gives 1080 * 2400 * 5 = 12,960,000 bit/s, roughly 13
            // Mbit/s.
            int bitRate = screenWidth * screenHeight * 5;
            mediaRecorder.setVideoEncodingBitRate(bitRate);
            mediaRecorder.setVideoFrameRate(30);
            // From API 29 the video is written through a MediaStore row under
            // Movies/ScreenRecorder, opened read-write; earlier versions write straight to
            // filePathName. filePathName is built on all versions because the stop callback passes
            // it to the finish screen and the notification text.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.TITLE, timeStamp);
                values.put(MediaStore.Video.Media.DISPLAY_NAME, timeStamp);
                if (Build.VERSION.SDK_INT >= 30)
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_MOVIES + File.separator + "ScreenRecorder");
                videoUri = context.getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                pfd =
                        context.getContentResolver().openFileDescriptor(videoUri, "rw");
                mediaRecorder.setOutputFile(pfd.getFileDescriptor());
            } else {
                mediaRecorder.setOutputFile(filePathName);
            }
            // Errors raised while recording take the same teardown as setup failures.
            mediaRecorder.setOnErrorListener((mr, what, extra) -> {
                DebugLog.logError("media recorder   " + what + "   " + extra);
                handleRecordingFailure(context, ccItemDb);
            });
            mediaRecorder.prepare();
            recordState = 1;
        } catch (Exception e) {
            DebugLog.logException("mediaRecorder init", e);
            handleRecordingFailure(context, ccItemDb);
            return;
        } finally {
            // This also runs on the failure return. Closing right after setup is allowed because
            // MediaRecorder does not need the caller's descriptor kept open once setOutputFile
            // returns.
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Exception ignored) {
                }
            }
        }

        // Covers callers that did not go through startWithPermissions, or whose projection was
        // already stopped. The service start is not awaited here. A null projection makes
        // createVirtualDisplay throw, and the catch below turns that into a failure.
        if (mediaProjection == null) {
            ContextCompat.startForegroundService(context, new Intent(context, RecorderService.class));
            ScreenRecordHelper.mediaProjection = ((MediaProjectionManager)
                    context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).getMediaProjection(
                    Activity.RESULT_OK, ScreenRecordHelper.projectionIntent);
        }
        try {
            // AUTO_MIRROR copies the default screen's content into the recorder surface, at the
            // same size and density.
            ScreenRecordHelper.virtualDisplay = ScreenRecordHelper.mediaProjection
                    .createVirtualDisplay(
                            "screencap",
                            screenWidth,
                            screenHeight,
                            density,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            ScreenRecordHelper.mediaRecorder.getSurface(),
                            null,
                            null
                    );
        } catch (Exception e) {
            DebugLog.logException("virtualDisplay init", e);
            handleRecordingFailure(context, ccItemDb);
            return;
        }

        // Runs when the projection stops, including the stop in stopScreenRecording when
        // unregister is false. It clears the static projection first. The finish screen, the
        // notification, the media scan and the UI reset below run only when the video was written:
        // the MediaStore entry from API 29 (its path is not readable as a File there), else filePathName.
        ScreenRecordHelper.projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                // Unregistering before stop keeps this stop from calling onStop again, and the
                // null check lets a later teardown see that the projection is already gone.
                if (ScreenRecordHelper.mediaProjection != null) {
                    ScreenRecordHelper.mediaProjection.unregisterCallback(this);
                    ScreenRecordHelper.mediaProjection.stop();
                    ScreenRecordHelper.mediaProjection = null;
                }
                context.stopService(new Intent(context, RecorderService.class));
                File file = new File(filePathName);
                if (Build.VERSION.SDK_INT >= 29 ? videoUri != null : file.exists()) {
                    Intent finishIntent = new Intent(context, FinishRecorderActivity.class);
                    finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finishIntent.putExtra("filePath", filePathName);
                    context.startActivity(finishIntent);

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);

                    Uri uri;
                    // From API 29 the MediaStore row is shared directly. Before that, FileProvider
                    // with authority <package>.provider exposes the file, and
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer open it.
                    if (Build.VERSION.SDK_INT >= 29) {
                        uri = videoUri;
                    } else {
                        uri = FileProvider.getUriForFile(context,
                                context.getPackageName() + ".provider", new File(filePathName));
                    }
                    intent.setDataAndType(uri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    FloatingViewNotification.pendingIntent = intent;
                    // FLAG_IMMUTABLE is added from API 23 because the intent is complete here, and
                    // apps targeting API 31 must state mutability. UPDATE_CURRENT refreshes a
                    // matching PendingIntent left from an earlier save.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                            Build.VERSION.SDK_INT >= 23
                                    ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                                    : PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder builder =
                            new NotificationCompat.Builder(context, context.getString(R.string.app_name))
                                    .setSmallIcon(R.drawable.ic_record_24dp)
                                    .setContentTitle(context.getString(R.string.notification_title_save_recording))
                                    .setStyle(new NotificationCompat.BigTextStyle()
                                            .bigText(filePathName))
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true);
                    NotificationManager notificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // From Android O the channel's IMPORTANCE_MIN, not setPriority, governs
                        // how the notice shows. Creating a channel that already exists does not
                        // change its importance, so repeating this on every save is harmless.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelName = context.getString(R.string.app_name);
                            notificationManager.createNotificationChannel(
                                    new NotificationChannel(
                                            context.getString(R.string.app_name),
                                            channelName,
                                            NotificationManager.IMPORTANCE_MIN
                                    ));
                        }
                        // Id 1237 differs from the screenshot notification's 1236, so a recording
                        // notice does not replace a screenshot notice.
                        notificationManager.notify(1237, builder.build());
                    }

                    MediaScannerConnection.scanFile(
                            context,
                            new String[]{filePathName},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            }
                    );

                    // Each UI reset has its own try, so one missing view does not skip the rest.
                    try {
                        Home.instance.getRecorderView().stopRecording();
                    } catch (Exception ignored) {
                    }
                    try {
                        OverlayService.overlayService.controlCenter.getCcRecorder()
                                .stopAnimation();
                    } catch (Exception ignored) {
                    }
                    try {
                        ccItemDb.stopAnimation();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        // A null handler delivers onStop on the calling thread's looper.
        ScreenRecordHelper.mediaProjection.registerCallback(ScreenRecordHelper.projectionCallback, null);

        // the recorder is started from the listener's onStart callback
        try {
            // When the request comes from the control center item, ccItemDb gets the listener and
            // Home's recorder view starts with none. Otherwise Home's view gets it and the control
            // center recorder's listener is cleared. If Home.instance is null in that second
            // branch, no listener is installed, and the recorder stays prepared at state 1 until
            // stopped.
            if (ccItemDb != null) {
                ccItemDb.setStartListener(new RecordingListener() {
                    @Override
                    public void onStart() {
                        try {
                            ScreenRecordHelper.mediaRecorder.start();
                            ScreenRecordHelper.recordState = 2;
                            // The watermark action is sent only after start succeeds;
                            // stopScreenRecording sends the matching removal action.
                            OverlayService.startServiceExt(context, "ACION_DRAW_WATERMARK");
                        } catch (Exception e) {
                            DebugLog.logError("media recorder start from CC " + e.getMessage());
                            handleRecordingFailure(context, ccItemDb);
                        }
                    }
                });
                Home home = Home.instance;
                if (home != null) {
                    home.getRecorderView().startRecording(null);
                }
            } else {
                Home home = Home.instance;
                if (home != null) {
                    home.getRecorderView().startRecording(new RecordingListener() {
                        @Override
                        public void onStart() {
                            try {
                                DebugLog.logDebug("media recorder start from CC");
                                ScreenRecordHelper.mediaRecorder.start();
                                ScreenRecordHelper.recordState = 2;
                                OverlayService.startServiceExt(context, "ACION_DRAW_WATERMARK");
                            } catch (Exception e) {
                                DebugLog.logException("media recorder start from CC", e);
                                handleRecordingFailure(context, ccItemDb);
                            }
                        }
                    });
                }
                OverlayService overlayService = OverlayService.overlayService;
                if (overlayService != null) {
                    ControlCenter controlCenter = overlayService.controlCenter;
                    if (controlCenter != null) {
                        controlCenter.getCcRecorder().setStartListener(null);
                    }
                }
            }
        } catch (Exception e) {
            // If wiring the UI throws, recording starts at once instead, and a second failure
            // falls back to the full teardown.
            DebugLog.logException("screen recording", e);
            try {
                mediaRecorder.start();
                recordState = 2;
                OverlayService.startServiceExt(context, "ACION_DRAW_WATERMARK");
            } catch (Exception e2) {
                handleRecordingFailure(context, ccItemDb);
            }
        }
    }

    /**
     * The recorder is stopped and released before the projection stops, so the file is finalized
     * by the time the projection's onStop checks it. With unregister false, that callback runs and
     * posts the finish screen; handleRecordingFailure passes true to suppress it.
     */
    public static void stopScreenRecording(Context context, boolean unregister) {
        // recordState is cleared first, so it reads 0 even if a later step throws.
        recordState = 0;
        context.stopService(new Intent(context, RecorderService.class));
        OverlayService.startServiceExt(context, "ACTION_REMOVE_WATERMARK");
        try {
            if (ScreenRecordHelper.mediaRecorder != null) {
                // stop throws when the recorder was prepared but never started, or captured no
                // data. It is caught on its own so that release still runs.
                ScreenRecordHelper.mediaRecorder.stop();
            }
        } catch (Exception e) {
            DebugLog.logException("mediaRecorder stop", e);
        }
        if (ScreenRecordHelper.mediaRecorder != null) {
            ScreenRecordHelper.mediaRecorder.release();
            ScreenRecordHelper.mediaRecorder = null;
        }
        if (ScreenRecordHelper.virtualDisplay != null) {
            ScreenRecordHelper.virtualDisplay.release();
            ScreenRecordHelper.virtualDisplay = null;
        }

        if (ScreenRecordHelper.mediaProjection != null) {
            try {
                // A failure to unregister is ignored, so the projection is still stopped.
                if (unregister && projectionCallback != null)
                    ScreenRecordHelper.mediaProjection.unregisterCallback(projectionCallback);
            } catch (Exception ignored) {

            }
            ScreenRecordHelper.mediaProjection.stop();
            ScreenRecordHelper.mediaProjection = null;
        }
    }
}
