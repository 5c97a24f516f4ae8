package com.ralrefen.openlauncher.model;

/**
 * One row of the touch-action list: the flag stored for the gesture and its label.
 */
public class CustomActionItem {
    private final int id;
    private final String name;

    public CustomActionItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
