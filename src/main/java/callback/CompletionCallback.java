package callback;

/**
 * Told when a one-off piece of UI (the tutorial coach mark) has finished.
 */
public interface CompletionCallback {
    void onComplete();
}
