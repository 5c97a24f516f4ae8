/*
 * Callback contract for a dialog's action, cancel and dismiss events.
 */
package app.launcher;

public interface DialogListener {
    void onAction();
    void onCancel();
    void onDismiss();
}
