package app.home;

/**
 * Receives the torch state FlashlightHelper.checkState reports.
 */
public interface FlashlightListener {
    void onState(boolean isOn);
}
