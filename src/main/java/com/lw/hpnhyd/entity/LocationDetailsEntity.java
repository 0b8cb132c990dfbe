package com.lw.hpnhyd.entity;

/**
 * One cell of the location grid: the id sent to the server, the name shown, and the request type
 * HttpHelper.getEvents takes (1 all events, 2 a category, 3 a culture kind).
 */
public class LocationDetailsEntity {

    private String id;
    private String vectorName;
    private int type;

    public LocationDetailsEntity(String id, String vectorName, int type) {
        this.id = id;
        this.vectorName = vectorName;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getVectorName() {
        return vectorName;
    }

    public int getType() {
        return type;
    }
}
