/*
 * Drives ScreenRecordHelper and the screens around it under Robolectric: a screenshot through
 * consent to capture, a recording from the Control Center tile through countdown and stop, a
 * recording without consent, refused permissions, and the card for a saved screenshot. The helper
 * keeps its state in static fields, which setUp clears so that no projection, consent or state
 * carries over from an earlier test. FakeProjection supplies the consent result and the MediaStore
 * provider. Time moves only when a test idles the main looper, so the helper's delayed steps run
 * at the points the assertions expect.
 */
package app.gesture;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.compat.Compatibility;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.FinishRecorderActivity;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.service.RecorderService;
import com.ralrefen.openlauncher.widget.FloatingViewNotification;
import com.ralrefen.openlauncher.widget.CCItemDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FakeProjection projection = new FakeProjection();

    @Before
    public void setUp() {
        // Granted up front so the permission checks the app makes pass without a prompt.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        // "media" is MediaStore's authority, so the app's inserts and opens land in the fake
        // provider.
        Robolectric.setupContentProvider(FakeProjection.MediaStoreProvider.class, "media");
        // Static fields outlive a test, and a consent or recorder left behind by one test would
        // change the outcome of the next.
        ScreenRecordHelper.projectionIntent = null;
        ScreenRecordHelper.mediaProjection = null;
        // The tests read 0 as idle and 2 as recording.
        ScreenRecordHelper.recordState = 0;
        // The app targets API 29: the API 34 rule that a capture registers its callback before it
        // makes the display (change 269849258) does not apply to it.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                // Every other behaviour change is reported as enabled.
                return changeId != 269849258L;
            }
        });
    }

    @After
    public void tearDown() {
        // The delegate is process-wide, so it is cleared to keep it out of other test classes.
        Compatibility.clearBehaviorChangeDelegate();
    }

    /**
     * Pops the next started service and names it by its action when it has one, otherwise by its
     * class; when no further service was started the intent is null and this throws.
     */
    private String nextService() {
        Intent intent = shadowOf(app).getNextStartedService();
        return intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void screenshotAsksConsentOnceThenCapturesTheWholeScreen() {
        // The touch action opens this screen with type 0 while no consent was given.
        ScreenRecorderActivity activity = Robolectric.buildActivity(ScreenRecorderActivity.class,
                new Intent(app, ScreenRecorderActivity.class).putExtra("type", 0)).setup().get();
        // Request code 1 with a granted result answers the activity's own permission prompt, after
        // which it asks for capture consent.
        activity.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        Intent granted = projection.resultIntent();
        // Answering the consent with RESULT_OK and the FakeProjection intent is what the system
        // would return.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, granted);
        // assertSame checks that the helper holds the very intent returned, not a copy.
        assertSame(granted, ScreenRecordHelper.projectionIntent);
        assertTrue(activity.isFinishing());
        assertEquals(RecorderService.class.getName(), nextService());

        // The projection comes a second later, the capture one more second later. Robolectric's
        // ImageReader never runs out of frames in acquireLatestImage, so the test stops here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The reader's size equals the display metrics, so the capture covers the whole screen.
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, ScreenRecordHelper.imageReader.getWidth());
        assertEquals(screen.heightPixels, ScreenRecordHelper.imageReader.getHeight());
        // The virtual display draws into the reader's surface, which is how frames reach the
        // reader.
        assertSame(ScreenRecordHelper.imageReader.getSurface(), ScreenRecordHelper.virtualDisplay.getSurface());
    }

    @Test
    public void recordingStartsFromTheTileAfterTheCountdownAndStopsOnTheNextTap() {
        // Consent is already given, so the tile path needs no consent screen.
        ScreenRecordHelper.projectionIntent = projection.resultIntent();
        CCItemDb tile = new CCItemDb(app, null);
        // setContentView attaches the tile to a window, as it would be inside the Control Center.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(tile);
        tile.setType(1);
        // What the Control Center does on a tap on the tile.
        ScreenRecordHelper.startWithPermissions(app, 1, success -> {
            if (success) ScreenRecordHelper.startScreenRecording(app, tile);
        });
        assertEquals(RecorderService.class.getName(), nextService());
        // One second lets the projection arrive and the recorder be prepared before it is
        // inspected.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ShadowMediaRecorder recorder = shadowOf(ScreenRecordHelper.mediaRecorder);
        // AAC as the audio encoder shows that the recording includes sound.
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());

        // The tile's 3-2-1 countdown starts the recorder.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, ScreenRecordHelper.recordState);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The action string is matched exactly as the app sends it.
        assertEquals("ACION_DRAW_WATERMARK", nextService());

        ScreenRecordHelper.stopScreenRecording(app, false);
        // Idling without advancing time runs the tasks the stop already posted.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ScreenRecordHelper.recordState);
        // Stopping releases the projection, so the next recording needs a projection again.
        assertNull(ScreenRecordHelper.mediaProjection);
        // Written through MediaStore, so no file is at the path, and the result still shows.
        Intent finish = shadowOf(app).getNextStartedActivity();
        assertEquals(FinishRecorderActivity.class.getName(), finish.getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved result is announced through notification 1237 even though the file itself went
        // to MediaStore.
        assertNotNull(shadowOf(notifications).getNotification(1237));
    }

    @Test
    public void aRecordingThatCannotStartSaysSoWithoutHome() {
        // No consent yet: no projection, so no display can be mirrored.
        ScreenRecordHelper.startScreenRecording(app, null);
        assertEquals(app.getString(R.string.error_floating_recording), ShadowToast.getTextOfLatestToast());
        // Failure leaves the state idle and creates no recorder.
        assertEquals(0, ScreenRecordHelper.recordState);
        assertNull(ScreenRecordHelper.mediaRecorder);
    }

    @Test
    public void refusedPermissionsAskNoConsent() {
        ScreenRecorderActivity activity = Robolectric.buildActivity(ScreenRecorderActivity.class,
                new Intent(app, ScreenRecorderActivity.class).putExtra("type", 1)).setup().get();
        // Write is granted but audio is denied.
        activity.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE, RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Only the permission request was started, not the capture consent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Nothing further is queued, so no consent was asked.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSavedScreenshotsCardOpensTheImage() {
        // What ScreenshotTask sends once the image is saved (the Open intent as below API 29).
        File png = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/shot.png");
        // The authority is the package name plus ".provider", which must match the FileProvider
        // declared by the app.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", png);
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The card reads this static intent when it is tapped.
        FloatingViewNotification.pendingIntent = open;
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.Viewer";
        // A resolving viewer is registered so the intent has somewhere to go when it is started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(open, viewer);
        // Without overlay permission the service could not add its card to the window.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(app, OverlayService.class).setAction("ACION_NOTIFICATION").putExtra("type", 1)
                .putExtra("icon", 2131689473).putExtra("title", app.getString(R.string.notification_title_capture_screenshot_done));
        // create followed by startCommand delivers the notification intent the way the system
        // would.
        OverlayService service = Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1).get();

        // The card is the first view the service added to the window manager.
        FloatingViewNotification card = (FloatingViewNotification) ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
        assertEquals(intent.getStringExtra("title"), ((android.widget.TextView) card.findViewById(R.id.floatingViewNotificationTvTitle)).getText().toString());
        card.findViewById(R.id.llAsk).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The started data is a content uri under the provider's screenshots path, not the file
        // path itself.
        assertTrue(started.getData().toString().startsWith("content://com.ralrefen.openlauncher.provider/screenshots/"));
        // Opening consumes the stored intent, so a later tap cannot reopen the same image.
        assertNull(FloatingViewNotification.pendingIntent);
    }
}
