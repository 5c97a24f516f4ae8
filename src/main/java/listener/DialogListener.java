package listener;

/**
 * Answers of the overlay yes/no dialog (FloatingViewDialog); onDisable comes only from its type 3.
 */
public interface DialogListener {
    void onYes();

    void onNo();

    void onDisable();
}
