package app.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Row animator of the notification lists; the lists set its durations.
 */
public class NotificationItemAnimator extends DefaultItemAnimator {
}
