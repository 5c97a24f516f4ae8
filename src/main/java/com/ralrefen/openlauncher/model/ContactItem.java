package com.ralrefen.openlauncher.model;

import android.net.Uri;

/**
 * A contact found by the search page: name, first number, photo and the contact's own uri.
 */
public class ContactItem {
    private final String name;
    private final String phoneNumber;
    private final Uri uriThumbnail;
    private final Uri uriPerson;

    public ContactItem(String name, String phoneNumber, Uri uriThumbnail, Uri uriPerson) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.uriThumbnail = uriThumbnail;
        this.uriPerson = uriPerson;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getUriThumbnail() {
        return uriThumbnail;
    }

    public Uri getUriPerson() {
        return uriPerson;
    }
}
