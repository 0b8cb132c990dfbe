/*
 * Holds one culture item's id, name, description, image resource and count, in the same shape as
 * the category record, and is Serializable so it can travel in a Bundle.
 */
package com.lw.hpnhyd.entity;

import java.io.Serializable;

public class CultureEntity implements Serializable {

    private String cultureName;
    private String cultureDiscription;
    /**
     * Not set by the constructor, so it reads 0 until setCount is called.
     */
    private int count;
    private int cultureImg;
    private String id;

    public int getCultureImg() {
        return cultureImg;
    }

    public void setCultureImg(int cultureImg) {
        this.cultureImg = cultureImg;
    }

    public int getCount() {

        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCultureName() {
        return cultureName;
    }

    public void setCultureName(String cultureName) {
        this.cultureName = cultureName;
    }

    public String getCultureDiscription() {
        return cultureDiscription;
    }

    public void setCultureDiscription(String cultureDiscription) {
        this.cultureDiscription = cultureDiscription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Fills every field except count.
     */
    public CultureEntity(String id, String cultureName, String cultureDiscription, int cultureImg) {
        this.id = id;
        this.cultureName = cultureName;
        this.cultureDiscription = cultureDiscription;
        this.cultureImg=cultureImg;

    }


    @Override
    public String toString() {
        // Leaves out count and the image, and prints id without quotes, unlike the category
        // record.
        return "CultureEntity{" +

                "cultureName='" + cultureName + '\'' +
                ", cultureDiscription='" + cultureDiscription + '\'' +

                ", id=" + id +
                '}';
    }



}
