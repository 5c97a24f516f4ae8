/*
 * Routes edge-swipe touches and drives the home screen's entry and panel-drag animations.
 * processTouchCenter picks one of two panels at ACTION_DOWN. A touch in the left half of the view
 * drags the notification center, and one in the right half drags the control center. Both are
 * reached through OverlayService, and the desktop container shrinks slightly as a panel is
 * dragged. scheduleOffScreen sets the starting frame of the desktop entry (dock lowered, desktop
 * hidden and enlarged), and scheduleOnScreen animates back from it to the resting layout. All
 * state is static and shared, so only one gesture and one entry animation are tracked at a time.
 */
package app.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.SlideMenuNew;
import com.alnolor.base.view.TextViewExt;

import com.ralrefen.openlauncher.AppContext;
import app.home.Settings2;
import app.util.DebugLog;

public class CenterTouchController {
    /**
     * Platform default duration of a fresh ValueAnimator, reused for the desktop scale-back after
     * a control-center drag.
     */
    public static final long animDuration = new ValueAnimator().getDuration();
    /**
     * Drag distance in pixels at which the control-center drag percent reaches 1.
     */
    public final static float centerHeight = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.control_center_height);
    public static final float bottomInset = Application.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_bot_padding);
    /**
     * True from startOnScreenAnimation until resetOnScreen; while set, both schedule methods
     * return without doing anything.
     */
    private static boolean isAnimating = false;
    /**
     * Extra scale above 1 for the desktop's entry frame, recomputed by applyDesktopOffset and read
     * by updateOnScreenAnimation.
     */
    private static float scaleFactor = 1.1f;
    /**
     * Fixed at ACTION_DOWN, so a whole gesture drives a single panel even if the finger crosses
     * the middle.
     */
    private static boolean isLeftEdge = false;
    private static float touchDownX, touchDownY, maxTouchY;
    private static long startTouchTime;
    /**
     * Latest vertical drag from the touch-down point; syncTouchOffset copies it into touchOffset.
     */
    private static float deltaY = 0;
    /**
     * Drag already travelled when the notification center finished drawing, subtracted so the
     * panel starts from fully hidden instead of jumping.
     */
    private static float touchOffset = 0;
    /**
     * Builds the first frame of the entry animation. It returns early if any of these views has no
     * size yet, because the offset would then be computed from zero heights.
     */
    private static void applyDesktopOffset() {
        try {
            if (Home.instance.desktopIndicator.getHeight() <= 0) return;
            if (Home.instance.dockNew.getHeight() <= 0) return;
            if (Home.instance.desktop.getWidth() <= 0) return;

            // Moving dock, indicator and blur down by their own heights plus the notch spacing
            // places them just off the bottom edge.
            float desktopOffset = Home.instance.desktopIndicator.getHeight() + Home.instance.dockNew.getHeight() + Home.instance.getResources().getDimensionPixelSize(R.dimen.space_bot_from_notch);
            Home.instance.desktopIndicator.setTranslationY(desktopOffset);
            if (Home.instance.dockBlurView != null) {
                Home.instance.dockBlurView.setTranslationY(desktopOffset);
            }
            Home.instance.dockNew.setTranslationY(desktopOffset);
            float p = Settings2.getInstance().getHorizontalPadding();
            // Enlarging by 2p over the width minus 2p makes the padded content span the full
            // screen, e.g. p=40, width 1080 gives 80/1000 = 0.08, and 1000 × 1.08 = 1080.
            scaleFactor = (2 * p) / (Application.getInstance().getScreenWidth() - (2 * p));
            Home.instance.desktop.setScaleX(1 + scaleFactor);
            Home.instance.desktop.setScaleY(1 + scaleFactor);
            Home.instance.desktop.setAlpha(0);
            Home.instance.desktop.getCurrentPage().prepareOnScreen();
        } catch (Exception ex) {
            DebugLog.logException("offScreen", ex);
        }
    }

    /**
     * Called on each frame of the 1080 to -600 animation. Positive values move the pages in, and
     * the negative tail only drives the scale bounce.
     */
    private static void updateOnScreenAnimation(float offset, ValueAnimator e) {
        try {
            int value = (int) e.getAnimatedValue();
            float y = Math.max(0, value);
            // Alpha runs from 0 at 1080 through 0.5 at 540 to 1 at 0 and below. Once it reaches 1
            // the check above stops touching it.
            float alpha = 1 - y / 1080f;
            if (Home.instance.desktop.getAlpha() != 1) {
                Home.instance.desktop.setAlpha(alpha);
            }
            for (CellContainer p : Home.instance.desktop.getPages()) {
                if (p.animatingOnScreen) {
                    p.setOnScreenOffset(y);
                }
            }

            // In the lower half of travel the dock block slides up in proportion, e.g. y=270 puts
            // it at half the offset. At y=0 its translation reaches 0 and this stops.
            if (y <= 540 && Home.instance.dockNew.getTranslationY() != 0) {
                float desktopOffset = (y / 540) * offset;
                Home.instance.desktopIndicator.setTranslationY(desktopOffset);
                if (Home.instance.dockBlurView != null) {
                    Home.instance.dockBlurView.setTranslationY(desktopOffset);
                }
                Home.instance.dockNew.setTranslationY(desktopOffset);
            }

            // At y=180, percent is 1 and the scale equals the entry frame's 1+scaleFactor, so
            // there is no jump. The scale then falls through 1 at value 60 to 1-scaleFactor/2 at
            // 0.
            if (y <= 180) {
                if (value >= 0) {
                    float percent = (value - 60) / 120f;
                    float scale = 1 + scaleFactor * percent;
                    Home.instance.desktop.setScaleX(scale);
                    Home.instance.desktop.setScaleY(scale);
                } else {
                    // For the negative tail, value 0 gives percent 1 (scale 1-scaleFactor/2,
                    // continuous with above), and -600 gives percent 0, so the desktop settles
                    // back at exactly 1.
                    float percent = (value + 600) / 600f;
                    float scale = 1 - (scaleFactor * 0.5f) * percent;
                    Home.instance.desktop.setScaleX(scale);
                    Home.instance.desktop.setScaleY(scale);
                }
            }
        } catch (Exception exception) {
            DebugLog.logException("onScreen 1", exception);
        }
    }

    private static void startOnScreenAnimation() {
        // The flag is set before anything can fail, and the catch below calls resetOnScreen so it
        // is cleared again.
        isAnimating = true;
        try {
            // Uses the same formula as applyDesktopOffset, computed once so every frame slides the
            // dock from the same starting point.
            final float desktopOffset = Home.instance.desktopIndicator.getHeight() + Home.instance.dockNew.getHeight() + Home.instance.getResources().getDimensionPixelSize(R.dimen.space_bot_from_notch);
            ValueAnimator a = ValueAnimator.ofInt(1080, -600);
            a.setInterpolator(new DecelerateInterpolator());
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Snaps everything to the resting state at the end, so the final frame need
                    // not land exactly on it.
                    resetOnScreen();
                }
            });
            a.addUpdateListener(e -> updateOnScreenAnimation(desktopOffset, e));
            a.setDuration(1680);
            a.start();
        } catch (Exception ex) {
            DebugLog.logException("onScreen 2", ex);
            resetOnScreen();
        }
    }

    /**
     * Passed to drawNC as the callback for the tap-to-open case.
     */
    private static void showNotificationCenter() {
        if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
            OverlayService.overlayService.notificationCenter.animateShow(true);
        }
    }


    /**
     * Positions the app library from a finger offset, and fades the home blur and shrinks the
     * desktop together with it. The panel moves even when Home.instance is null, because the null
     * check comes after setTranslationX.
     */
    public static void moveAppLibrary(AppLibrary appLibrary, float x) {
        // small dead zone before the panel starts following the finger
        if (x <= 36) {
            x = 0;
        } else {
            x -= 36;
        }
        try {
            appLibrary.setTranslationX(x);
            if (Home.instance == null) return;

            // Blur stays at full alpha for the first 20% of the panel width, then fades out, e.g.
            // width 1000: x=200 gives 1.0, x=600 gives 0.6, x≥1200 gives 0.
            float a = Math.min(Math.max(1.2f - Math.abs(x) / appLibrary.getWidth(), 0), 1);
            Home.instance.bvHome.setAlpha(a);
            // At full blur the desktop is at 0.94, and it returns to 1 as the blur fades.
            float scale = 1 - a * 0.06f;
            Home.instance.clDesktop.setScaleX(scale);
            Home.instance.clDesktop.setScaleY(scale);
        } catch (Exception e) {
            DebugLog.logException("moveXAppLibrary", e);
        }
    }

    /**
     * Here x is expected to be negative. The library enters from its off-screen position one width
     * to the right, e.g. width 1000, x=-500 puts it at 500 with alpha 0.7.
     */
    public static void moveAppLibraryHome(float x) {
        try {
            if (Home.instance == null) return;

            Home.instance.appLibrary.setTranslationX(x + Home.instance.appLibrary.getWidth());
            // The 1.4 factor lets the blur reach full alpha once the drag covers about 71% of the
            // width.
            float a = Math.min(-x * 1.4f / Home.instance.appLibrary.getWidth(), 1);
            Home.instance.bvHome.setAlpha(a);
            float scale = 1 - a * 0.06f;
            Home.instance.clDesktop.setScaleX(scale);
            Home.instance.clDesktop.setScaleY(scale);

            if (Home.instance.bvHome.getVisibility() != View.VISIBLE) {
                Home.instance.bvHome.setVisibility(View.VISIBLE);
            }
            // Desktop paging is turned off while the library is being pulled in, so the same drag
            // does not also scroll pages.
            Home.instance.desktop.setSwipeEnable(false);
            Home.instance.swipeState = -1;
            Home.instance.applySwipeState();
        } catch (Exception e) {
            DebugLog.logException("moveXAppLibraryHome", e);
        }
    }

    public static void moveSlideMenu(SlideMenuNew smn, float x) {
        try {
            // Only leftward offsets count, and the dead zone mirrors moveAppLibrary: -30 gives 0
            // and -100 gives -64.
            x = Math.min(0, x);
            // small dead zone before the panel starts following the finger
            if (x >= -36) {
                x = 0;
            } else {
                x += 36;
            }
            smn.setTranslationX(x);
            if (Home.instance == null) return;

            float a = Math.min(Math.max(1.2f - Math.abs(x) / smn.getWidth(), 0), 1);
            Home.instance.bvHome.setAlpha(a);
            float scale = 1 - a * 0.06f;
            Home.instance.clDesktop.setScaleX(scale);
            Home.instance.clDesktop.setScaleY(scale);
        } catch (Exception e) {
            DebugLog.logException("moveXSlideMenu", e);
        }
    }

    public static void moveSlideMenuHome(float x) {
        try {
            if (Home.instance == null) return;

            // The menu starts one width off the left edge and follows a positive x, e.g. width
            // 1000, x=300 puts it at -700 with alpha 0.42.
            Home.instance.slideMenuNew.setTranslationX(-Home.instance.slideMenuNew.getWidth() + x);
            float a = Math.min(x * 1.4f / Home.instance.slideMenuNew.getWidth(), 1);
            Home.instance.bvHome.setAlpha(a);
            float scale = 1 - a * 0.06f;
            Home.instance.clDesktop.setScaleX(scale);
            Home.instance.clDesktop.setScaleY(scale);

            if (Home.instance.bvHome.getVisibility() != View.VISIBLE) {
                Home.instance.bvHome.setVisibility(View.VISIBLE);
            }
            Home.instance.desktop.setSwipeEnable(false);
            Home.instance.swipeState = -1;
            Home.instance.applySwipeState();
        } catch (Exception e) {
            DebugLog.logException("moveXSlideMenuHome", e);
        }
    }

    /**
     * Prepares the hidden entry frame. It is posted to the desktop's queue so it runs later on the
     * UI thread, where applyDesktopOffset checks the view sizes itself.
     */
    public static void scheduleOffScreen() {
        if (Home.instance == null) return;

        if (isAnimating) {
            return;
        }
        isAnimating = false;
        if (Home.instance.desktop != null) {
            Home.instance.desktop.post(CenterTouchController::applyDesktopOffset);
        }
    }

    /**
     * Starts the entry animation unless one is running or the desktop is already fully opaque. If
     * the alpha check throws, it is only logged, and the null check below still guards the post.
     */
    public static void scheduleOnScreen() {
        if (Home.instance == null) return;
        if (isAnimating) {
            return;
        }
        try {
            if (Home.instance.desktop.getAlpha() == 1) return;
        } catch (Exception ex) {
            DebugLog.logException("onScreen 0", ex);
        }

        if (Home.instance.desktop != null) {
            Home.instance.desktop.post(CenterTouchController::startOnScreenAnimation);
        }
    }

    public static void processTouchCenter(View view, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchOffset = 0;
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    maxTouchY = touchDownY;
                    startTouchTime = System.currentTimeMillis();
                    // The split is at half the view's width, compared against the raw screen X of
                    // the touch.
                    if (event.getRawX() <= view.getWidth() / 2f) {
                        isLeftEdge = true;
                    } else {
                        isLeftEdge = false;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // ACTION_MOVE drives one of the two panels; maxTouchY is the largest raw Y
                    // reached so far in this gesture.
                    float currentY = event.getRawY();
                    deltaY = currentY - touchDownY;
                    // maxTouchY is reset on ACTION_DOWN, so it keeps the lowest point
                    // reached by the current gesture only.
                    if (maxTouchY < currentY) {
                        maxTouchY = currentY;
                    }
                    // Without the overlay service neither panel exists, so moves are ignored.
                    if (OverlayService.overlayService == null) return;

                    if (isLeftEdge) {
                        // The notification center is drawn lazily, only after at least 6px of
                        // downward drag. syncTouchOffset, given as the callback, records the drag
                        // at that point.
                        if (OverlayService.overlayService.notificationCenter != null || deltaY >= 6) {
                            if (OverlayService.overlayService.notificationCenter == null) {
                                OverlayService.overlayService.drawNC(CenterTouchController::syncTouchOffset);
                            }

                            if (OverlayService.overlayService.notificationCenter != null
                                    && OverlayService.overlayService.notificationCenter.getVisibility() == View.VISIBLE) {
                                // The panel sits one screen height above and follows only the drag
                                // made since it appeared, e.g. screen 2000, touchOffset 40, deltaY
                                // 540 gives -1500.
                                float y = - AppContext.getInstance().getScreenHeight() + deltaY - touchOffset;
                                OverlayService.overlayService.notificationCenter.setTranslationY(y);
                            }

                        }
                    } else {
                        if (OverlayService.overlayService.controlCenter != null) {
                            if (OverlayService.overlayService.controlCenter.getVisibility() != View.VISIBLE) {
                                OverlayService.overlayService.controlCenter.setVisibility(View.VISIBLE);
                            }
                            // Upward drags clamp to 0, and percent caps at 1, e.g. centerHeight
                            // 600 and deltaY 300 give 0.5 and a desktop scale of 0.97.
                            deltaY = Math.max(0, deltaY);
                            float percent = Math.min(deltaY / centerHeight, 1);
                            OverlayService.overlayService.controlCenter.updateDragState(percent, deltaY);
                            if (Home.instance != null) {
                                float scale = 1 - percent * 0.06f;
                                try {
                                    Home.instance.clDesktop.setScaleX(scale);
                                    Home.instance.clDesktop.setScaleY(scale);
                                } catch (Exception e) {
                                    DebugLog.logException("setScale", e);
                                }
                            }
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // These locals shadow the deltaY field and measure the whole gesture up to
                    // release.
                    float deltaX = event.getRawX() - touchDownX;
                    float deltaY = event.getRawY() - touchDownY;
                    // A click moves at most 12px on each axis and lasts under 100 ms.
                    boolean isClick = Math.abs(deltaX) <= 12 && Math.abs(deltaY) <= 12 && System.currentTimeMillis() - startTouchTime < 100;
                    DebugLog.logWarning("deltaX " + deltaX + " deltaY " + deltaY + " ------ " + isClick);

                    if (isLeftEdge) {
                        if (OverlayService.overlayService == null) return;

                        if (isClick) {
                            // A tap opens the notification center only when the setting allows it,
                            // drawing it first if needed.
                            if (Settings2.getInstance().isTapOpenNotificationCenter()) {
                                OverlayService.overlayService.drawNC(CenterTouchController::showNotificationCenter);
                            }
                        } else if (OverlayService.overlayService.notificationCenter != null) {

                            boolean shouldOpen;

                            long deltaTime = System.currentTimeMillis() - startTouchTime;
                            // Speed is in pixels per millisecond, so a downward fling faster than
                            // 1000 px/s opens the panel.
                            float velocity = (event.getRawY() - touchDownY) / (float) deltaTime;
                            if (velocity > 1) {
                                shouldOpen = true;
                            } else {
                                float translationY = OverlayService.overlayService.notificationCenter.getTranslationY();
                                // A slower release keeps the panel open only if it is more than
                                // half revealed and the finger has not moved back up by an eighth
                                // of its height, e.g. height 2000 needs a translation above -1000
                                // and a pull-back under 250.
                                boolean isTop = translationY > -(float) (OverlayService.overlayService.notificationCenter.getHeight()) / 2;
                                float pullBack = maxTouchY - event.getY();
                                boolean smallPullBack = pullBack < (float) (OverlayService.overlayService.notificationCenter.getHeight()) / 8;
                                if (isTop && smallPullBack) {
                                    shouldOpen = true;
                                } else {
                                    shouldOpen = false;
                                }
                            }

                            if (shouldOpen) {
                                OverlayService.overlayService.notificationCenter.animateShow(true);
                            } else {
                                OverlayService.overlayService.notificationCenter.animateShow(false);
                            }

                        }
                    } else {
                        if (OverlayService.overlayService != null) {
                            if (OverlayService.overlayService.controlCenter != null) {
                                if (isClick) {
                                    OverlayService.overlayService.controlCenter.setVisibility(View.VISIBLE);
                                    OverlayService.overlayService.controlCenter.setPanelVisible(true);
                                } else {
                                    // On release after a drag, the control center opens if its
                                    // alpha, set during the drag by updateDragState, has reached
                                    // 0.3.
                                    if (OverlayService.overlayService.controlCenter.getAlpha() >= 0.3f) {
                                        OverlayService.overlayService.controlCenter.setPanelVisible(true);
                                    } else {
                                        OverlayService.overlayService.controlCenter.setPanelVisible(false);
                                    }
                                }
                            }
                        }
                        // After either a tap or a drag the desktop eases back to full size.
                        // setListener(null) drops any listener left on this view's shared property
                        // animator.
                        if (Home.instance != null) {
                            Home.instance.clDesktop.animate()
                                    .scaleX(1)
                                    .scaleY(1)
                                    .setDuration(animDuration)
                                    .setListener(null).start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logException("processTouchCenterExt", e);
        }
    }

    private static void resetOnScreen() {
        // The flag is cleared first, so a failure while restoring views cannot leave later
        // schedule calls blocked.
        isAnimating = false;
        try {
            Home.instance.desktopIndicator.setTranslationY(0);
            if (Home.instance.dockBlurView != null) {
                Home.instance.dockBlurView.setTranslationY(0);
            }
            Home.instance.dockNew.setTranslationY(0);
            Home.instance.desktop.setScaleX(1);
            Home.instance.desktop.setScaleY(1);
            Home.instance.desktop.setAlpha(1);
            // Only pages still flagged as animating get their offset reset, matching the pages
            // moved in updateOnScreenAnimation.
            for (CellContainer p : Home.instance.desktop.getPages()) {
                if (p.animatingOnScreen) {
                    p.setOnScreenOffset(0);
                }
            }
        } catch (Exception exx) {
            DebugLog.logException("resetOnScreen", exx);
        }
    }

    /**
     * Starts two looping hint animations: each one restarts itself in onAnimationEnd, so both run
     * until clearAnimations is called.
     */
    public static void startBottomAnimation(Context context, final TextViewExt bottomText, final View bottomLine) {
        try {
            final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.fade_out_rotate);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomLine.startAnimation(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomLine.startAnimation(rotate);

            final Animation scale = AnimationUtils.loadAnimation(context, R.anim.scale_alpha_out);
            scale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    bottomText.setAlpha(1.0f);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text is hidden between cycles, and onAnimationStart shows it again when
                    // the next cycle begins.
                    bottomText.setAlpha(0.0f);
                    bottomText.startAnimation(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            bottomText.startAnimation(scale);

        } catch (Exception ex) {
            DebugLog.logException("startBottomLS", ex);
        }
    }

    /**
     * The only way shown here to stop the self-restarting loops from startBottomAnimation.
     */
    public static void clearAnimations(TextViewExt bottomText, View bottomLine) {
        bottomLine.clearAnimation();
        bottomText.clearAnimation();
    }

    /**
     * Runs when drawNC calls it back, capturing how far the finger had already moved so the
     * panel's position starts at its hidden origin.
     */
    private static void syncTouchOffset() {
        touchOffset = deltaY;
    }

}
