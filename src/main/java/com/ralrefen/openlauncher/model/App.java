/*
 * Models a launchable app entry, backed either by a system ResolveInfo or by an explicit label,
 * package and class. Most getters compute a value lazily and cache it in a field: package, class,
 * label, search label, first letter and category. equals and hashCode depend only on package and
 * class. Icons resolve in a fixed order: a user-chosen icon first, then the icon pack, then
 * built-in icons for some packages, then the system icon, then a default.
 */
package com.ralrefen.openlauncher.model;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.ralrefen.openlauncher.activity.WeatherActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.theme.IconPackManager;

import com.ralrefen.openlauncher.AppContext;

import app.util.DebugLog;
import app.util.DimensionUtils;

import app.home.AppUnlockManager;
import app.home.AppShortcutResolver;
import app.home.AppLauncher;

import icon.IconDrawable;
import com.ralrefen.openlauncher.R;

public class App {
  /**
   * Null for entries built from a label, package and class.
   */
  public ResolveInfo resolveInfo;
  private String firstChar;
  private String labelSearch;
  private String label = "";
  private String packageName = "";
  private String className = "";
  /**
   * -1 means not yet loaded.
   */
  private int categoryId = -1;

  public App(ResolveInfo resolveInfo) {
    this.resolveInfo = resolveInfo;
  }

  /**
   * Used for entries with no ResolveInfo, whose icons come from the class-name checks in
   * getOwnIcon.
   */
  public App(String label, String packageName, String className) {
    this.label = label;
    this.packageName = packageName;
    this.className = className;
  }

  private Drawable getDrawable(int drawableRes) {
    return ResourcesCompat.getDrawable(AppContext.get().getResources(),
        drawableRes,
        null);
  }

