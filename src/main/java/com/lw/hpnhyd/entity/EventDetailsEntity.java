/*
 * Holds one event's details as Gson fills them from the server's JSON. Nothing in the class sets a
 * field, so a key the JSON lacks leaves its default: null for the strings and 0 for the dates and
 * the entry mode. The getters hand the values unchanged to the details screens, which format the
 * epoch-millisecond dates through Utils and pick what to show from the entry-mode code.
 */
package com.lw.hpnhyd.entity;

/**
 * One event's details as HttpHelper.getEventListDetails reads them with Gson. The JSON names are
 * those of AllEventEntity, since the same server sends both; dates are epoch milliseconds.
 */
public class EventDetailsEntity {
    /**
     * Read from the JSON but given no getter; only toString shows it.
     */
    private String id;
    private String eventName;
    /**
     * Epoch milliseconds; when the key is missing it stays 0 rather than failing the parse.
     */
    private long startDate;
    private long endDate;
    private String venueLocation;
    private String descriptionOfEvent;
    private String contactPerson;
    private String contactPersonAddress;
    private String contactPersonMobile;
    private String typeOfEvent;
    private String website;
    /**
     * Kept as text, so a value such as "Rs. 500" reaches the screen exactly as the server sends
     * it.
     */
    private String price;
    private String nameofthePerformer;
    private String venueLandmark;
    private String venueCity;
    private String venueState;
    private String pincode;
    /**
     * Stays 0 when the JSON has no modeofentry, which is none of the three codes the getter lists.
     */
    private int modeofentry;

    public String getEventName() {
        return eventName;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getVenueLocation() {
        return venueLocation;
    }

    public String getDescriptionOfEvent() {
        return descriptionOfEvent;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactPersonAddress() {
        return contactPersonAddress;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    /**
     * Reads typeOfEvent, as AllEventEntity's accessor of the same name does.
     */
    public String getTypeofeventname() {
        return typeOfEvent;
    }

    public String getWebsite() {
        return website;
    }

    public String getPrice() {
        return price;
    }

    public String getNameofthePerformer() {
        return nameofthePerformer;
    }

    public String getVenueLandmark() {
        return venueLandmark;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public String getVenueState() {
        return venueState;
    }

    public String getPincode() {
        return pincode;
    }

    /**
     * 1 free, 2 ticket, 3 invitation.
     */
    public int getModeofentry() {
        return modeofentry;
    }

    @Override
    public String toString() {
        // Prints only identity, dates, venue, type, entry mode and price, leaving out the contact,
        // performer and address fields. A null string prints as 'null' inside its quotes.
        return "EventDetailsEntity{" +
                "id='" + id + '\'' +
                ", eventName='" + eventName + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", venueLocation='" + venueLocation + '\'' +
                ", typeOfEvent='" + typeOfEvent + '\'' +
                ", modeofentry=" + modeofentry +
                ", price='" + price + '\'' +
                '}';
    }
}
