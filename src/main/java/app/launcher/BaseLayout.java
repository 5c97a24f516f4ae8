/*
 * RelativeLayout subclass whose constructor passes a null Context to its superclass.
 */
package app.launcher;

import android.widget.RelativeLayout;

public class BaseLayout extends RelativeLayout{

    protected BaseLayout() {
        super(null);
    }
}
