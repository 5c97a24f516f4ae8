package app.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import app.util.DebugLog;

/**
 * Status-row icons: the battery drawn from its level, and the mobile network's type label.
 */
public class BatteryIconHelper {

    /**
     * A battery outline with a cap on the right, filled to the level; green while charging. It is
     * white, so views tint it with a colour filter for a light background.
     */
    static class BatteryDrawable extends Drawable {
        final int level;
        final boolean charging;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BatteryDrawable(int level, boolean charging) {
            this.level = Math.max(0, Math.min(level, 100));
            this.charging = charging;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float stroke = Math.max(1f, b.height() / 12f);
            float capWidth = b.width() / 12f;
            RectF body = new RectF(b.left + stroke / 2, b.top + stroke / 2, b.right - capWidth - stroke / 2, b.bottom - stroke / 2);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.drawRoundRect(body, stroke * 2, stroke * 2, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(b.right - capWidth, b.top + b.height() / 3f, b.right, b.bottom - b.height() / 3f, paint);
            RectF fill = new RectF(body.left + stroke, body.top + stroke, body.right - stroke, body.bottom - stroke);
            fill.right = fill.left + fill.width() * level / 100f;
            paint.setColor(charging ? Color.GREEN : Color.WHITE);
            canvas.drawRect(fill, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return 48;
        }

        @Override
        public int getIntrinsicHeight() {
            return 24;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Shows the battery at the level (0..100), charging or not.
     */
    public static void update(int level, boolean charging, ImageView imageView) {
        imageView.setImageDrawable(new BatteryDrawable(level, charging));
    }

    public static void updateBatteryIcon(int level, boolean charging, ImageView imageView) {
        update(level, charging, imageView);
    }

    /**
     * The label of the mobile data network type ("5G", "4G", "3G", "2G"), or "" when it is unknown
     * or cannot be read.
     */
    public static String getMobileDataType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (telephonyManager.getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                default:
                    return "";
            }
        } catch (Exception e) {
            // Reading the type needs READ_PHONE_STATE.
            DebugLog.logException("getMobileDataType", e);
            return "";
        }
    }

    /**
     * 0 when the notification is listed and counted for badges: 1 for ongoing ones (players,
     * services), 2 for group summaries, 3 for this app's own.
     */
    public static int checkNotification(Context context, android.service.notification.StatusBarNotification sbn) {
        if (!sbn.isClearable()) {
            return 1;
        }
        if ((sbn.getNotification().flags & android.app.Notification.FLAG_GROUP_SUMMARY) != 0) {
            return 2;
        }
        if (context.getPackageName().equals(sbn.getPackageName())) {
            return 3;
        }
        return 0;
    }

    /** Date parts of the notification header, e.g. "Friday", "December", 18. */
    public static String getDayOfWeek() {
        return new java.text.SimpleDateFormat("EEEE", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    public static String getMonthName() {
        return new java.text.SimpleDateFormat("MMMM", java.util.Locale.getDefault()).format(new java.util.Date());
    }

    public static int getDayOfMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }
}
