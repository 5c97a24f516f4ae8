package com.ralrefen.openlauncher.widgets.receiver;

/**
 * The photo widget sized by res/xml/photo_widget_21.
 */
public class Photo21Provider extends PhotoProvider {
}
