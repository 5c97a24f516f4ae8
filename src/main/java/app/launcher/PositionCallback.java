package app.launcher;

/**
 * A callback that when pushed a position in (x,y) is notified.
 * */
public interface PositionCallback{
    /**
     * Called when a new (x,y) is pushed through
     * this callback.
     * @param x the x value.
     * @param y the y value.
     * */
    void onPosition(float x, float y);
}
