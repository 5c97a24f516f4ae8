package com.ralrefen.openlauncher.widgets.receiver;

/**
 * The photo widget sized by res/xml/photo_widget_22.
 */
public class Photo22Provider extends PhotoProvider {
}
