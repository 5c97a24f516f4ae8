// Stand-in for androidx.databinding:viewbinding's ViewBinding (Google's Maven only, not served
// here). The served skydoves colorpickerview (SettingsDesktop's label colour dialog) builds its
// dialog layout through it.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
