/*
 * Builds an AppCompat AlertDialog through a chained Builder. input places a single-line EditText
 * as the dialog's view and stores the callback. show then adds the positive button, displays the
 * dialog and returns a SimpleDialog holding the shown dialog and its field.
 */
package dialog;

import android.content.Context;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

/**
 * The input dialog the tree uses under this name (material-dialogs' MaterialDialog, whose 0.9
 * line needs the old support library): a title, a message, a text field filled in advance, and a
 * positive button that hands the text to the callback.
 */
public class SimpleDialog {
    public interface InputCallback {
        void onInput(@NonNull SimpleDialog dialog, CharSequence input);
    }

    public final AlertDialog dialog;
    public final EditText inputView;

    /**
     * Package-private, so within this package only Builder.show creates instances.
     */
    SimpleDialog(AlertDialog dialog, EditText inputView) {
        this.dialog = dialog;
        this.inputView = inputView;
    }

    public static class Builder {
        private final Context context;
        private final AlertDialog.Builder builder;
        private EditText inputView;
        private InputCallback callback;
        private CharSequence positiveText;

        public Builder(Context context) {
            this.context = context;
            this.builder = new AlertDialog.Builder(context);
        }

        public Builder title(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(int content) {
            builder.setMessage(content);
            return this;
        }

        public Builder positiveText(int text) {
            positiveText = context.getText(text);
            return this;
        }

        /**
         * Without this call there is no field, and the positive button just closes the dialog.
         */
        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputView = new EditText(context);
            inputView.setHint(hint);
            inputView.setText(prefill);
            inputView.setSingleLine(true);
            this.callback = callback;
            builder.setView(inputView);
            return this;
        }

        public SimpleDialog show() {
            // The one-element array lets the click lambda reach the SimpleDialog that is created
            // only after builder.show returns. A click can come only once the dialog is visible,
            // by which time the slot is filled.
            SimpleDialog[] result = new SimpleDialog[1];
            // The button is added here, not in positiveText, so the label may be set in any order
            // and falls back to the platform's OK text.
            builder.setPositiveButton(positiveText != null ? positiveText : context.getText(android.R.string.ok), (d, which) -> {
                if (callback != null && inputView != null) {
                    // The callback gets the field's live text, not a copy.
                    callback.onInput(result[0], inputView.getText());
                }
            });
            AlertDialog alertDialog = builder.show();
            result[0] = new SimpleDialog(alertDialog, inputView);
            return result[0];
        }
    }
}
