/*
 * Shows a header with a clock, date and lock icon above a media-player card whose buttons and seek
 * bars drive the media session reached through NotificationServiceCustom.myService. The
 * constructor inflates the layout, binds views, wires listeners, applies the default styling and
 * then the theme styling, in that order. Callers push state in through setTimeAndDate,
 * postMediaUpdate and postProgressUpdate, and the two post methods move their work onto this
 * view's message queue. Previous, play/pause and next call the transport controls at once and
 * queue a matching media key 400 ms later. The shared holdUpdates flag lets the next media update
 * cancel such a queued key.
 */
package com.ralrefen.openlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alnolor.base.view.TextViewExt;

import app.util.DimensionUtils;
import app.util.DebugLog;

import app.home.AppManager;
import app.home.Settings2;
import app.home.AppLauncher;

/**
 * RelativeLayout that hosts the inflated notification header; every bound field stays null until
 * ButterKnife.bind runs inside applyTheme.
 */
public class NHeader extends RelativeLayout {
    @BindView(R.id.ivLock)
    public ImageView ivLock;
    @BindView(R.id.tvTime)
    TextViewExt tvTime;
    @BindView(R.id.tvDate)
    TextViewExt tvDate;

    @BindView(R.id.themeBg)
    ThemeBackground themeBg;
    @BindView(R.id.themePaddingTop)
    View themePaddingTop;

