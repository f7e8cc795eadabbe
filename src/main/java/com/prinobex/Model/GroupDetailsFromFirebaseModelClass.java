/*
 * Holds one group's details as seventeen text values, each with a public getter and setter and
 * each starting as the empty string, so a getter returns "" for any value no setter has touched.
 * Counts and dates are kept as text too, so callers must parse them. There is no constructor
 * beyond the implicit no-argument one and no logic, so every getter returns exactly what the last
 * setter call stored, including null if a setter was given null.
 */
package com.prinobex.Model;

public class GroupDetailsFromFirebaseModelClass {

    /**
     * The fields are package-private, so any class in com.prinobex.Model can read and write them
     * directly without going through the setters.
     */
    String Group_Unique_Id = "";
    String group_admin_id = "";
    String group_id = "";
    String group_bio = "";
    String group_city = "";
    String group_image_url = "";
    String group_name = "";
    String group_state = "";
    String group_type = "";
    String group_zip = "";
    /**
     * The five last-message fields describe one message together, but setting one never clears or
     * updates the others, so a caller replacing the last message should set each of them to keep
     * them consistent.
     */
    String group_last_message = "";
    String group_last_message_date = "";
    String group_last_message_f_name = "";
    String group_last_message_l_name = "";
    String group_last_message_type = "";
    /**
     * Dates are plain text and no format is enforced here, so any sorting by date depends on how
     * callers format them, because strings compare character by character.
     */
    String group_created_date = "";
    /**
     * The member total is text rather than a number, so a caller doing arithmetic must parse it
     * and handle text that is not numeric, including the untouched initial value.
     */
    String group_members_total = "";


    public String getGroup_Unique_Id() {
        return Group_Unique_Id;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why the
     * assignment needs no this qualifier; giving the parameter exactly the field's name would make
     * the line assign the parameter to itself.
     */
    public void setGroup_Unique_Id(String group_Unique_Id) {
        Group_Unique_Id = group_Unique_Id;
    }

    public String getGroup_admin_id() {
        return group_admin_id;
    }

    public void setGroup_admin_id(String group_admin_id) {
        this.group_admin_id = group_admin_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_bio() {
        return group_bio;
    }

    public void setGroup_bio(String group_bio) {
        this.group_bio = group_bio;
    }

    public String getGroup_city() {
        return group_city;
    }

    public void setGroup_city(String group_city) {
        this.group_city = group_city;
    }

    public String getGroup_image_url() {
        return group_image_url;
    }

    public void setGroup_image_url(String group_image_url) {
        this.group_image_url = group_image_url;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_state() {
        return group_state;
    }

    public void setGroup_state(String group_state) {
        this.group_state = group_state;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getGroup_zip() {
        return group_zip;
    }

    public void setGroup_zip(String group_zip) {
        this.group_zip = group_zip;
    }

    public String getGroup_last_message() {
        return group_last_message;
    }

    public void setGroup_last_message(String group_last_message) {
        this.group_last_message = group_last_message;
    }

    public String getGroup_last_message_date() {
        return group_last_message_date;
    }

    public void setGroup_last_message_date(String group_last_message_date) {
        this.group_last_message_date = group_last_message_date;
    }

    public String getGroup_last_message_f_name() {
        return group_last_message_f_name;
    }

    public void setGroup_last_message_f_name(String group_last_message_f_name) {
        this.group_last_message_f_name = group_last_message_f_name;
    }

    public String getGroup_last_message_l_name() {
        return group_last_message_l_name;
    }

    public void setGroup_last_message_l_name(String group_last_message_l_name) {
        this.group_last_message_l_name = group_last_message_l_name;
    }

    public String getGroup_last_message_type() {
        return group_last_message_type;
    }

    public void setGroup_last_message_type(String group_last_message_type) {
        this.group_last_message_type = group_last_message_type;
    }

    public String getGroup_created_date() {
        return group_created_date;
    }

    public void setGroup_created_date(String group_created_date) {
        this.group_created_date = group_created_date;
    }

    public String getGroup_members_total() {
        return group_members_total;
    }

    public void setGroup_members_total(String group_members_total) {
        this.group_members_total = group_members_total;
    }
}
