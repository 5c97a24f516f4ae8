/*
 * Drives SettingsActivity under Robolectric against a local HTTP stub server, covering the house
 * popup shown before a settings page, the star rating and feedback flow, and a promotion row.
 * setUp clears the Settings2, AppSettings and AdManager singletons, starts the stub server on a
 * free port, points the app config's config URL and feedback host at it, loads the config,
 * registers the Picasso provider and only then builds and resumes the activity. tearDown stops the
 * server after each test. Feedback reaches the server on its own thread, so the rating test polls
 * the stub's record instead of reading it once.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnolor.base.ads.PopupCustom;
import com.ralrefen.openlauncher.AppContext;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.widget.SettingsMoreAppsItem;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import ads.popup.AdManager;
import app.home.Settings2;
import app.util.AppSettings;
import stubserver.FeedbackStub;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingsActivity's ads, rating and promotion rows, with the config and feedback server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPromoTest {
    /**
     * A new server per test, bound to whatever port the system picks and stopped in tearDown.
     */
    private HttpServer server;
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        // Clearing the cached instances makes the next getInstance build new ones, so a choice
        // made in an earlier test cannot leak into this one.
        Settings2.instance = null;
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // Port 0 asks the system for a free port, and the next line reads the port it actually
        // got.
        server = StubServer.start(0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        AppContext app = AppContext.getInstance();
        app.getConfig().setConfigUrl(host + "/android/apps/config.json");
        app.getConfig().setFeedbackHost(host);
        // The config is loaded from the stub before the activity exists.
        app.getConfig().loadConfig(app.getOkHttpClient());
        // Stands in for the provider entry that manifest merging takes from Picasso's AAR.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ralrefen.openlauncher.com.squareup.picasso");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Drains work the activity posted while starting up, so its rows are in place when a test
        // clicks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void settingsRowOpensItsPageAfterTheHousePopup() {
        // The desktop row does not open its page straight away; it first starts PopupCustom for a
        // result.
        settings.rlDesktop.performClick();
        Intent popup = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(PopupCustom.class.getName(), popup.getComponent().getClassName());

        // The house popup opens the promoted app's store link on a tap.
        PopupCustom custom = Robolectric.buildActivity(PopupCustom.class, popup).setup().get();
        custom.findViewById(R.id.popup_img).performClick();
        Intent store = shadowOf(custom).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.stub.notes", store.getDataString());

        // The popup ends with RESULT_CANCELED, and the settings page still opens, so the page
        // follows any popup result rather than only a confirmed one.
        shadowOf(settings).receiveResult(popup, Activity.RESULT_CANCELED, null);
        assertEquals(SettingsDesktop.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourStarRatingPostsFeedbackThatTheServerStores() throws Exception {
        // The stub's record can already hold posts from earlier tests, so the test waits for the
        // count to grow past this value.
        int before = FeedbackStub.received().size();
        settings.rlRateFeedback.performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        float star = settings.getResources().getDimension(R.dimen.rate_star_width);
        float gap = settings.getResources().getDimension(R.dimen.rate_star_spacing);
        // Horizontal centre of the fourth star, taking each star to have a gap on both sides:
        // three stars and their six gaps, plus half a star; with a 40 px star and 8 px gap that is
        // 120 + 48 + 20 = 188.
        float x = star * 3 + gap * 6 + star / 2;
        long now = SystemClock.uptimeMillis();
        LinearLayout stars = rate.findViewById(R.id.lnl_container);
        // A single ACTION_UP at that x (y = 1, no meta state) is the only touch sent, and the test
        // relies on the container picking the star from it alone.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With four stars, the positive button leads to the feedback dialog read next.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("Icons load slowly");
        ((AlertDialog) feedback).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, String>> received = FeedbackStub.received();
        // Polls up to 100 times, 50 ms apart (about 5 s), for the server thread to store the post;
        // if none arrives, the last older entry is checked, or get throws when the record is
        // empty.
        for (int i = 0; i < 100 && received.size() == before; i++) {
            Thread.sleep(50);
            received = FeedbackStub.received();
        }
        Map<String, String> form = received.get(received.size() - 1);
        assertEquals("4", form.get("star"));
        assertEquals("Icons load slowly", form.get("message"));
    }

    @Test
    public void promotionOfAnAppNotInstalledOpensMoreAppActivity() {
        // The first promotion row in the more-apps list; the view inside it is looked up by its
        // numeric id.
        SettingsMoreAppsItem row = (SettingsMoreAppsItem) settings.llMoreAppsItem.getChildAt(0);
        row.findViewById(2131363311).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the row started, so the label it shows comes from that intent and
        // the loaded config.
        MoreAppActivity card = Robolectric.buildActivity(MoreAppActivity.class, next).setup().get();
        assertEquals("Stub Notes", ((TextView) card.findViewById(R.id.tvLabel)).getText().toString());
        card.findViewById(R.id.tvInstall).performClick();
        Intent open = shadowOf(card).getNextStartedActivity();
        // The intent's data string doubles as the failure message.
        assertTrue(open.getDataString(), open.getDataString().contains("com.example.stub.notes"));
    }
}
