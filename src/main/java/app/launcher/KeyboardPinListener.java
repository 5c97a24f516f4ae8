package app.launcher;

/**
 * Told the PIN once the keypad has all its digits.
 */
public interface KeyboardPinListener {
    void onPinEntered(String pin);
}
