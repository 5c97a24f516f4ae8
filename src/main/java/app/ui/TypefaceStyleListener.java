package app.ui;

import com.alnolor.base.dao.BaseTypeface;

/**
 * Reports the chosen typeface style.
 */
public interface TypefaceStyleListener {
    void onStyleSelected(BaseTypeface.STYLE style);
}
