package com.ralrefen.openlauncher.theme;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.home.AppLauncher;
import app.home.Settings2;
import app.util.DebugLog;
import app.util.DimensionUtils;
import icon.IconDrawable;
import com.ralrefen.openlauncher.R;

/**
 * The style in use: the built-in one (home package = this app) or an installed icon/theme pack.
 * A pack maps components to its own drawables through its appfilter xml; apps it does not map
 * get their own icon drawn on one of the pack's "iconback" images, scaled by its "scale".
 */
public class IconPackManager {
    private static IconPackManager instance;

    public ThemeConfig themeConfig = new ThemeConfig();
    String packageName;
    Resources packResources;
    final Map<String, String> componentDrawables = new HashMap<>();
    final List<String> backNames = new ArrayList<>();
    float scale = 1f;

    IconPackManager(String packageName) {
        this.packageName = packageName;
        Context context = Application.get();
        if (packageName == null || packageName.isEmpty() || packageName.equals(context.getPackageName())) {
            this.packageName = context.getPackageName();
            return;
        }
        try {
            packResources = context.getPackageManager().getResourcesForApplication(packageName);
            loadAppFilter();
        } catch (Exception e) {
            // A pack that is gone leaves the built-in style in place.
            DebugLog.logException("load icon pack " + packageName, e);
            packResources = null;
        }
    }

    public static synchronized IconPackManager get() {
        if (instance == null) {
            instance = new IconPackManager(Settings2.getInstance().getThemePackage());
        }
        return instance;
    }

    /**
     * Loads the style of the stored home package.
     */
    public static void init() {
        init(false, false, false);
    }

    /**
     * Loads the style of the stored home package; applyFont copies the pack's font_regular into
     * files/fonts, applyWallpaper sets its "wallpaper" drawable as the system wallpaper.
     * applyLayout is accepted for callers that pass it; packs carry no layout here.
     */
    public static void init(boolean applyFont, boolean applyWallpaper, boolean applyLayout) {
        IconPackManager manager = get();
        if (!manager.customIconPack()) {
            return;
        }
        Context context = Application.get();
        if (applyFont) {
            try {
                int id = manager.packResources.getIdentifier("font_regular", "raw", manager.packageName);
                File dir = new File(context.getFilesDir().getPath() + "/fonts/");
                dir.mkdirs();
                DimensionUtils.copyStreamToFile(manager.packResources.openRawResource(id),
                        dir.getPath() + "/regular_" + manager.packageName + ".tff");
            } catch (Exception e) {
                DebugLog.logException("icon pack font", e);
            }
        }
        if (applyWallpaper) {
            Drawable wallpaper = manager.getDrawable("wallpaper");
            if (wallpaper != null) {
                try {
                    WallpaperManager.getInstance(context).setBitmap(AppLauncher.drawableToBitmap(wallpaper));
                } catch (Exception e) {
                    DebugLog.logException("icon pack wallpaper", e);
                }
            }
        }
    }

    /**
     * Forgets the loaded style, so the next get() loads the stored home package again. Icons are
     * not cached, so there is nothing else to drop whatever clearIcons says.
     */
    public static synchronized void release(boolean clearIcons) {
        instance = null;
    }

    public boolean customIconPack() {
        return packResources != null;
    }

    private void loadAppFilter() {
        XmlPullParser parser = null;
        InputStream assetStream = null;
        try {
            int id = packResources.getIdentifier("appfilter", "xml", packageName);
            if (id != 0) {
                parser = packResources.getXml(id);
            } else {
                assetStream = packResources.getAssets().open("appfilter.xml");
                parser = android.util.Xml.newPullParser();
                parser.setInput(assetStream, "utf-8");
            }
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("item".equals(tag)) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        if (component != null && drawable != null) {
                            componentDrawables.put(component, drawable);
                        }
                    } else if ("iconback".equals(tag)) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            backNames.add(parser.getAttributeValue(i));
                        }
                    } else if ("scale".equals(tag)) {
                        String factor = parser.getAttributeValue(null, "factor");
                        if (factor != null) {
                            scale = Float.parseFloat(factor);
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            DebugLog.logException("icon pack appfilter", e);
        } finally {
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            try {
                if (assetStream != null) {
                    assetStream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The pack's drawable of that name, or null without a pack or such a drawable.
     */
    public Drawable getDrawable(String name) {
        if (packResources == null || name == null) {
            return null;
        }
        try {
            int id = packResources.getIdentifier(name, "drawable", packageName);
            if (id == 0) {
                return null;
            }
            return ResourcesCompat.getDrawable(packResources, id, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The pack's icon for the app, or the app's own icon drawn on a pack back.
     */
    public Drawable getIcon(App app) {
        String key = "ComponentInfo{" + app.getPackageName() + "/" + app.getClassName() + "}";
        Drawable drawable = getDrawable(componentDrawables.get(key));
        if (drawable != null) {
            return new IconDrawable(drawable);
        }
        Drawable own = app.getOwnIcon();
        if (own == null) {
            own = ResourcesCompat.getDrawable(Application.get().getResources(), R.mipmap.ic_app_default, null);
        }
        return getIcon(own, getBack(Item.newAppItem(app)));
    }

    /**
     * The icon drawn at the pack's scale over the back (no back: the icon alone).
     */
    public Drawable getIcon(Drawable icon, Drawable back) {
        if (back == null) {
            return new IconDrawable(icon);
        }
        int size = Math.max(Math.max(back.getIntrinsicWidth(), icon.getIntrinsicWidth()), 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        back.setBounds(0, 0, size, size);
        back.draw(canvas);
        int inset = (int) (size * (1f - scale) / 2f);
        icon.setBounds(inset, inset, size - inset, size - inset);
        icon.draw(canvas);
        return new IconDrawable(new BitmapDrawable(Application.get().getResources(), bitmap));
    }

    /**
     * The back for the item: the one chosen for the pack in ThemeSettings, else one picked by the
     * item's package so an app keeps the same back. Null without backs or with backs turned off.
     */
    public Drawable getBack(Item item) {
        if (backNames.isEmpty() || !ThemeSettings.get().usingBack()) {
            return null;
        }
        int position = ThemeSettings.get().positionBack(packageName);
        if (position < 0 || position >= backNames.size()) {
            position = Math.abs(item.getPackageName().hashCode()) % backNames.size();
        }
        return getDrawable(backNames.get(position));
    }
}
