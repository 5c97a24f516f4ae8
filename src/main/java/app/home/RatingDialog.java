/*
 * Shows a five-star rating dialog and, for ratings below five, a follow-up feedback form that is
 * posted to a server. showRatingDialog resets the shared static rating, and a touch listener on
 * the star row then sets it from the finger's x position. Submit opens the store page for five
 * stars and otherwise opens showFeedbackDialog. The feedback upload reads that same static rating,
 * which is the only state linking the two dialogs.
 */
package app.home;

import com.ralrefen.openlauncher.R;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralrefen.openlauncher.AppContext;

import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.DimensionUtils;

import java.io.IOException;

public class RatingDialog {
    /**
     * Star count last chosen by touch, from 0 to 5; it is static, so both dialogs share it and
     * each new rating dialog overwrites it.
     */
    private static int rating = 0;
    /**
     * Star geometry in pixels, read from dimension resources each time the rating dialog opens and
     * used for the touch thresholds.
     */
    private static float starWidth = 0;
    private static float starSpacing = 0;

    /**
     * Builds a non-cancelable dialog with a text box; Close only dismisses it, and Submit with
     * non-empty text uploads the feedback off the main thread.
     */
    private static void showFeedbackDialog(final Activity hostActivity) {
        AlertDialog.Builder builder = AppLauncher.createDialogBuilder(hostActivity);
        LayoutInflater inflater = hostActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_dialog_feedback, null);
        builder.setView(view);

        final AppCompatEditText feedbackText = view.findViewById(R.id.edt_feedback);

