/*
 * Checks two screen-recorder screens under Robolectric. Deleting a finished recording, once
 * confirmed, removes the media-store video's file and the cached file, then closes the screen. The
 * start screen's audio checkbox writes through to Settings2, and starting opens
 * ScreenRecorderActivity.
 */
package com.ralrefen.openlauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.gesture.FakeProjection;
import app.gesture.ScreenRecordHelper;
import app.home.Settings2;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deleteRemovesTheRecording() throws Exception {
        // Registers the provider under the "media" authority, so inserts on MediaStore URIs land
        // in it; fileOf maps a returned row URI to the file behind it.
        FakeProjection.MediaStoreProvider mediaStore =
                Robolectric.setupContentProvider(FakeProjection.MediaStoreProvider.class, "media");
        // The file is created so that the later exists() check proves a deletion rather than a
        // file that never existed.
        Uri video = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
        mediaStore.fileOf(video).createNewFile();
        // Set before the activity is built, so the video is already in place when the screen
        // starts.
        ScreenRecordHelper.videoUri = video;
        File path = new File(app.getCacheDir(), "2024-01-01_10_00_00.mp4");
        path.createNewFile();
        FinishRecorderActivity activity = Robolectric.buildActivity(FinishRecorderActivity.class,
                new Intent(app, FinishRecorderActivity.class).putExtra("filePath", path.getPath())).setup().get();

        // Delete asks first: the click only shows a dialog, its positive button confirms, and
        // idling the looper runs the work it posts.
        activity.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(mediaStore.fileOf(video).exists());
        assertFalse(path.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recorderSettingsKeepTheAudioChoiceAndStartARecording() {
        // The checkbox starts from the stored value and one click flips it, so the test holds
        // whichever audio default Settings2 has.
        StartRecordActivity activity = Robolectric.buildActivity(StartRecordActivity.class).setup().get();
        boolean audio = Settings2.getInstance().isRecordAudio();
        assertEquals(audio, activity.cbRecordAudio.isChecked());
        activity.cbRecordAudio.performClick();
        assertEquals(!audio, Settings2.getInstance().isRecordAudio());

        activity.tvStartRecord.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenRecorderActivity.class.getName(), next.getComponent().getClassName());
        // The fallback 0 differs from the expected 1, so a missing "type" extra fails the check.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }
}
