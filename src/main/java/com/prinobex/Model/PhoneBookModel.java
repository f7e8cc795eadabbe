/*
 * Holds one contact's name, email and number, plus a selected flag that records whether it is
 * ticked; the constructor sets all four.
 */
package com.prinobex.Model;

/**
 * A phone book contact offered for an invitation.
 */
public class PhoneBookModel {

    String name;
    String email_id;
    String mobile_number;
    boolean selected;

    public PhoneBookModel(String name, String email_id, String mobile_number, boolean selected) {
        this.name = name;
        this.email_id = email_id;
        this.mobile_number = mobile_number;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    /**
     * The flag lives on this object, so every list holding it sees the same tick.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
