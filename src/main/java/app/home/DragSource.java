package app.home;

/**
 * Local state of a drag: what is being dragged. The dock turns down widget drags.
 */
public class DragSource {
    public Type type;

    public DragSource(Type type) {
        this.type = type;
    }

    public enum Type {
        ITEM,
        WIDGET
    }
}
