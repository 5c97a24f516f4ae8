package com.ralrefen.openlauncher.model;

/**
 * A Control Center grid item: its id (1..19, the roles ControlCenter.setItemIcon knows), its name,
 * its status (1 in the grid, 0 in the "more" list) and its position within its list.
 */
public class ControlCenterItem {
    private final int id;
    private final String name;
    private int status;
    private int position;

    public ControlCenterItem(int id, String name, int status, int position) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
