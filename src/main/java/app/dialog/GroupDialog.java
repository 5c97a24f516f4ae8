/*
 * Shows a one-line text box in a dialog for renaming a folder and hands the typed text to the
 * caller's callback when OK is pressed.
 */
package app.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.Item;

/**
 * The folder rename dialog.
 */
public class GroupDialog {

    /**
     * Shows the folder's label for editing; OK hands the new label to the callback.
     */
    public static AlertDialog showRename(Item item, Activity activity, RenameCallback callback) {
        EditText editText = new EditText(activity);
        editText.setSingleLine(true);
        editText.setText(item.getLabel());
        // OK reads the field at click time, so the callback gets the edited text, empty if
        // cleared. Cancel closes the dialog without calling back.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.item_grouplabel)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onRename(editText.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The caller's handler for the new folder name; it runs only after OK.
     */
    public interface RenameCallback {
        void onRename(String name);
    }
}
