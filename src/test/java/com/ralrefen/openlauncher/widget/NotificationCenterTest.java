/*
 * Exercises the Notification Center end to end: the overlay service hosts it, the notification
 * listener feeds it, and CenterTouchController opens it from a pull on the top edge. Notifications
 * are posted by adding them to the shadow listener's active list and then calling
 * onNotificationPosted, so the Center and the listener's own list agree, and dismissals can be
 * checked through getActiveNotifications. Since results show up after an unknown number of looper
 * turns, await polls a condition while sleeping in real time and advancing the main looper.
 * Position 0 of the Center's list holds the header with the media card, so rows start at position
 * 1.
 */
package com.ralrefen.openlauncher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.HomeTestSupport;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import app.gesture.CenterTouchController;
import app.home.Settings2;
import app.home.SwipeDismissCallback;

/** The Notification Center as the overlay service and the notification listener drive it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen, tall enough for the expanded group
public class NotificationCenterTest {
    private final Application app = Application.getInstance();
    private NotificationServiceCustom listener;
    private OverlayService overlay;

    @Before
    public void setUp() {
        HomeTestSupport.resetStores();
        overlay = Robolectric.buildService(OverlayService.class).create().get();
        listener = Robolectric.buildService(NotificationServiceCustom.class).create().get();
    }

    @After
    public void tearDown() {
        // Clears both static service fields so neither of this test's instances is left in them
        // for the next test.
        NotificationServiceCustom.myService = null;
        OverlayService.overlayService = null;
    }

    /**
     * Checks up to 500 times, each time sleeping 20 ms of real time and moving the looper 100 ms,
     * so a condition gets about 10 s of wall time and 50 s of looper time before the test fails
     * with "timed out".
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private StatusBarNotification post(String pkg, int id, String title, long when) {
        // The request code is the id and the action names the title, so a tap test can tell which
        // notification's intent was sent, e.g. "open.Second".
        PendingIntent open = PendingIntent.getActivity(app, id, new Intent("open." + title), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText("text " + title).setContentIntent(open).build();
        // Package and op package are both pkg, tag is null, uid, pid and score are 0, and when
        // becomes the post time the tests vary to order rows and to reach the older section.
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, UserHandle.CURRENT, when);
        ShadowNotificationListenerService shadow = shadowOf(listener);
        shadow.addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle(); // a later notification comes in a later looper turn
        return sbn;
    }

    /** Pulls the Center down from the left half of the top edge and lets it slide open. */
    private NotificationCenter pullDown() throws InterruptedException {
        View edge = new View(app);
        // The edge view spans 1000 by 40 pixels; a start at x 100 falls in its left half and y 5
        // on the top edge.
        edge.layout(0, 0, 1000, 40);
        long t = SystemClock.uptimeMillis();
        CenterTouchController.processTouchCenter(edge, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        // The looper runs once between the two moves, letting work posted after the first move run
        // before the drag goes on to y 900.
        CenterTouchController.processTouchCenter(edge, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        CenterTouchController.processTouchCenter(edge, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        CenterTouchController.processTouchCenter(edge, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        NotificationCenter nc = overlay.notificationCenter;
        assertNotNull(nc);
        // Open means slid fully into place, translation 0, and attached to the window.
        await(() -> nc.getTranslationY() == 0 && nc.isAttachedToWindow());
        return nc;
    }

    private String titleAt(NotificationCenter nc, int position) {
        // Assumes the row at that position is laid out, which each caller awaits first.
        RecyclerView.ViewHolder holder = nc.rcView.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.notificationAdapterNewTvTitle2)).getText().toString();
    }

    @Test
    public void postedAndRemovedNotificationsShowAndGoInTheCenter() throws Exception {
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        StatusBarNotification sbn = post("com.example.chat", 1, "Hello", System.currentTimeMillis());
        // One notification in the list and a bound row at position 1, just after the header.
        await(() -> nc.adapter.notifications.size() == 1 && nc.rcView.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Hello", titleAt(nc, 1));

        listener.cancelNotification(sbn.getKey());
        listener.onNotificationRemoved(sbn);
        await(() -> nc.adapter.notifications.isEmpty());
    }

    @Test
    public void tapOpensTheNotificationAndRemovesItsOwnRow() throws Exception {
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        // First is a second older than Second, and Second turns up at position 1 below, so the
        // newer row comes first.
        post("com.example.a", 1, "First", System.currentTimeMillis() - 1000);
        post("com.example.b", 2, "Second", System.currentTimeMillis());
        await(() -> nc.adapter.notifications.size() == 2 && nc.rcView.findViewHolderForAdapterPosition(2) != null);
        int[] removedAt = {-1};
        // Records where the adapter reports a removal, to prove the tapped row itself is the one
        // taken out.
        nc.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedAt[0] = positionStart;
            }
        });

        nc.rcView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.notificationAdapterNewRlAll).performClick();
        assertEquals("open.Second", shadowOf(app).getNextStartedActivity().getAction());
        // The other notification is still active; only the tapped one was cancelled.
        assertEquals(1, listener.getActiveNotifications().length);
        assertEquals(1, removedAt[0]);
    }

    @Test
    public void swipeDismissesTheRow() throws Exception {
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        post("com.example.a", 1, "First", System.currentTimeMillis());
        await(() -> nc.rcView.findViewHolderForAdapterPosition(1) != null);

        // The swipe callback is called directly with LEFT rather than through a dragged row.
        new SwipeDismissCallback(nc.adapter).onSwiped(nc.rcView.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertTrue(nc.adapter.notifications.isEmpty());
        // Dismissing empties the Center's list and cancels the notification in the listener as
        // well.
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void groupExpandsAndCollapsesAndMidnightReadsZeroHour() throws Exception {
        Settings2.getInstance().setUse24HourFormat(true);
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 5);
        // Today at 00:05 minus 24 hours is 00:05 on the day before, old enough for the older
        // section, and under 24-hour time its hour must read 00.
        long old = midnight.getTimeInMillis() - 24 * 3600_000L;
        post("com.example.mail", 1, "One", old);
        // Same package and one second apart, so both fall into one group for com.example.mail.
        post("com.example.mail", 2, "Two", old - 1000);
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        // The older notifications come under the "older" title, grouped per app.
        await(() -> nc.adapter.notifications.size() == 2 && nc.rcView.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the group row, after the header at 0 and the older-section title at 1.
        View group = nc.rcView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("00:05", ((TextView) group.findViewById(R.id.tvTime)).getText().toString());

        // Tapping the group row expands it: its members appear at 3 and 4, newest first, and the
        // group row gains a show-less button.
        group.findViewById(R.id.notificationAdapterNewRlAll).performClick();
        await(() -> nc.rcView.findViewHolderForAdapterPosition(4) != null);
        assertEquals("One", titleAt(nc, 3));
        assertEquals("Two", titleAt(nc, 4));
        assertNotNull(nc.rcView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llShowLess));

        nc.rcView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llShowLess).performClick();
        // Positions read through pending adapter updates before the next layout: let it run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Collapsed once row 3 is gone; the adapter's list still holds both notifications, and the
        // group row shows the newest title in its own title view.
        await(() -> nc.rcView.findViewHolderForAdapterPosition(3) == null);
        assertEquals(2, nc.adapter.notifications.size());
        assertEquals("One", ((TextView) nc.rcView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.notificationAdapterNewTvTitle)).getText().toString());
    }

    @Test
    public void underAnIconPackAGroupStillExpands() throws Exception {
        HomeTestSupport.usePack("com.example.theme.oceanblue");
        // Forty-eight hours back puts both notifications well inside the older section, so they
        // group as in the test above.
        long old = System.currentTimeMillis() - 48 * 3600_000L;
        post("com.example.mail", 1, "One", old);
        post("com.example.mail", 2, "Two", old - 1000);
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        await(() -> nc.rcView.findViewHolderForAdapterPosition(2) != null);
        // The expanded group's title row themes its "show less" pill from the pack.
        nc.rcView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.notificationAdapterNewRlAll).performClick();
        await(() -> nc.rcView.findViewHolderForAdapterPosition(4) != null);
        assertEquals("Two", titleAt(nc, 4));
    }

    @Test
    public void activeMediaSessionShowsTheMediaCard() throws Exception {
        MediaSession session = new MediaSession(app, "player");
        MediaController controller = session.getController();
        // Playing state, volume info and a title are all set on the shadow controller before it is
        // registered, so the session looks complete when the Center reads it.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        // Robolectric's controller has no playback info unless given one; a device's always has.
        shadowOf(controller).setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setMaxVolume(15).setCurrentVolume(5).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        // Registering the controller with the shadow MediaSessionManager is what makes it show up
        // as an active session.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        // Three seconds of looper time let the media card load before the header at position 0 is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        NHeader header = nc.rcView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nHeader);
        await(() -> header.clAll.getVisibility() == View.VISIBLE);
        assertEquals("Song", header.tvLabel.getText().toString());
    }

    @Test
    public void withoutAccessTheBannerAsksForIt_upwardDragCloses() throws Exception {
        NotificationCenter nc = pullDown();
        // The listener never connects here, so the banner asking for notification access shows.
        assertEquals(View.VISIBLE, nc.llPermission.getVisibility());

        long t = SystemClock.uptimeMillis();
        nc.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        nc.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // The Center follows the finger one to one: moving from y 800 to 300 sets its translation
        // to -500.
        assertEquals(-500f, nc.getTranslationY(), 0.1f);
        nc.viewBottom.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
        // Releasing after the upward drag closes the Center, and the service clears its reference.
        await(() -> overlay.notificationCenter == null);
        assertNull(overlay.notificationCenter);
    }

    @Test
    public void twoNotificationsPostedTogetherBothShow() throws Exception {
        listener.onListenerConnected();
        NotificationCenter nc = pullDown();
        long now = System.currentTimeMillis();
        // Unlike post, no idle runs between the two, so both arrive within one looper turn and
        // must still both be listed.
        for (int id = 1; id <= 2; id++) {
            Notification n = new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle("Title " + id).build();
            StatusBarNotification sbn = new StatusBarNotification("com.example.chat" + id, "com.example.chat" + id, id, null, 0, 0, 0, n, UserHandle.CURRENT, now);
            shadowOf(listener).addActiveNotification(sbn);
            listener.onNotificationPosted(sbn);
        }
        await(() -> nc.adapter.notifications.size() == 2);
    }
}
