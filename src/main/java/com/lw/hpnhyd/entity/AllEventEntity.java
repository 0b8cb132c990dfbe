/*
 * Holds one event's details as plain fields with getters and setters, and moves them across
 * Android parcels. writeToParcel writes thirteen strings, then the entry mode, the two dates, then
 * latitude and then longitude. The Parcel constructor reads them back in exactly that order. The
 * two lists must change together: a Parcel carries no field names, so a shifted read puts values
 * into the wrong fields. The public constructor fills only six fields, so the rest start as null,
 * 0 or 0.0 until a setter or a parcel supplies them.
 */
package com.lw.hpnhyd.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable event record. Every field crosses a parcel, so a copy rebuilt by CREATOR keeps the
 * dates and the coordinates.
 */
public class AllEventEntity implements Parcelable {
    private String id;
    private String eventName;
    private String venueLocation;
    /**
     * Dates are kept as primitive longs, so they are never null; a date that was never set reads
     * as 0.
     */
    private long startDate;
    private long endDate;
    private String contactPerson;
    private String descriptionOfEvent;
    /**
     * Coordinates stay at 0.0 until a setter or a parcel supplies them.
     */
    private double longitude;
    private double latitude;
    private String venueLandmark;
    private String website;
    private String contactPersonMobile;
    private String typeOfEvent;
    private String pincode;
    private String contactPersonAddress;
    private String venueCity;
    /**
     * Public as well as exposed through getModeofentry and setModeofentry, so it can be changed
     * without the setter.
     */
    public int modeofentry;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Overload taking a primitive; the Long overload below stores into the same field.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getVenueLandmark() {
        return venueLandmark;
    }

    public void setVenueLandmark(String venueLandmark) {
        this.venueLandmark = venueLandmark;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    /**
     * Reads and writes the typeOfEvent field, which toString labels typeOfEventName.
     */
    public String getTypeofeventname() {
        return typeOfEvent;
    }

    public void setTypeofeventname(String typeofeventname) {
        this.typeOfEvent = typeofeventname;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getContactPersonAddress() {
        return contactPersonAddress;
    }

    public void setContactPersonAddress(String contactPersonAddress) {
        this.contactPersonAddress = contactPersonAddress;
    }

    public String getVenueCity() {
        return venueCity;
    }

    public void setVenueCity(String venueCity) {
        this.venueCity = venueCity;
    }

    public String getVenueState() {
        return venueState;
    }

    public void setVenueState(String venueState) {
        this.venueState = venueState;
    }

    private String venueState;

    public int getModeofentry() {
        return modeofentry;
    }

    public void setModeofentry(int modeofentry) {
        this.modeofentry = modeofentry;
    }

    public String getEventName() {

        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getVenueLocation() {
        return venueLocation;
    }

    public void setVenueLocation(String venueLocation) {
        this.venueLocation = venueLocation;
    }

    /**
     * Boxes the primitive field, so the returned Long is never null.
     */
    public Long getStartDate() {
        return startDate;
    }

    /**
     * The Long is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescriptionOfEvent() {
        return descriptionOfEvent;
    }

    public void setDescriptionOfEvent(String descriptionOfEvent) {
        this.descriptionOfEvent = descriptionOfEvent;
    }

    /**
     * Fills only these six fields, and it also unboxes startDate, so that argument must not be
     * null. The remaining fields, including endDate and the coordinates, keep their defaults.
     */
    public AllEventEntity(String id, String eventName, String venueLocation, Long startDate, String contactPerson,
                          String descriptionOfEvent) {

        this.eventName = eventName;
        this.venueLocation = venueLocation;
        this.startDate = startDate;
        this.contactPerson = contactPerson;
        this.id = id;
        this.descriptionOfEvent = descriptionOfEvent;
    }

    /**
     * Rebuilds an entity for CREATOR; each read must match the type and position of its write in
     * writeToParcel, so for example the fourteenth value is the int entry mode and the fifteenth
     * is the start date.
     */
    protected AllEventEntity(Parcel in) {
        eventName = in.readString();
        venueLocation = in.readString();
        contactPerson = in.readString();
        descriptionOfEvent = in.readString();
        id = in.readString();
        venueLandmark = in.readString();
        website = in.readString();
        contactPersonMobile = in.readString();
        typeOfEvent = in.readString();
        pincode = in.readString();
        contactPersonAddress = in.readString();
        venueCity = in.readString();
        venueState = in.readString();
        modeofentry = in.readInt();
        startDate = in.readLong();
        endDate = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /**
     * Android looks up this static field named CREATOR to recreate single instances and arrays
     * when the parcel is unpacked.
     */
    public static final Creator<AllEventEntity> CREATOR = new Creator<AllEventEntity>() {
        @Override
        public AllEventEntity createFromParcel(Parcel in) {
            return new AllEventEntity(in);
        }

        @Override
        public AllEventEntity[] newArray(int size) {
            return new AllEventEntity[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, with the coordinates quoted as though they were strings; this is what
        // appears when a list of events is logged.
        return "AllEventEntity{" +
                "eventName='" + eventName + '\'' +
                ", venueLocation='" + venueLocation + '\'' +
                ", startDate=" + startDate +
                ", contactPerson='" + contactPerson + '\'' +
                ", descriptionOfEvent='" + descriptionOfEvent + '\'' +
                ", id='" + id + '\'' +
                ", endDate=" + endDate +
                ", venueLandmark='" + venueLandmark + '\'' +
                ", website='" + website + '\'' +
                ", contactPersonMobile='" + contactPersonMobile + '\'' +
                ", typeOfEventName='" + typeOfEvent + '\'' +
                ", pincode='" + pincode + '\'' +
                ", contactPersonAddress='" + contactPersonAddress + '\'' +
                ", venueCity='" + venueCity + '\'' +
                ", venueState='" + venueState + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", modeofentry=" + modeofentry +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero declares that the parceled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first in a fixed order, with id fifth after the description; the Parcel
        // constructor reads them in the same order.
        dest.writeString(eventName);
        dest.writeString(venueLocation);
        dest.writeString(contactPerson);
        dest.writeString(descriptionOfEvent);
        dest.writeString(id);
        dest.writeString(venueLandmark);
        dest.writeString(website);
        dest.writeString(contactPersonMobile);
        dest.writeString(typeOfEvent);
        dest.writeString(pincode);
        dest.writeString(contactPersonAddress);
        dest.writeString(venueCity);
        dest.writeString(venueState);
        // Primitives follow the strings: entry mode, start date, end date, then latitude before
        // longitude, which is the reverse of their declaration order.
        dest.writeInt(modeofentry);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
