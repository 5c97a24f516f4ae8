/*
 * Shows the outcome of a finished screen recording: a thumbnail that opens the video, plus share,
 * delete and close actions. The recording's path arrives as the "filePath" extra. loadThumbnail
 * reads it in onCreate and again in onNewIntent, and every button handler reads the stored
 * filePath field later. On Android 10 (Q) and later, thumbnail, viewing and deletion use
 * ScreenRecordHelper.videoUri instead of the path. Sharing and rescanning always go through the
 * path.
 */
package com.ralrefen.openlauncher.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.util.DebugLog;

import java.io.File;
import java.net.URLConnection;

import app.gesture.ScreenRecordHelper;

import app.home.Settings2;
import com.ralrefen.openlauncher.R;

public class FinishRecorderActivity extends AppCompatActivity {
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    /**
     * Replaced by each intent's extra, so it becomes null when the Bundle exists but has no
     * "filePath" entry.
     */
    private String filePath = "";

    /**
     * The path is stored before the preview loads. If the intent has no extras, the exception
     * comes before that assignment, so the previous path and thumbnail stay as they were.
     */
    private void loadThumbnail(Intent intent) {
        try {
            filePath = intent.getExtras().getString("filePath");
            DebugLog.logInfo("filePath " + filePath);
            // From Q on, the preview comes from the shared media URI instead of the raw file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Glide.with(this).load(ScreenRecordHelper.videoUri).into(ivThumbnail);
            } else {
                Glide.with(this).load(filePath).into(ivThumbnail);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_recorder);
        ButterKnife.bind(this);
        // Closes the screen and leaves the recording untouched.
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the recording in an external video viewer, started as a new task.
        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent openFile = new Intent();
                    openFile.setAction(Intent.ACTION_VIEW);
                    openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        uri = ScreenRecordHelper.videoUri;
                    } else {
                        DebugLog.logVerbose("filePath " + filePath);
                        // Below Q, a content URI is built through FileProvider with the authority
                        // packageName + ".provider", so package x.y gives "x.y.provider". A
                        // provider with that authority must be declared, otherwise getUriForFile
                        // throws and the error is only logged.
                        uri = FileProvider.getUriForFile(FinishRecorderActivity.this,
                                getPackageName() + ".provider",
                                new File(filePath));
                    }
                    openFile.setDataAndType(uri, "video/*");
                    // The read grant lets the receiving player open the content URI without
                    // storage access of its own.
                    openFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(openFile);
                } catch (Exception e) {
                    DebugLog.logException("open file recorder", e);
                }
            }
        });
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing first runs the media scanner on the path, and the chooser opens only in
                // the scan callback, using the content URI the scanner returns.
                MediaScannerConnection.scanFile(FinishRecorderActivity.this, new String[]{
                                filePath},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                ShareCompat.IntentBuilder.from(FinishRecorderActivity.this)
                                        .setStream(uri)
                                        .setType(URLConnection.guessContentTypeFromName(new File(filePath).getName()))
                                        .startChooser();
                            }
                        });

            }
        });

        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first; the negative button and cancelling the
                // dialog both leave the file in place.
                AlertDialog.Builder builder = new AlertDialog.Builder(FinishRecorderActivity.this);
                builder.setTitle(R.string.recorder_delete_title);
                builder.setMessage(R.string.recorder_delete_msg);
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the file by path and, from Q on, also the media-store entry
                        // behind videoUri; a failure of that second delete is ignored.
                        File oFile = new File(filePath);
                        oFile.delete();
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                getContentResolver().delete(ScreenRecordHelper.videoUri, null, null);
                            }
                        } catch (Exception e) {
                        }

                        // Rescanning the now-missing path lets the media store drop its record;
                        // the callback is empty and finish runs without waiting for it.
                        MediaScannerConnection.scanFile(FinishRecorderActivity.this, new String[]{
                                        filePath},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        finish();
                    }
                });
                builder.setCancelable(true);
                builder.create().show();
            }
        });
        Intent intent = getIntent();
        loadThumbnail(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.logVerbose("onNewIntent");
        // A reused instance picks up the new recording's path and thumbnail through the same
        // loader.
        loadThumbnail(intent);
    }

    /**
     * Both branches lay out edge-to-edge and hide the status bar, and IMMERSIVE_STICKY lets hidden
     * bars reappear briefly on a swipe. Only when isFullscreen is true is the navigation
     * bar hidden as well.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Settings2.getInstance().isFullscreen()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
