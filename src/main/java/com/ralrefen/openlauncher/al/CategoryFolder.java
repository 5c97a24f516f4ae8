/*
 * A blurred-background tile that shows up to four apps of one category in a two-by-two grid and
 * opens the full category when it holds more. initPaint creates the four icon views, reads icon
 * size and margin from Settings2 and wires their handlers. setCategoryItem fills the icons,
 * onLayout places them, and onMeasure makes the tile square. The icon views exist only after
 * initPaint has run, and both setCategoryItem and onLayout use them. A tap on a slot launches the
 * app at that index, a long press shows that app's popup, and the opening of the whole folder goes
 * through FolderListener.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.widget.BlurViewColor;

import com.ralrefen.openlauncher.model.CategoryItem;

public class CategoryFolder extends BlurViewColor {
    /**
     * Null until setCategoryItem is called; the slot handlers check for this and do nothing while
     * it is unset.
     */
    private CategoryItem categoryItem;
    private int iconSize;
    private int iconMargin;
    /**
     * Slots hold apps 0 to 3 in reading order: top-left, top-right, bottom-left, bottom-right, as
     * placed in onLayout.
     */
    private ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    /**
     * May be null, in which case requests to open the folder are dropped.
     */
    private FolderListener listener;
    /** The folder style it was last drawn with. */
    int folderStyle;

    /**
     * Receives this tile itself as folderIcon, not one of its icon views.
     */
    public interface FolderListener {
        void onOpen(View folderIcon, CategoryItem categoryItem);
    }


    public CategoryFolder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Launches the app in slot 0, passing the icon view as the launch source; does nothing for an
     * empty category.
     */
    private void openFirstApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 0) {
            app.home.AppLauncher.launch(getContext(), categoryItem.getApps().get(0), firstIcon);
        }
    }

    /**
     * Returns true once the popup is shown, so the long press is reported as consumed.
     */
    private boolean longClickFirstApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 0) {
            Item item = Item.newAppItem(categoryItem.getApps().get(0));
            Home t = Home.instance;
            // Without a Home instance the press is not consumed, so the view may still treat it as
            // a click.
            if (t != null) {
                app.home.ItemPopupMenu.show4(t, firstIcon, item, new app.home.ItemPopupMenu.ItemMenuListener() {
                }, true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the first slot for index 1, so it needs at least two apps.
     */
    private void openSecondApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 1) {
            app.home.AppLauncher.launch(getContext(), categoryItem.getApps().get(1), secondIcon);
        }
    }

    private boolean longClickSecondApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 1) {
            Item item = Item.newAppItem(categoryItem.getApps().get(1));
            Home t = Home.instance;
            if (t != null) {
                app.home.ItemPopupMenu.show4(t, secondIcon, item, new app.home.ItemPopupMenu.ItemMenuListener() {
                }, true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the first slot for index 2, so it needs at least three apps.
     */
    private void openThirdApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 2) {
            app.home.AppLauncher.launch(getContext(), categoryItem.getApps().get(2), thirdIcon);
        }
    }

    private boolean longClickThirdApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 2) {
            Item item = Item.newAppItem(categoryItem.getApps().get(2));
            Home t = Home.instance;
            if (t != null) {
                app.home.ItemPopupMenu.show4(t, thirdIcon, item, new app.home.ItemPopupMenu.ItemMenuListener() {
                }, true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * The fourth slot has two roles: with exactly four apps it launches the fourth, and with five
     * or more it shows the preview icon and opens the folder instead, e.g. seven apps lead to
     * onOpen.
     */
    private void openFourthApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() > 3) {
            if (categoryItem.getApps().size() == 4) {
                app.home.AppLauncher.launch(getContext(), categoryItem.getApps().get(3), fourthIcon);
            } else {
                if (listener != null) {
                    listener.onOpen(this, categoryItem);
                }
            }
        }
    }

    /**
     * Only exactly four apps give this slot a real app; with more it is the preview, so the long
     * press is not consumed.
     */
    private boolean longClickFourthApp(View view) {
        if (categoryItem != null && categoryItem.getApps().size() == 4) {
            Item item = Item.newAppItem(categoryItem.getApps().get(3));
            Home t = Home.instance;
            if (t != null) {
                app.home.ItemPopupMenu.show4(t, fourthIcon, item, new app.home.ItemPopupMenu.ItemMenuListener() {
                }, true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * A tap on the tile outside the icons opens the folder only when there are more than four
     * apps; with four or fewer it does nothing.
     */
    private void openFolder(View view) {
        if (categoryItem.getApps().size() > 4) {
            if (listener != null) {
                listener.onOpen(this, categoryItem);
            }
        }
    }

    @Override
    public void initPaint() {
        super.initPaint();
        // Size and margin are read once and kept in fields, so onLayout keeps using the values
        // read here.
        iconSize = app.home.Settings2.get().getCategoryIconSize();
        iconMargin = app.home.Settings2.get().getCategoryIconMargin();
        firstIcon = new ImageView(getContext());
        addView(firstIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        secondIcon = new ImageView(getContext());
        addView(secondIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        thirdIcon = new ImageView(getContext());
        addView(thirdIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        fourthIcon = new ImageView(getContext());
        addView(fourthIcon, new FrameLayout.LayoutParams(iconSize, iconSize));
        // Each slot gets its own pair of handlers, bound through method references to this
        // instance.
        firstIcon.setOnClickListener(this::openFirstApp);
        firstIcon.setOnLongClickListener(this::longClickFirstApp);
        secondIcon.setOnClickListener(this::openSecondApp);
        secondIcon.setOnLongClickListener(this::longClickSecondApp);
        thirdIcon.setOnClickListener(this::openThirdApp);
        thirdIcon.setOnLongClickListener(this::longClickThirdApp);
        fourthIcon.setOnClickListener(this::openFourthApp);
        fourthIcon.setOnLongClickListener(this::longClickFourthApp);
        setOnClickListener(this::openFolder);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cells are margin-separated: with margin 10 and size 50, columns and rows start at 10 and
        // 70, in the folder's own coordinates.
        firstIcon.layout(iconMargin, iconMargin, iconMargin + iconSize, iconMargin + iconSize);
        secondIcon.layout(iconMargin + iconSize + iconMargin, iconMargin, iconMargin + iconSize + iconMargin + iconSize, iconMargin + iconSize);
        thirdIcon.layout(iconMargin, iconMargin + iconSize + iconMargin, iconMargin + iconSize, iconMargin + iconSize + iconMargin + iconSize);
        fourthIcon.layout(iconMargin + iconSize + iconMargin, iconMargin + iconSize + iconMargin, iconMargin + iconSize + iconMargin + iconSize, iconMargin + iconSize + iconMargin + iconSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square folder: two folders per row
        int width = com.ralrefen.openlauncher.Application.get().getScreenWidth() / 2 - app.home.Settings2.get().getCategoryIconMargin() * 3;
        // Both sides take the computed width, replacing whatever super measured; e.g. a screen
        // width of 1080 and a margin of 20 give 540 - 60 = 480 by 480.
        setMeasuredDimension(width, width);
    }

    /**
     * Sets every slot on each call, clearing slots past the app count; e.g. two apps fill the top
     * row and empty the bottom row, and six apps fill three slots with apps and the fourth with
     * the preview.
     */
    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
        if (categoryItem.getApps().size() > 0) {
            Drawable icon = categoryItem.getApps().get(0).getIcon();
            // Bounds are set to the configured icon size before the drawable is handed to the
            // view.
            icon.setBounds(0, 0, app.home.Settings2.get().getCategoryIconSize(), app.home.Settings2.get().getCategoryIconSize());
            firstIcon.setImageDrawable(icon);
        } else {
            firstIcon.setImageDrawable(null);
        }
        if (categoryItem.getApps().size() > 1) {
            Drawable icon = categoryItem.getApps().get(1).getIcon();
            icon.setBounds(0, 0, app.home.Settings2.get().getCategoryIconSize(), app.home.Settings2.get().getCategoryIconSize());
            secondIcon.setImageDrawable(icon);
        } else {
            secondIcon.setImageDrawable(null);
        }
        if (categoryItem.getApps().size() > 2) {
            Drawable icon = categoryItem.getApps().get(2).getIcon();
            icon.setBounds(0, 0, app.home.Settings2.get().getCategoryIconSize(), app.home.Settings2.get().getCategoryIconSize());
            thirdIcon.setImageDrawable(icon);
        } else {
            thirdIcon.setImageDrawable(null);
        }
        if (categoryItem.getApps().size() > 3) {
            if (categoryItem.getApps().size() == 4) {
                Drawable icon = categoryItem.getApps().get(3).getIcon();
                icon.setBounds(0, 0, app.home.Settings2.get().getCategoryIconSize(), app.home.Settings2.get().getCategoryIconSize());
                fourthIcon.setImageDrawable(icon);
            } else {
                // With five or more apps the slot shows the category's preview drawable instead of
                // an app icon.
                fourthIcon.setImageDrawable(categoryItem.getPreviewIcon());
            }
        } else {
            fourthIcon.setImageDrawable(null);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the folder from opening.
     */
    public void setCategoryFolderListener(FolderListener listener) {
        this.listener = listener;
    }
}
