package com.ralrefen.openlauncher.widgets.receiver;

/**
 * The photo widget sized by res/xml/photo_widget_11.
 */
public class Photo11Provider extends PhotoProvider {
}
