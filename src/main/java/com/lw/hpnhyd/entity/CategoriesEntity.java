/*
 * Holds one event category's id, name, description, image and event count, and is Serializable so
 * a fragment can pass it in a Bundle.
 */
package com.lw.hpnhyd.entity;

import java.io.Serializable;

public class CategoriesEntity implements Serializable {

    /**
     * Public, and also read directly by the list's click handler.
     */
    public String categorieName;
    private String categorieDiscription;
    /**
     * Starts at 0 and is filled from the server's counts, matched by id.
     */
    private int count;

    public int getCategorieImg() {
        return categorieImg;
    }

    public void setCategorieImg(int categorieImg) {
        this.categorieImg = categorieImg;
    }

    /**
     * A drawable resource id supplied at construction.
     */
    private int categorieImg;

    public int getCount() {

        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCategorieName() {
        return categorieName;
    }

    public void setCategorieName(String categorieName) {
        this.categorieName = categorieName;
    }

    public String getCategorieDiscription() {
        return categorieDiscription;
    }

    public void setCategorieDiscription(String categorieDiscription) {
        this.categorieDiscription = categorieDiscription;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Compared with equals against the server's ids when counts are merged.
     */
    private String id;

    /**
     * Leaves count at 0.
     */
    public CategoriesEntity(String id, String categorieName, String categorieDiscription, int categorieImg) {
        this.id = id;
        this.categorieName = categorieName;
        this.categorieDiscription = categorieDiscription;
        this.categorieImg=categorieImg;
    }


    @Override
    public String toString() {
        // Omits the image resource id.
        return "CategoriesEntity{" +
                "categorieName='" + categorieName + '\'' +
                ", categorieDiscription='" + categorieDiscription + '\'' +
                ", count=" + count +
                ", id='" + id + '\'' +
                '}';
    }
}
