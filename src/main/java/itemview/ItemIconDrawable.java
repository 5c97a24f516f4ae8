/*
 * Draws a folder item as a plate holding up to nine child icons, captured in child order when the
 * drawable is built. Later changes to the folder's children do not show until a new drawable is
 * made. onBoundsChange computes offset, gap and iconSize, and draw uses them to place the children
 * row by row. setDimmed, setAlpha and setColorFilter all act on platePaint only.
 */
package itemview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.ralrefen.openlauncher.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder's icon: a rounded plate showing its first nine children in a 3 x 3 grid. offset is the
 * plate's inner margin, iconSize a child's side and gap the space between children, all in pixels
 * of the current bounds.
 */
public class ItemIconDrawable extends Drawable {
    static final int COLUMNS = 3;
    final Item item;
    final Paint platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final List<Drawable> icons = new ArrayList<>();
    public float offset;
    public float iconSize;
    public float gap;
    boolean dimmed;

    public ItemIconDrawable(Item item) {
        this.item = item;
        for (Item child : item.getGroupItems()) {
            // Stops at nine children; any further ones are not shown.
            if (icons.size() == COLUMNS * COLUMNS) {
                break;
            }
            icons.add(child.getIcon());
        }
        // Starts with the same colour that setDimmed(false) uses.
        platePaint.setColor(Color.argb(90, 255, 255, 255));
    }

    /**
     * A dimmed plate is drawn darker, as when something is dropped onto the folder.
     */
    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        platePaint.setColor(dimmed ? Color.argb(140, 40, 40, 40) : Color.argb(90, 255, 255, 255));
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // For 100 × 100 bounds: offset 12, gap 4, iconSize (100 − 24 − 8) / 3 ≈ 22.67, so three
        // icons, two gaps and both margins fill exactly 100.
        float size = Math.min(bounds.width(), bounds.height());
        offset = size * 0.12f;
        gap = size * 0.04f;
        iconSize = (size - offset * 2 - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        // The plate is a square on the shorter side, anchored top-left, so non-square bounds leave
        // an empty strip at the right or bottom.
        RectF plate = new RectF(bounds.left, bounds.top, bounds.left + size, bounds.top + size);
        // The corner radius scales with the plate, about 22.2 px for a 100 px side.
        canvas.drawRoundRect(plate, size / 4.5f, size / 4.5f, platePaint);
        for (int i = 0; i < icons.size(); i++) {
            Drawable icon = icons.get(i);
            if (icon == null) {
                // A null icon leaves its slot empty, and later children keep their own grid
                // places.
                continue;
            }
            // For index 4, column 1 and row 1: left = 12 + 26.67 = 38.67, which the int cast below
            // truncates to 38.
            float left = bounds.left + offset + (iconSize + gap) * (i % COLUMNS);
            float top = bounds.top + offset + (iconSize + gap) * (i / COLUMNS);
            icon.setBounds((int) left, (int) top, (int) (left + iconSize), (int) (top + iconSize));
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the plate fades; the child icons keep their own alpha.
        platePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        platePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
