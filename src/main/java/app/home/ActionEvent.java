package app.home;

/**
 * An app-wide event posted on EventBus: an action name, with an optional flag and delay in ms for
 * the receivers that take them.
 */
public class ActionEvent {
    private final String action;
    private final boolean flag;
    private final long delay;

    public ActionEvent(String action) {
        this(action, false, 0);
    }

    public ActionEvent(String action, long delay) {
        this(action, false, delay);
    }

    public ActionEvent(String action, boolean flag, long delay) {
        this.action = action;
        this.flag = flag;
        this.delay = delay;
    }

    public String getAction() {
        return action;
    }

    public boolean getFlag() {
        return flag;
    }

    public long getDelay() {
        return delay;
    }
}
