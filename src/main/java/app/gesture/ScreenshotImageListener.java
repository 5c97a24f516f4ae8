/*
 * Handles the first frame from the screenshot ImageReader. It detaches the reader and releases the
 * virtual display so no more frames arrive, then turns the RGBA plane into a Bitmap cropped to the
 * screen size. It writes that Bitmap as a quality-100 JPEG, either to a new MediaStore entry on
 * API 29 and up or to the task's file path. Finally it stops the shared projection, which runs
 * ScreenshotTask's onStop callback; that callback decides on notifications from screenshotUri or
 * the file's existence.
 */
package app.gesture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

class ScreenshotImageListener implements ImageReader.OnImageAvailableListener{
    final ScreenshotTask task;
    final int width;
    final int height;

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Detaching the listener and releasing the display first means only this one frame is
        // handled; the reader passed in stays usable for acquireLatestImage.
        if (ScreenRecordHelper.imageReader != null) {
            ScreenRecordHelper.imageReader.setOnImageAvailableListener(null, null);
            ScreenRecordHelper.imageReader = null;
        }
        if (ScreenRecordHelper.virtualDisplay != null) {
            ScreenRecordHelper.virtualDisplay.release();
            ScreenRecordHelper.virtualDisplay = null;
        }

        OutputStream fos = null;
        Bitmap bitmap = null;
        Image image = null;
        try {
            image = reader.acquireLatestImage();
            if (image != null) {

                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Rows can be wider than the image. Example: width 1080, pixelStride 4 and
                // rowStride 4352 give rowPadding 32 bytes. The bitmap is first made 1080 + 32/4 =
                // 1088 pixels wide to take the buffer as is, then cropped back to 1080.
                int rowPadding = rowStride - pixelStride * width;

                // create bitmap
                bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                        Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                if (rowPadding != 0) {
                    Bitmap padded = bitmap;
                    bitmap = Bitmap.createBitmap(padded, 0, 0, width, height);
                    padded.recycle();
                }
                // API 29 and up write to a new MediaStore row named <timestamp>.jpg under
                // Pictures/Screenshots; older versions write to task.filePath.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        ContentResolver resolver = task.context.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,
                                task.timestamp + ".jpg");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                                Environment.DIRECTORY_PICTURES + "/Screenshots/");
                        ScreenRecordHelper.screenshotUri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        fos = resolver.openOutputStream(Objects.requireNonNull(ScreenRecordHelper.screenshotUri));
                    } catch (Exception e) {
                        DebugLog.logException("put data", e);
                        if (ScreenRecordHelper.screenshotUri != null) {
                            task.context.getContentResolver().delete(
                                    ScreenRecordHelper.screenshotUri, null, null);
                            ScreenRecordHelper.screenshotUri = null;
                        }
                    }
                } else {
                    fos = new FileOutputStream(task.filePath);
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                DebugLog.logInfo("captured image done: " + task.filePath);
            }

        } catch (Exception e) {
            DebugLog.logException("onImageAvailable", e);

        } finally {
            // The stream, bitmap and image are released on every path; closing the image hands its
            // buffer back to the reader.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    DebugLog.logError("capture screen shot finally: " + e.getMessage());
                }
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            if (image != null) {
                image.close();
            }
        }
        // The scan only runs when a file exists at task.filePath.
        if (new File(task.filePath).exists()) {
            MediaScannerConnection.scanFile(
                    task.context,
                    new String[]{task.filePath},
                    null,
                    new MediaScanListener(this));
        }
        // Stopping the projection triggers ScreenshotTask's onStop callback, which stops the
        // service and posts the notifications.
        if (ScreenRecordHelper.mediaProjection != null)
            ScreenRecordHelper.mediaProjection.stop();
    }

    /**
     * width and height are the screen size used to create the reader, and they are what the padded
     * bitmap is cropped to.
     */
    ScreenshotImageListener(ScreenshotTask task, int width, int height) {

        this.task = task;
        this.width = width;
        this.height = height;
    }
}
