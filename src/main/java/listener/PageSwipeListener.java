package listener;

/**
 * Touch gestures on a paged grid: live swipe distances, the release (direction 1 horizontal,
 * 2 vertical, 0 none; fling true when fast enough), a swipe up and a tap.
 */
public interface PageSwipeListener {
    void onHorizontalSwipe(float dx);

    void onVerticalSwipe(float dy);

    void onSwipeRelease(int direction, boolean fling);

    void onSwipeUp();

    void onTap();
}
