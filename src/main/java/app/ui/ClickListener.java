package app.ui;

/**
 * A click callback that carries no arguments.
 */
public interface ClickListener {
    void onClick();
}
