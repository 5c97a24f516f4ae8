package app.home;

/**
 * Told once when a recorder countdown (the status bar clock or the Control Center tile) reaches
 * zero; the recording starts there.
 */
public interface RecordingListener {
    void onStart();
}
