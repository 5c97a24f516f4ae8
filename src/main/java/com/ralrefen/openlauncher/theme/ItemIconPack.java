package com.ralrefen.openlauncher.theme;

/**
 * An installed theme or icon pack: its label and package.
 */
public class ItemIconPack {
    String name;
    String packageName;

    public ItemIconPack(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
