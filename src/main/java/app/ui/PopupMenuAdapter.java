/*
 * Builds the long-press popup menu for a launcher item. The item's app shortcuts from LauncherApps
 * come first, then action rows. The set of action rows depends on the item type, on showAdvanced,
 * on whether the item belongs to this launcher's own package and, for widgets, on whether it is
 * one of the placed photo widgets. getItemCount and getItemViewType together map each position to
 * a row type from 0 to 8. onBindViewHolder draws each type and the click handler sends each type
 * to one ItemMenuCallback method. getPopupHeight derives the height from the same count, so a
 * change to the row counts has to be made in all of these places.
 */
package app.ui;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.home.AppShortcutResolver;
import app.home.AppUnlockManager;
import app.home.Settings2;
import app.util.DebugLog;
import app.util.DimensionUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.widgets.receiver.Photo11Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo21Provider;
import com.ralrefen.openlauncher.widgets.receiver.Photo22Provider;
import com.alnolor.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PopupMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Dynamic, manifest and pinned shortcuts of the item's package. The list is filled once in the
     * constructor and only for APP items, so it stays empty for every other type and below API 25.
     * Its size is the position where the action rows begin.
     */
    private ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
    private Item item;
    private ItemMenuCallback listener;
    /**
     * Picks between the basic menu and the per-type advanced menu. getItemCount ignores it when
     * the item's package is this launcher's own package.
     */
    private boolean showAdvanced;
    /**
     * True when item.intValue matches an app widget id of any of the three photo widget providers.
     * For an advanced WIDGET menu it adds the type 6 row.
     */
    private boolean hasWidgetPlaced;

    public PopupMenuAdapter(Context context, Item item, ItemMenuCallback listener, boolean showAdvanced) {
        this.hasWidgetPlaced = false;
        this.item = item;
        this.context = context;
        this.listener = listener;
        this.showAdvanced = showAdvanced;
        if (item.getType() == Item.Type.APP) {
            // Queried only here, so shortcut changes made while the popup is open are not picked
            // up.
            shortcuts.addAll(queryShortcuts(context, item.getPackageName()));
        }
        // Check whether the item is one of the placed photo widgets
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Application.get().getApplicationContext());
        // Ids from all three photo providers are merged into one list so that a single contains
        // check covers them all.
        ArrayList<Integer> appWidgetIds = new ArrayList<>();
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, Photo11Provider.class));
        for (int id : ids) {
            appWidgetIds.add(id);
        }
        int[] ids1 = appWidgetManager.getAppWidgetIds(new ComponentName(context, Photo21Provider.class));
        for (int id : ids1) {
            appWidgetIds.add(id);
        }
        int[] ids2 = appWidgetManager.getAppWidgetIds(new ComponentName(context, Photo22Provider.class));
        for (int id : ids2) {
            appWidgetIds.add(id);
        }
        // contains compares with equals, so the match is made on the id value.
        if (appWidgetIds.contains(item.intValue)){
            hasWidgetPlaced = true;
        }
    }

    /**
     * Returns an empty list below API 25, where LauncherApps has no shortcut query. Otherwise it
     * asks for the package's dynamic, manifest and pinned shortcuts for the current user. Any
     * exception is swallowed, including the NullPointerException that requireNonNull raises when
     * no list comes back, and the list then stays empty, so the menu simply has no shortcut rows.
     */
    private List<ShortcutInfo> queryShortcuts(Context context, String packageName) {
        ArrayList<ShortcutInfo> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return result;
        try {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            query.setPackage(packageName);
            result.addAll(Objects.requireNonNull(launcherApps.getShortcuts(query, Process.myUserHandle())));
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * Each row counts as 44dp plus a 1dp divider between neighbours, so n rows take 44n + n - 1
     * dp, and 7dp more are added when shortcuts exist. Example: an advanced APP menu with 2
     * shortcuts has 8 rows, giving 352 + 7 + 7 = 366dp, which is then converted to pixels. With a
     * custom icon pack, the theme's top and bottom popup padding is added after that conversion,
     * as is.
     */
    public int getPopupHeight() {
        int height = 0;
        if (IconPackManager.get().customIconPack()) {
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getPadding();
            height += padding.getTop() + padding.getBottom();
        }
        if (shortcuts.size() > 0) {
            return height + DimensionUtils.dpToPx(context, 44 * getItemCount() + getItemCount() - 1 + 8 - 1);
        } else {
            return height + DimensionUtils.dpToPx(context, 44 * getItemCount() + getItemCount() - 1);
        }
    }

    /**
     * The basic menu has 4 action rows, or 5 for an APP whose visibility mode is Delete. It
     * applies when showAdvanced is off or the item belongs to this launcher's own package. The
     * advanced menu has 2 rows for ACTION, 2 for GROUP, 3 for WIDGET plus 1 when hasWidgetPlaced,
     * and 6 for any other type. Shortcut rows are added in front of these, and only APP items have
     * any.
     */
    @Override
    public int getItemCount() {
        if (!showAdvanced || item.getPackageName().equals(context.getPackageName())) {
            if (item.getType() == Item.Type.APP) {
                if (AppUnlockManager.getInstance().getVisibilityMode(item) == AppShortcutResolver.VisibilityMode.Delete.ordinal()) {
                    return shortcuts.size() + 5;
                } else {
                    return shortcuts.size() + 4;
                }
            }
            return shortcuts.size() + 4;
        } else {
            if (item.getType() == Item.Type.ACTION) {
                return 2;
            } else if (item.getType() == Item.Type.GROUP) {
                return shortcuts.size() + 2;
            } else if (item.getType() == Item.Type.WIDGET) {
                return shortcuts.size() + 3+ (hasWidgetPlaced?1:0);
            } else {
                return shortcuts.size() + 6;
            }
        }
    }

    /**
     * Positions below shortcuts.size() are type 0. Every other type is matched by counting back
     * from the end of the list, so each branch pins its types to the last rows. A position that no
     * check matches gets -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < shortcuts.size()) {
            return 0;
        }
        else if (showAdvanced && item.getType() == Item.Type.ACTION) {
            // When showAdvanced is false, ACTION, GROUP and WIDGET items fall through to the
            // basic rows below.
            if (showAdvanced) {
                // Advanced ACTION menu: two rows, type 4 and then type 5.
                if (position == getItemCount() - 1) {
                    return 5;
                }
                if (position == getItemCount() - 2) {
                    return 4;
                }
            }
        } else if (showAdvanced && item.getType() == Item.Type.GROUP) {
            if (showAdvanced) {
                // Advanced GROUP menu: type 1 and then type 4.
                if (position == getItemCount() - 1) {
                    return 4;
                }
                if (position == getItemCount() - 2) {
                    return 1;
                }
            }
        } else if (showAdvanced && item.getType() == Item.Type.WIDGET) {
            if (showAdvanced) {
                // Advanced WIDGET menu, read from the end: types 5, 4 and 1, plus type 6 first
                // only when hasWidgetPlaced makes the count 4. With a count of 3, getItemCount() -
                // 4 is -1 and never matches a position.
                if (position == getItemCount() - 1) {
                    return 5;
                }
                if (position == getItemCount() - 2) {
                    return 4;
                }
                if (position == getItemCount() - 3) {
                    return 1;
                }
                if (position == getItemCount() -4) {
                    return 6;
                }
            }
        } else {
            if (showAdvanced && !item.getPackageName().equals(context.getPackageName())) {
                // Advanced menu for APP and any other remaining type, with count shortcuts + 6.
                // After the shortcuts come types 7, 1, 2, 3, 4, 5. Example: with 2 shortcuts the
                // count is 8, so position 2 is type 7 and position 7 is type 5.
                if (position == getItemCount() - 1) {
                    return 5;
                }
                if (position == getItemCount() - 2) {
                    return 4;
                }
                if (position == getItemCount() - 3) {
                    return 3;
                }
                if (position == getItemCount() - 4) {
                    return 2;
                }
                if (position == getItemCount() - 5) {
                    return 1;
                }
                if (position == getItemCount() - 6) {
                    return 7;
                }
            }
            else {
                // Basic menu: the last four rows are types 1, 2, 3 and 5. An APP in Delete mode
                // has one more row, and getItemCount() - 5 lands on it as type 8. Example: 1
                // shortcut in Delete mode gives 6 rows of types 0, 8, 1, 2, 3, 5. Without Delete
                // mode, getItemCount() - 5 falls on a shortcut or on -1, so it is not used.
                if (position == getItemCount() - 1) {
                    return 5;
                }
                if (position == getItemCount() - 2) {
                    return 3;
                }
                if (position == getItemCount() - 3) {
                    return 2;
                }
                if (position == getItemCount() - 4) {
                    return 1;
                }
                if (position == getItemCount() - 5) {
                    return 8;
                }
            }
        }
        // For this value onBindViewHolder only styles the row and sets its dividers, and the click
        // handler calls nothing.
        return -1;
    }

    /**
     * Works in three passes: row colors first, from the theme when a custom icon pack is active
     * and otherwise from dark or light defaults; then icon and title by row type; then the
     * dividers. The text color is set again on every bind, which undoes the remove row's color
     * when its holder is recycled for another row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PopupMenuAdapter.ItemViewHolder itemHolder = (PopupMenuAdapter.ItemViewHolder) holder;

        if (IconPackManager.get().customIconPack()) {
            itemHolder.title.setTextColor(IconPackManager.get().themeConfig.popup_touch.getText_color());
            if (IconPackManager.get().themeConfig.popup_touch.icon_style == 0) {
                itemHolder.icon.setColorFilter(IconPackManager.get().themeConfig.popup_touch.getIcon_color());
            }
            itemHolder.divider.setBackgroundColor(IconPackManager.get().themeConfig.popup_touch.getLine_color());
            itemHolder.bottomDivider.setBackgroundColor(IconPackManager.get().themeConfig.popup_touch.getLine1_color());
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getLine_padding();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)itemHolder.divider.getLayoutParams();
            // line_size and line1_size are in dp and converted here, while the left and right
            // margins take the padding values as they are.
            params.height = DimensionUtils.dpToPx(context, IconPackManager.get().themeConfig.popup_touch.line_size);
            params.leftMargin = padding.getLeft();
            params.rightMargin = padding.getRight();
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)itemHolder.bottomDivider.getLayoutParams();
            params1.height = DimensionUtils.dpToPx(context, IconPackManager.get().themeConfig.popup_touch.line1_size);
            params1.leftMargin = padding.getLeft();
            params1.rightMargin = padding.getRight();
        }
        else {
            if (Settings2.getInstance().isDarkMode()) {
                itemHolder.title.setTextColor(Color.WHITE);
                itemHolder.icon.setColorFilter(Color.WHITE);
                itemHolder.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.capdark));
                itemHolder.bottomDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.darkLine));
            } else {
                itemHolder.title.setTextColor(Color.BLACK);
                itemHolder.icon.clearColorFilter();
                itemHolder.bottomDivider.setBackgroundColor(Color.parseColor("#b9b8b6"));
            }
        }

        if (getItemViewType(position) == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // Reached only on API 25 and later, which is also the only case where shortcuts is
                // filled, so the position indexes straight into it.
                ShortcutInfo shortcut = shortcuts.get(position);
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                Drawable icon = launcherApps.getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
                // Clearing the filter lets the shortcut icon keep its own colors instead of the
                // menu tint set above.
                itemHolder.icon.clearColorFilter();
                itemHolder.icon.setImageDrawable(icon);
                itemHolder.title.setText(shortcut.getShortLabel());
            }
        } else if (getItemViewType(position) == 1) {
            // Type 1 uses the same icon for every item. Only the title changes: the group label
            // for GROUP, the edit-widget text for WIDGET, and the new-item label for anything
            // else.
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_new_folder));
            if (item.getType() == Item.Type.GROUP) {
                itemHolder.title.setText(context.getString(R.string.item_grouplabel));
            }
            else if (item.getType() == Item.Type.WIDGET) {
                itemHolder.title.setText(context.getString(R.string.popup_edit_widget));
            }
            else {
                itemHolder.title.setText(context.getString(R.string.newItemLabel));
            }
        } else if (getItemViewType(position) == 2) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_rename));
            itemHolder.title.setText(context.getString(R.string.actionEditLabel));
        } else if (getItemViewType(position) == 3) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_run_in_background));
            itemHolder.title.setText(context.getString(R.string.actionApplyLaunchOpts));
        } else if (getItemViewType(position) == 4) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_customize_icon));
            itemHolder.title.setText(context.getString(R.string.item_cus_icon));
        } else if (getItemViewType(position) == 5) {
            // Overrides the text and icon colors set above, using either the theme's uninstall
            // colors or a fixed red.
            if (IconPackManager.get().customIconPack()) {
                itemHolder.title.setTextColor(IconPackManager.get().themeConfig.popup_touch.getText_colorUnInstall());
                if (IconPackManager.get().themeConfig.popup_touch.icon_style_uninstall == 0) {
                    itemHolder.icon.setColorFilter(IconPackManager.get().themeConfig.popup_touch.getIcon_colorUnInstall());
                }
            }
            else {
                itemHolder.icon.clearColorFilter();
                itemHolder.title.setTextColor(Color.parseColor("#F53634"));
            }
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_remove));
            // WIDGET shows the remove-from text followed by the quoted app name, and ACTION and
            // SHORTCUT show delete. Any other type shows remove-and-uninstall in the advanced menu
            // and plain remove in the basic one.
            if (item.getType() == Item.Type.WIDGET) {
                itemHolder.title.setText(context.getString(R.string.popup_remove_from) + " \"" + context.getString(R.string.app_name)+"\"");
            }
            else if (item.getType() == Item.Type.ACTION || item.getType() == Item.Type.SHORTCUT) {
                itemHolder.title.setText(R.string.delete);
            }
            else {
                if (showAdvanced) {
                    itemHolder.title.setText(R.string.remove_and_uninstall);
                } else {
                    itemHolder.title.setText(R.string.removeItemLabel);
                }
            }
        } else if (getItemViewType(position) == 6) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_info));
            itemHolder.title.setText(context.getString(R.string.item_info));
        } else if (getItemViewType(position) == 7) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_advanced));
            itemHolder.title.setText(context.getString(R.string.actionAdvancedOpts));
        } else if (getItemViewType(position) == 8) {
            itemHolder.icon.setImageDrawable(IconPackManager.get().themeConfig.popup_touch.getIc(R.drawable.icon_popup_edit_menu));
            itemHolder.title.setText(context.getString(R.string.item_actionEditLabel));
        }

        // The last row has no divider under it.
        if (position == getItemCount() - 1) {
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.divider.setVisibility(View.VISIBLE);
        }

        // The last shortcut row shows bottomDivider instead of its divider, marking where the
        // shortcuts end and the actions begin. Example: with 3 shortcuts, position 2 shows
        // bottomDivider and every other row hides it.
        if (getItemViewType(position) == 0 && position == shortcuts.size() - 1) {
            itemHolder.bottomDivider.setVisibility(View.VISIBLE);
            itemHolder.divider.setVisibility(View.GONE);
        } else {
            itemHolder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_menu_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Finds the row's views once and applies the theme typeface. A tap is resolved from the
     * holder's current adapter position, so a recycled holder acts for the row it shows now.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextViewExt title;
        private ImageView icon;
        private View divider;
        private View bottomDivider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the holder is not bound to a row at the moment, so
                    // the tap is dropped.
                    if (getAdapterPosition() < 0) {
                        return;
                    }
                    if (listener != null) {
                        // Type 0 starts the tapped shortcut through LauncherApps and then calls
                        // onClose even if starting failed. A failure is only logged.
                        if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 0) {
                            // On API below 25 a shortcut tap does nothing and does not call
                            // onClose.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
                            try {
                                LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                                if (null != launcherApps) {
                                    launcherApps.startShortcut(shortcuts.get(getAdapterPosition()), null, null);
                                }
                            } catch (Exception e) {
                                DebugLog.logException("startShortcut",e);
                            }
                            listener.onClose();
                            return;
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 1) {
                            // Each remaining type calls one callback: 1 onEdit, 2 onShare, 3
                            // onAppInfo, 4 onEditHomeScreen, 5 onRemove, 6 onEditWidget, 7 onHide,
                            // 8 onAddToHome. None of these calls onClose here.
                            listener.onEdit();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 2) {
                            listener.onShare();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 3) {
                            listener.onAppInfo();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 4) {
                            listener.onEditHomeScreen();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 5) {
                            listener.onRemove();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 6) {
                            listener.onEditWidget();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 7) {
                            listener.onHide();
                        } else if (PopupMenuAdapter.this.getItemViewType(getAdapterPosition()) == 8) {
                            listener.onAddToHome();
                        }
                    }

                }
            });
            title = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.ic);
            divider = itemView.findViewById(R.id.divide);
            bottomDivider = itemView.findViewById(R.id.divide2);
            // The typeface comes from the theme config even when no custom icon pack is active.
            title.setTypeFaceInt(IconPackManager.get().themeConfig.popup_touch.text_typeface);
        }
    }
}
