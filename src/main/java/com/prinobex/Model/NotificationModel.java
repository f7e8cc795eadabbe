/*
 * Holds one notification's texts, an int image value and three flags, all supplied at once through
 * a single nine-argument constructor. The five text fields are public, so they can be read or
 * changed directly as well as through the getters.
 */
package com.prinobex.Model;

public class NotificationModel {
    public String Title, Des, time, status,type;
    /**
     * The image value is package-private, unlike the text fields, so outside this package it is
     * reached only through getImage and setImage.
     */
    int image;

    boolean isjoin, Volunteer, Vouch;

    /**
     * The argument order differs from the field order: time comes third, while status and type
     * come last, after the int and the three booleans. Because three strings and three booleans
     * sit side by side, swapping two of them still compiles without error.
     */
    public NotificationModel(String title, String des, String time, int image, boolean isjoin, boolean volunteer, boolean vouch, String status,String type) {
        this.Title = title;
        this.Des = des;
        this.image = image;
        this.isjoin = isjoin;
        this.Volunteer = volunteer;
        this.Vouch = vouch;
        this.time = time;
        this.status = status;
        this.type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isjoin() {
        return isjoin;
    }

    public void setIsjoin(boolean isjoin) {
        this.isjoin = isjoin;
    }

    public boolean isVolunteer() {
        return Volunteer;
    }

    public void setVolunteer(boolean volunteer) {
        Volunteer = volunteer;
    }

    public boolean isVouch() {
        return Vouch;
    }

    public void setVouch(boolean vouch) {
        Vouch = vouch;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
