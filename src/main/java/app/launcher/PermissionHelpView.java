/*
 * Full-screen overlay that is added straight to the WindowManager to show the permission help
 * layout. show() attaches it and schedules dismissal after five seconds, and a tap anywhere on it
 * dismisses it sooner. dismiss() hides the view and removes it from the window. dismiss() can
 * therefore run twice, once on a tap and again on the timer.
 */
package app.launcher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.util.DebugLog;
import com.ralrefen.openlauncher.R;

public class PermissionHelpView extends RelativeLayout {

    public PermissionHelpView(Context context) {
        super(context);
        init();
    }

    private void init() {

        final View itemView = RelativeLayout.inflate(getContext(), R.layout.view_permission_help, null);
        addView(itemView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, itemView);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        setVisibility(View.GONE);
        // On the second call, or if show() never added the view, removeView throws. That exception
        // is swallowed here so the extra call does nothing.
        WindowManager wm = (WindowManager) getContext().getSystemService("window");
        if (wm != null) {
            try {
                wm.removeView(this);
            } catch (Exception e) {
            }
        }
    }

    public void show() {
        try {
            WindowManager wm = (WindowManager) getContext().getSystemService("window");
            if (wm == null) {
                return;
            }
            int type;
            // From API 26 overlays must use TYPE_APPLICATION_OVERLAY (2038). Older releases use
            // TYPE_PHONE (2002).
            if (Build.VERSION.SDK_INT >= 26) {
                type = 2038;
            } else {
                type = 2002;
            }
            // Flag 256 is FLAG_LAYOUT_IN_SCREEN. If addView throws, for example when overlay
            // permission is missing, the catch logs the error and no auto-dismiss is scheduled.
            wm.addView(this, new WindowManager.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, type, 256, PixelFormat.TRANSLUCENT));
            postDelayed(new Runnable() {
                public void run() {
                    onAutoDismiss();
                }
            }, 5000);
        } catch (Exception e) {
            DebugLog.logException("show permission help", e);
        }
    }

    private void onAutoDismiss() {
        dismiss();
    }
}