    @BindView(R.id.clAll)
    ConstraintLayout clAll;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.ivPrev)
    ImageView ivPrev;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.tvLabel)
    TextViewExt tvLabel;
    @BindView(R.id.tvArtist)
    TextViewExt tvArtist;
    @BindView(R.id.sbPosition)
    SeekBar sbPosition;
    @BindView(R.id.sbVolume)
    SeekBar sbVolume;
    @BindView(R.id.tvPosition)
    TextViewExt tvPosition;
    @BindView(R.id.tvDuration)
    TextViewExt tvDuration;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivVolumeDown)
    ImageView ivVolumeDown;
    @BindView(R.id.ivVolumeUp)
    ImageView ivVolumeUp;


    /**
     * All setup runs synchronously here, so the IconPackManager and Settings2 singletons must
     * already be usable when this view is inflated.
     */
    public NHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    private void applyTheme() {
        // Inflated without a parent so the layout's root params are ignored; the -1, -2 params
        // passed to addView mean match-parent width and wrap-content height.
        View v = inflate(getContext(), R.layout.notification_header, null);
        addView(v, new LayoutParams(-1, -2));
        // Binding must come before setupListeners and every field access below, or each of them
        // would dereference null views.
        ButterKnife.bind(this, v);
        setupListeners();
        // Defaults go first so that any theme value set afterwards overwrites them;
        // applyDefaultTheme changes nothing unless light mode is on and no custom icon pack is
        // active.
        applyDefaultTheme();
        tvTime.setTextColor(IconPackManager.get().themeConfig.notification.getHeader_text_color());
        tvDate.setTextColor(IconPackManager.get().themeConfig.notification.getHeader_text_color());
        tvTime.setTypeFaceInt(IconPackManager.get().themeConfig.notification.header_time_typeface);
        tvDate.setTypeFaceInt(IconPackManager.get().themeConfig.notification.header_date_typeface);

        // The casts to LinearLayout.LayoutParams require ivLock, tvTime and tvDate to sit directly
        // inside a LinearLayout in notification_header, otherwise a ClassCastException escapes the
        // constructor.
        if (IconPackManager.get().customIconPack()) {
            LinearLayout.LayoutParams lp;
            lp = (LinearLayout.LayoutParams) ivLock.getLayoutParams();
            lp.gravity = IconPackManager.get().themeConfig.notification.getHeader_lock_gravity();

            lp = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
            lp.gravity = IconPackManager.get().themeConfig.notification.getHeader_time_gravity();
            // Theme margins are given in dp and converted to pixels for the current screen
            // density.
            lp.topMargin = DimensionUtils.dpToPx(getContext(), IconPackManager.get().themeConfig.notification.getHeader_time_margin_top());
            tvTime.setLayoutParams(lp);

            lp = (LinearLayout.LayoutParams) tvDate.getLayoutParams();
            lp.gravity = IconPackManager.get().themeConfig.notification.getHeader_date_gravity();
            lp.topMargin = DimensionUtils.dpToPx(getContext(), IconPackManager.get().themeConfig.notification.getHeader_date_margin_top());
            tvDate.setLayoutParams(lp);

            tvDuration.setTextColor(IconPackManager.get().themeConfig.notification.getMp_time_text_color());
            tvPosition.setTextColor(IconPackManager.get().themeConfig.notification.getMp_time_text_color());

            // The progress drawable is treated as a layer list with the track at index 0 and the
            // filled part at index 1; SRC_IN recolours each layer while keeping its shape and
            // alpha.
            LayerDrawable progressDrawable = (LayerDrawable) sbPosition.getProgressDrawable();
            progressDrawable.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_background_color(), PorterDuff.Mode.SRC_IN);
            progressDrawable.getDrawable(1).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_progress_color(), PorterDuff.Mode.SRC_IN);

            // Only the first layer of the thumb is recoloured; any further layers keep their own
            // colours.
            LayerDrawable thumbDrawable = (LayerDrawable) sbPosition.getThumb();
            thumbDrawable.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_thumb_color(), PorterDuff.Mode.SRC_IN);


            // The volume bar gets exactly the same track, fill and thumb colours as the position
            // bar.
            progressDrawable = (LayerDrawable) sbVolume.getProgressDrawable();
            progressDrawable.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_background_color(), PorterDuff.Mode.SRC_IN);
            progressDrawable.getDrawable(1).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_progress_color(), PorterDuff.Mode.SRC_IN);

            thumbDrawable = (LayerDrawable) sbVolume.getThumb();
            thumbDrawable.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_thumb_color(), PorterDuff.Mode.SRC_IN);

            // Both volume icons are made fully opaque whenever a custom icon pack is active.
            ivVolumeUp.setAlpha(1f);
            ivVolumeDown.setAlpha(1f);

            // Style 0 keeps the built-in icons and tints them with one colour; any other style
            // replaces each icon with the theme's drawable, looked up by the built-in resource id.
            if (IconPackManager.get().themeConfig.notification.mp_icon_style == 0) {
                ivPrev.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivPlayPause.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivNext.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivVolumeDown.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivVolumeUp.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
            } else {
                ivPrev.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_prev));
                ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_play_pause_0));
                ivNext.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_next));
                ivVolumeDown.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_volume_down));
                ivVolumeUp.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_volume_up));
            }
        }

        // These run after applyDefaultTheme, so the Settings2 primary and secondary colours are
        // what the label and artist finally show in every mode.
        tvLabel.setTextColor(Settings2.getInstance().getPrimaryTextColor());
        tvArtist.setTextColor(Settings2.getInstance().getSecondaryTextColor());

        // Style 0 tints whatever icon ivClose already has, which in light default mode is
        // ic_nc_close; any other style swaps in the theme's delete icon.
        if (IconPackManager.get().themeConfig.notification.title_icon_style == 0) {
            ivClose.setColorFilter(IconPackManager.get().themeConfig.notification.getTitle_icon_color());
        } else {
            ivClose.setImageDrawable(IconPackManager.get().themeConfig.notification.getTitleIcDelete(R.drawable.ic_nc_delete));
        }
    }

    /**
     * Only acts in light mode without a custom icon pack: it tints text and icons with
     * R.color.text_dark_mode and swaps in the resource seek bar drawables. It can be called again
     * later but does not undo itself when the mode changes.
     */
    public void applyDefaultTheme() {
        if (!Settings2.getInstance().isDarkMode() && !IconPackManager.get().customIconPack()) {
            tvLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            tvArtist.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_mode));

            ivClose.setImageResource(R.drawable.ic_nc_close);

            tvDuration.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_mode_secondary));
            tvPosition.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_mode_secondary));

            ivPrev.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            ivPlayPause.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            ivNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));

            sbPosition.setProgressDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.progress_nc_sb_position, null));
            sbPosition.setThumb(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.thumb_nc_sb_position, null));

            // The volume bar reuses the position bar's progress drawable but keeps its own thumb.
            sbVolume.setProgressDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.progress_nc_sb_position, null));

            ivVolumeDown.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
            ivVolumeUp.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_dark_mode));
        }
    }

    /**
     * Every handler reaches the session through NotificationServiceCustom.myService inside a try
     * block, so a missing service or controller ends in a caught exception instead of a crash.
     */
    public void setupListeners() {
        clAll.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    // The notification center is hidden first, then the app that owns the current
                    // media session is launched, looked up by the controller's package name.
                    if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
                        OverlayService.overlayService.notificationCenter.animateShow(false);
                    }

                    AppLauncher.startApp(getContext(), AppManager.getInstance(getContext()).getApp(NotificationServiceCustom.myService.getMediaController().getPackageName()));
                } catch (Exception e) {
                    DebugLog.logException("cl mp", e);
                }
            }
        });

        // Closing goes through three paths, each in its own try block so a failure in one still
        // lets the later ones run: the service's closeMpController, stop and media-button events
        // on the session controller, and system-wide key events through AudioManager.
        ivClose.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {

                try {
                    if (NotificationServiceCustom.myService != null)
                        NotificationServiceCustom.myService.closeMpController();
                } catch (Exception e) {
                    DebugLog.logError("ivClose nHeader");
                }

                try {
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().stop();
                    // Only ACTION_DOWN events are built here; no matching ACTION_UP events are
                    // sent.
                    NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                    NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                } catch (Exception e) {
                }

                try {
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                } catch (Exception e) {
                }

                // One second later the service is asked to register its session callback again; a
                // media update that arrives while holdUpdates is set clears this runnable along
                // with the others.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reregisterCallback();
                    }
                }, 1000);
            }

            private void reregisterCallback() {
                try {
                    if (NotificationServiceCustom.myService != null)
                        NotificationServiceCustom.myService.registerCallbackAgain();
                } catch (Exception e) {
                }
            }
        });

        ivPrev.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToPrevious();

                    // If no media update arrives within 400 ms, KEYCODE_MEDIA_PREVIOUS also
                    // reaches the session; an update inside that window sees holdUpdates and drops
                    // the queued key.
                    holdUpdates = true;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendPreviousKey();
                        }
                    }, 400);
                } catch (Exception e) {
                }
            }

            private void sendPreviousKey() {
                NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
            }
        });

        ivPlayPause.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    // The controller is captured once, so the delayed key goes to the same session
                    // that received the transport call; a null playback state throws and is
                    // logged.
                    MediaController controller = NotificationServiceCustom.myService.getMediaController();
                    // Any state other than STATE_PLAYING, including paused, stopped or buffering,
                    // takes the play branch.
                    if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        controller.getTransportControls().pause();

                        holdUpdates = true;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendPauseKey(controller);
                            }
                        }, 400);

                    } else {
                        controller.getTransportControls().play();

                        holdUpdates = true;
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendPlayKey(controller);
                            }
                        }, 400);
                    }
                } catch (Exception e) {
                    DebugLog.logException("play pause notification mp controller", e);
                }
            }

            private void sendPauseKey(MediaController controller) {
                controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
            }

            private void sendPlayKey(MediaController controller) {
                controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
            }
        });

        // Mirrors the previous button: skipToNext now, then KEYCODE_MEDIA_NEXT after 400 ms unless
        // a media update cancels it first.
        ivNext.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().skipToNext();
                    holdUpdates = true;
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendNextKey();
                        }
                    }, 400);
                } catch (Exception e) {
                }
            }

            private void sendNextKey() {
                NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
            }
        });

        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Only user drags change volume, so the setProgress calls in updateMediaView and
            // updatePlaybackProgress do not feed back into the session. The progress is in the
            // session's own volume steps because updateMediaView sets the bar's max to
            // getMaxVolume.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    try {
                        if (NotificationServiceCustom.myService.getMediaController() != null) {
                            NotificationServiceCustom.myService.getMediaController().setVolumeTo(sbVolume.getProgress(), 0);
                        } else {
                            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                            if (audioManager != null) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sbVolume.getProgress(), 0);
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.logException("notification adapter mp controlelẻ sb volume", e);
                    }
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbPosition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The bar counts whole seconds and seekTo takes milliseconds; for example, a drag to
            // 90 seeks to 90000. Changes made in code arrive with fromUser false and never seek.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (fromUser && NotificationServiceCustom.myService.getMediaController() != null) {
                        NotificationServiceCustom.myService.getMediaController().getTransportControls().seekTo(progress * 1000);
                    }
                } catch (Exception e) {
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Sets the text views directly, so it must be called on the UI thread.
     */
    public void setTimeAndDate(String time, String date) {
        tvTime.setText(time);
        tvDate.setText(date);
    }

    /**
     * Posting lets callers on any thread trigger a refresh, since the view work then runs on this
     * view's message queue.
     */
    public void postMediaUpdate(boolean isMpPlaying) {
        post(() -> updateMediaView(isMpPlaying));
    }

    // Set after a transport button press; the next media update then drops the pending delayed key events.
    private boolean holdUpdates = false;

    /**
     * Shows or hides the media card and fills it from the current controller. Cover art, title,
     * subtitle, volume and position are refreshed on each call.
     */
    private void updateMediaView(boolean isMpPlaying) {
        // getHandler is null while the view is detached; holdUpdates then stays set until an
        // update arrives while the view is attached.
        if (getHandler() != null && holdUpdates) {
            holdUpdates = false;
            // Passing null removes every pending callback and message on the view's handler. That
            // includes the delayed media keys and the close button's one-second re-registration.
            getHandler().removeCallbacksAndMessages(null);
        }
        // All failures inside are swallowed by the empty catch, so a thrown exception can leave
        // the card only partly updated.
        try {
            if (isMpPlaying) {
                clAll.setVisibility(View.VISIBLE);
                if (IconPackManager.get().customIconPack()) {
                    if (IconPackManager.get().themeConfig.notification.getBackground_mp() != null) {
                        // A top padding of 0 or less leaves the spacer at its layout height; only
                        // a positive value resizes it.
                        if (IconPackManager.get().themeConfig.notification.getBackground_mp().getPaddingTop() > 0) {
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) themePaddingTop.getLayoutParams();
                            lp.height = IconPackManager.get().themeConfig.notification.getBackground_mp().getPaddingTop();
                            themePaddingTop.setLayoutParams(lp);
                        }
                    }
                }
                // The background is applied whether or not a custom icon pack is active.
                themeBg.setBg(IconPackManager.get().themeConfig.notification.getBackground_mp());
                NotificationServiceCustom myService = NotificationServiceCustom.myService;
                if (myService != null && myService.getMediaController() != null) {

                    final MediaController controller = NotificationServiceCustom.myService.getMediaController();
                    // Max and current volume come from the session's playback info, which puts the
                    // bar in the same units that setVolumeTo expects.
                    sbVolume.setMax(controller.getPlaybackInfo().getMaxVolume());
                    sbVolume.setProgress(controller.getPlaybackInfo().getCurrentVolume());

                    // Icon variant 0 is shown while playing and variant 1 otherwise; a null
                    // playback state counts as not playing.
                    if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_play_pause_0));
                    } else {
                        ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_nc_play_pause_1));
                    }

                    MediaMetadata metadata = controller.getMetadata();
                    // With no metadata the card is reset to placeholders, hidden, and the service
                    // timer is stopped.
                    if (metadata == null) {
                        ivThumbnail.setImageResource(R.drawable.ic_nc_thumbnail);
                        tvLabel.setText(R.string.media_not_playing);
                        tvArtist.setText(R.string.media_no_artist);
                        sbPosition.setMax(0);
                        sbPosition.setProgress(0);
                        clAll.setVisibility(View.GONE);
                        if (NotificationServiceCustom.myService != null) NotificationServiceCustom.myService.stopTimer();
                    } else {
                        // Artwork is tried in order: ART, ALBUM_ART and DISPLAY_ICON bitmaps, then
                        // the ART_URI, ALBUM_ART_URI and DISPLAY_ICON_URI strings. Recycled
                        // bitmaps count as absent.
                        Bitmap bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                        if (bitmap == null || bitmap.isRecycled()) {
                            bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                        }

                        if (bitmap == null || bitmap.isRecycled()) {
                            bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                        }

                        if (bitmap == null || bitmap.isRecycled()) {
                            try {
                                String artUri = metadata.getString(MediaMetadata.METADATA_KEY_ART_URI);
                                if (TextUtils.isEmpty(artUri)) {
                                    artUri = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
                                }
                                if (TextUtils.isEmpty(artUri)) {
                                    artUri = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI);
                                }

                                if (!TextUtils.isEmpty(artUri)) {
                                    Uri myUri = Uri.parse(artUri);
                                    // The URI is read through the content resolver; an unreadable
                                    // URI throws into the ignored catch, and data that cannot be
                                    // decoded yields null, so the placeholder is shown.
                                    bitmap = BitmapFactory.decodeStream(getContext()
                                            .getContentResolver().openInputStream(myUri));
                                }
                            } catch (Exception ignore) {
                            }
                        }

                        if (bitmap != null && !bitmap.isRecycled()) {
                            // Glide rounds the corners by 12 dp and sets the drawable
                            // asynchronously; onLoadCleared leaves whatever image is already
                            // shown.
                            Glide.with(getContext())
                                    .load(bitmap)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DimensionUtils.dpToPx(getContext(), 12))))
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            ivThumbnail.setImageDrawable(resource);
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        } else {
                            ivThumbnail.setImageResource(R.drawable.ic_nc_thumbnail);
                        }

                        // The title falls back to DISPLAY_TITLE and then to an empty string, so
                        // title is never null below.
                        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                        if (title == null) {
                            title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
                        }
                        if (title == null) {
                            title = "";
                        }

                        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                        if (artist == null) {
                            artist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                        }
                        if (artist == null) {
                            artist = "";
                        }

                        String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                        if (album == null) {
                            album = "";
                        }

                        // Builds the subtitle from artist and album. For example, "A" and "B"
                        // gives "A - B", an empty artist with "B" gives "B", and "A" with an empty
                        // album gives "A".
                        if (TextUtils.isEmpty(artist)) {
                            artist = album;
                        } else if (!TextUtils.isEmpty(album)) {
                            artist = artist + " - " + album;
                        }


                        // Text is only reassigned when the title or subtitle has changed.
                        if (!title.equals(tvLabel.getText().toString()) || !artist.equals(tvArtist.getText().toString())) {
                            tvLabel.setText(title);
                            tvArtist.setText(artist);
                        }

                        // Duration is in milliseconds and the bar counts seconds; for example,
                        // 215000 becomes a max of 215. A missing duration reads as 0, which gives
                        // a max of 0.
                        sbPosition.setMax((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000));
                        // A null playback state throws here and is swallowed by the outer catch,
                        // leaving the position and time labels unchanged.
                        sbPosition.setProgress((int) (controller.getPlaybackState().getPosition() / 1000));

                        tvPosition.setText(DimensionUtils.formatDuration(((int) (controller.getPlaybackState().getPosition() / 1000))));
                        tvDuration.setText(DimensionUtils.formatDuration(((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000))));


                    }
                } else {
                    // A missing service or controller hides the card even when isMpPlaying is
                    // true.
                    clAll.setVisibility(View.GONE);
                }
            } else {
                clAll.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A lighter refresh that updates only volume and position, relying on the maxima set by the
     * last updateMediaView call.
     */
    public void postProgressUpdate() {
        post(this::updatePlaybackProgress);
    }

    /**
     * Posted from postProgressUpdate, so it runs on the view's message queue. A missing service,
     * controller, playback info or state throws into the empty catch and nothing changes.
     */
    private void updatePlaybackProgress() {
        try {
            MediaController controller = NotificationServiceCustom.myService.getMediaController();
            sbVolume.setProgress(controller.getPlaybackInfo().getCurrentVolume());
            // The position label is derived from the same seconds value that sets the bar, so the
            // two always agree.
            tvPosition.setText(DimensionUtils.formatDuration(((int) (controller.getPlaybackState().getPosition() / 1000))));
            sbPosition.setProgress((int) (controller.getPlaybackState().getPosition() / 1000));
        } catch (Exception e) {
        }
    }
}
