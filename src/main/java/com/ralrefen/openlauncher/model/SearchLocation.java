package com.ralrefen.openlauncher.model;

import java.io.Serializable;

/**
 * One city from the city search, read by Gson from the search_city.php array. It travels back to
 * the location list as an intent extra.
 */
public class SearchLocation implements Serializable {
    private String name;
    private String state;
    private String country;
    private String coord_lat;
    private String coord_lon;
    private String address;

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getCoord_lat() {
        return coord_lat;
    }

    public String getCoord_lon() {
        return coord_lon;
    }

    public String getAddress() {
        return address;
    }
}