        builder.setNegativeButton(hostActivity.getString(R.string.caption_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton(hostActivity.getString(R.string.caption_submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!feedbackText.getText().toString().isEmpty()) {
                    // The network call runs on a background executor because a synchronous OkHttp
                    // call would block the UI thread.
                    BackgroundExecutor.execute(
                            () -> sendFeedback(feedbackText, hostActivity)
                    );
                    // The thank-you toast is shown right away, whether or not the upload later
                    // succeeds.
                    Toast.makeText(hostActivity, hostActivity.getString(R.string.dsdsfs), Toast.LENGTH_LONG).show();
                }
            }

            // Posts a multipart form with the device maker and model, SDK level, message, app name
            // and the current static rating; any IOException is swallowed, so failures are silent.
            private void sendFeedback(AppCompatEditText feedbackText, Activity hostActivity) {
                try {
                    okhttp3.MultipartBody body = new okhttp3.MultipartBody.Builder()
                            .setType(okhttp3.MultipartBody.FORM)
                            .addFormDataPart("phone_name", Build.MANUFACTURER + " - " + Build.MODEL)
                            .addFormDataPart("os_version", "" + Build.VERSION.SDK_INT)
                            .addFormDataPart("message", feedbackText.getText().toString())
                            .addFormDataPart("code", hostActivity.getString(R.string.app_launcher_name))
                            .addFormDataPart("star", "" + rating)
                            .build();
                    okhttp3.Request request = new okhttp3.Request.Builder()
                            .url(AppContext.getInstance().getConfig().getFeedbackHost() + "/android/apps/feedback.php")
                            .post(body)
                            .build();
                    // try-with-resources closes the response; its body is read and logged only for
                    // a successful status.
                    try (okhttp3.Response response = AppContext.getInstance().getHttpClient().newCall(request).execute()) {
                        if (response.isSuccessful()) {
                            DebugLog.logVerbose("result feedback: " + response.body().string());
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    public static void showRatingDialog(final Activity hostActivity) {
        try {
            // Geometry and rating are reset on every open, so stars from an earlier session do not
            // carry over.
            starWidth = hostActivity.getResources().getDimension(R.dimen.rate_star_width);
            starSpacing = hostActivity.getResources().getDimension(R.dimen.rate_star_spacing);
            rating = 0;
            AlertDialog.Builder builder = AppLauncher.createDialogBuilder(hostActivity);
            LayoutInflater inflater = hostActivity.getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_dialog_rating, null);
            builder.setView(view);

            final ImageView star1 = view.findViewById(R.id.star1);
            final ImageView star2 = view.findViewById(R.id.star2);
            final ImageView star3 = view.findViewById(R.id.star3);
            final ImageView star4 = view.findViewById(R.id.star4);
            final ImageView star5 = view.findViewById(R.id.star5);

            // Close has an empty handler; the button itself dismisses the dialog and nothing is
            // sent.
            builder.setNeutralButton(hostActivity.getString(R.string.caption_close), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(hostActivity.getString(R.string.caption_submit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exactly five stars leads to the store listing; anything lower, including 0
                    // when no star was touched, opens the feedback form.
                    if (rating >= 5) {
                        DimensionUtils.openAppInStore(hostActivity, hostActivity.getPackageName());
                    } else {
                        showFeedbackDialog(hostActivity);
                    }
                }
            });
            // Not cancelable, so back presses and outside taps do not dismiss it; only the buttons
            // close it.
            builder.setCancelable(false);
            builder.create().show();

            // The listener is attached to the star-row container after show(), using the view that
            // was already inflated.
            LinearLayout l = view.findViewById(R.id.lnl_container);
            l.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // x is relative to the container; every event first clears all stars and the
                    // rating, then the highest threshold passed fills stars 1 to n.
                    float x = event.getX();
                    star1.setImageResource(R.drawable.ic_star_border_white_36dp);
                    star2.setImageResource(R.drawable.ic_star_border_white_36dp);
                    star3.setImageResource(R.drawable.ic_star_border_white_36dp);
                    star4.setImageResource(R.drawable.ic_star_border_white_36dp);
                    star5.setImageResource(R.drawable.ic_star_border_white_36dp);
                    rating = 0;
                    // The threshold for n stars is n-1 star widths plus n-1 double spacings plus a
                    // quarter star; with width 36 and spacing 4 the limits are 9, 53, 97, 141 and
                    // 185, so x=100 gives 3 stars and x below 9 gives 0.
                    if (x >= (starWidth * 4) + (starSpacing * 2 * 4) + (starWidth / 4)) {
                        star1.setImageResource(R.drawable.ic_star_white_36dp);
                        star2.setImageResource(R.drawable.ic_star_white_36dp);
                        star3.setImageResource(R.drawable.ic_star_white_36dp);
                        star4.setImageResource(R.drawable.ic_star_white_36dp);
                        star5.setImageResource(R.drawable.ic_star_white_36dp);
                        rating = 5;
                    } else if (x >= (starWidth * 3) + (starSpacing * 2 * 3) + (starWidth / 4)) {
                        star1.setImageResource(R.drawable.ic_star_white_36dp);
                        star2.setImageResource(R.drawable.ic_star_white_36dp);
                        star3.setImageResource(R.drawable.ic_star_white_36dp);
                        star4.setImageResource(R.drawable.ic_star_white_36dp);
                        rating = 4;
                    } else if (x >= (starWidth * 2) + (starSpacing * 2 * 2) + (starWidth / 4)) {
                        star1.setImageResource(R.drawable.ic_star_white_36dp);
                        star2.setImageResource(R.drawable.ic_star_white_36dp);
                        star3.setImageResource(R.drawable.ic_star_white_36dp);
                        rating = 3;
                    } else if (x >= (starWidth * 1) + (starSpacing * 2 * 1) + (starWidth / 4)) {
                        star1.setImageResource(R.drawable.ic_star_white_36dp);
                        star2.setImageResource(R.drawable.ic_star_white_36dp);
                        rating = 2;
                    } else if (x >= (starWidth / 4)) {
                        star1.setImageResource(R.drawable.ic_star_white_36dp);
                        rating = 1;
                    }

                    // Returning true consumes the whole gesture, so move events keep arriving and
                    // dragging updates the rating live.
                    return true;
                }
            });
        } catch (Exception e) {
            // Any failure while building or showing the dialog is logged and not rethrown.
            DebugLog.logException("dialog rate", e);
        }
    }
}