  public int getCategoryId() {
    // -1 until first read: then the stored category, else the system's.
    if (categoryId == -1) categoryId = AppUnlockManager.getInstance().getCategoryId(this);
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public ComponentName getComponentName() {
    return new ComponentName(getPackageName(), getClassName());
  }

  /**
   * An empty class name resolves to SettingsActivity when the package is this app's own, otherwise
   * to the resolved activity. It is cached only once non-empty.
   */
  public String getClassName() {
    if (className.equals("")) {
      if (getPackageName().equals(AppContext.get().getPackageName())) {
        className = SettingsActivity.class.getName();
      } else {
        if (resolveInfo != null) {
          className = resolveInfo.activityInfo.name;
        }
      }
    }
    return className;
  }

  /**
   * Cached. resetEdit sets it to "", which forces a recompute from the new label.
   */
  public String getFirstChar() {
    if (TextUtils.isEmpty(firstChar)) {
      firstChar = DimensionUtils.normalize(String.valueOf(getLabel().charAt(0)).toUpperCase(), false, false);
    }
    return firstChar;
  }

  public synchronized Drawable getIcon() {
    // a user-chosen icon is stored under "<package>_<class>"
    String name = getPackageName() + "_" + getClassName();
    Drawable drawable = AppLauncher.getCustomIcon(AppContext.get(), name);
    if (drawable != null) {
      if (IconPackManager.get().customIconPack()) {
        return IconPackManager.get().getIcon(drawable, IconPackManager.get().getBack(Item.newAppItem(this)));
      }
      return new IconDrawable(drawable);
    } else {
      return getIconDefault();
    }
  }

  public synchronized Drawable getIconDefault() {
    if (IconPackManager.get().customIconPack()) {
      return IconPackManager.get().getIcon(this);
    }
    return getOwnIcon();
  }

  /** The app's own icon, as it shows without a pack; under a pack it goes on the pack's back. */
  public Drawable getOwnIcon() {
    boolean darkIcon = ((Application) AppContext.get().getApplicationContext()).useDarkIcon();
    // Entries without a ResolveInfo get icons only for the weather and theme activities, otherwise
    // null.
    if (resolveInfo == null) {
      if (getClassName().equals(WeatherActivity.class.getName())) {
        return darkIcon ? getDrawable(R.drawable.ic_app_weather_dark) : getDrawable(R.drawable.ic_app_weather);
      } else if (getClassName().equals(ThemeActivity.class.getName())) {
        return darkIcon ? getDrawable(R.drawable.ic_app_theme_dark) : getDrawable(R.drawable.ic_app_theme);
      }
      return null;
    } else {
      // some known packages get built-in icons
      int indexOf = AppShortcutResolver.packageNames.indexOf(getPackageName());
      switch (indexOf) {
        case 0:
          if (darkIcon) {
            return getDrawable(R.mipmap.ic_launcher);
          } else {
            return getDrawable(R.mipmap.ic_launcher_light);
          }
        case 6:
          if (darkIcon) {
            return getDrawable(R.drawable.ic_app_calendar_dark);
          } else {
            return getDrawable(R.drawable.ic_app_calendar);
          }
        case 8:
          if (darkIcon) {
            return getDrawable(R.drawable.ic_app_clock_dark);
          } else {
            return getDrawable(R.drawable.ic_app_clock);
          }
        default:
          // If loading the system icon throws, the bundled default icon is used instead.
          try {
            if (resolveInfo != null) {
              return new IconDrawable(resolveInfo.loadIcon(AppContext.get().getPackageManager()));
            }
          } catch (Throwable t) {
          }
          return new IconDrawable(ResourcesCompat.getDrawable(AppContext.get().getResources(), R.mipmap.ic_app_default, null));
      }
    }
  }

  /**
   * Tries in order: the label stored for this entry's intent, the cleaned system label, then the
   * weather string. The first non-empty one is cached.
   */
  public String getLabel() {
    if (TextUtils.isEmpty(label)) {
      Item item = AppUnlockManager.getInstance().getItem(Item.toIntent(this));
      if (item != null)
        label = item.getLabel();
    }
    if (TextUtils.isEmpty(label) && resolveInfo != null) {
      label = DimensionUtils.cleanLabel(resolveInfo.loadLabel(AppContext.get().getPackageManager()).toString());
    }
    if (TextUtils.isEmpty(label)) {
      label = Application.get().getString(R.string.weather);
    }
    return label;
  }

  public String getPackageName() {
    try {
      if (TextUtils.isEmpty(packageName)) {
        if (resolveInfo != null) {
          packageName = resolveInfo.activityInfo.packageName;
        }
      }
    } catch (Exception e) {
      DebugLog.logException("getPackageName", e);
    }
    return packageName;
  }

  /**
   * Normalized form of the label used for searching, cached like firstChar.
   */
  public String get_labelSearch() {
    if (TextUtils.isEmpty(labelSearch)) {
      labelSearch = DimensionUtils.normalize(getLabel(), true, true);
    }
    return labelSearch;
  }

  /**
   * Two entries are equal when package and class both match. hashCode joins the same two values,
   * for example "a.b" and "C" become "a.b/C", so equal entries hash alike.
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;
    if (obj instanceof App) {
      App app = (App) obj;
      result = getPackageName().equals(app.getPackageName()) && getClassName().equals(app.getClassName());
    }
    return result;
  }

  @Override
  public int hashCode() {
    return (getPackageName() + "/" + getClassName()).hashCode();
  }

  /**
   * Clearing the derived caches makes the next getter calls rebuild them from the new label. An
   * empty label would make getLabel resolve it again. The library refresh is skipped if it throws,
   * for example when Home is not set up.
   */
  public void resetEdit(String label) {
    this.label = label;

    labelSearch = "";
    firstChar = "";
    try {
      Home.instance.appLibrary.refresh(true);
    } catch (Exception e) {
    }
  }

  public ResolveInfo getResolveInfo() {
    return resolveInfo;
  }
}
