/*
 * Callback that receives the view of the last item.
 */
package app.home;

import android.view.View;

public interface LastItemListener {
    void setLastItem(View viewLastItem);
}
