package com.ralrefen.openlauncher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The app's start under Robolectric, its Android host here: the stub server in stubs/ on this
 * machine with the app's config pointed at it, the Application first, then the activity that the
 * manifest marks MAIN/LAUNCHER, resolved as Android resolves it, and then the HOME activity. Their
 * screens are saved as target/screens/start.png and home.png. Run it with
 * {@code mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(0);
        try {
            Application app = (Application) RuntimeEnvironment.getApplication();
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            app.getConfig().setWeatherHosts(host);
            app.getConfig().setThemeHost(host);
            app.getConfig().setFeedbackHost(host);
            app.getConfig().setConfigUrl(host + "/android/apps/config.json");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            save(start(launch), "start");
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
            save(start(home.setClassName(app, info.activityInfo.name)), "home");
        } finally {
            server.stop(0);
        }
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Draws the activity's window into target/screens/NAME.png. Under a window that shows the
     * wallpaper (Home's), it first draws what the phone's system would draw there and Robolectric
     * doesn't: the wallpaper that WallpaperManager holds, or, where none is set, one dark colour
     * as the system's default wallpaper.
     */
    static File save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            Bitmap wallpaper = null;
            try (ParcelFileDescriptor fd = WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
                if (fd != null) {
                    wallpaper = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                }
            }
            if (wallpaper != null) {
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, width, height), null);
            } else {
                canvas.drawColor(0xFF263238);
            }
        }
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getAbsolutePath());
        return file;
    }
}
