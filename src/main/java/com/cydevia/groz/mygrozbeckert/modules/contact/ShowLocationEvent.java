package com.cydevia.groz.mygrozbeckert.modules.contact;

/**
 * Posted to show a contact's location on a map; the coordinates are kept as the contacts document
 * gives them.
 */
public class ShowLocationEvent {

    public final String latitude;
    public final String longitude;
    public final String address;

    /**
     * Only this package can create it; MainActivity puts the strings into a geo: URI unchanged.
     */
    ShowLocationEvent(String latitude, String longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
}
