/*
 * A cell container padded horizontally by the app library padding setting, whose height, once cell
 * height and rowCount are both positive, is sized to fit all rows plus the inset and the
 * search-bar margin.
 */
package com.ralrefen.openlauncher.al;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.widget.CellContainer;

public class CellContainerScroll extends CellContainer {
    public CellContainerScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding( app.home.Settings2.get().getAppLibraryPadding(), 0, app.home.Settings2.get().getAppLibraryPadding(), 0);
    }

    @Override
    public int getCellHeight() {
        return com.ralrefen.openlauncher.Application.get().cellHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getCellHeight() > 0 && rowCount > 0) {
            // E.g. a cell height of 200, 5 rows, an inset of 60 and a margin of 40 give 1100.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getCellHeight() * rowCount + app.util.AppSettings.get().getInsetHeight() + getResources().getDimensionPixelSize(R.dimen.search_bar_margin));
        }
    }
}
