/*
 * Holds one display entry: a name, a description, member text, an int image value and four flags,
 * plus an optional list of child entries of the same class, which lets entries form a tree. Ten
 * constructors each fill a different subset of fields, and any field a constructor skips keeps
 * Java's default of null, 0 or false. Most fields are public, so state can change without going
 * through the setters.
 */
package com.prinobex.Model;

import java.util.ArrayList;

public class item {

    public String Name, Des;
    int Image;
    public String member;
    public boolean isSubOpen, isInvited, isMember,isClick;

    /**
     * Holds this entry's children. The constructor and setSubCat store the given list itself, so
     * later changes to that list show through getSubCat, and it is null unless set.
     */
    ArrayList<item> SubCat;

    /**
     * This is the only constructor that sets SubCat, so entries built by the others have null
     * children, and code walking the tree must check for null.
     */
    public item(String name, int iamge, ArrayList<item> subCat, boolean isSubOpen, boolean isClick) {
        this.Name = name;
        this.Image = iamge;
        this.SubCat = subCat;
        this.isSubOpen = isSubOpen;
        this.isClick = isClick;

    }

    public item(String name, String des, boolean isSubOpen, boolean isInvited, boolean isMember) {
        this.Name = name;
        this.Des = des;
        this.isSubOpen = isSubOpen;
        this.isInvited = isInvited;
        this.isMember = isMember;

    }

    /**
     * Java picks between this and the (String, int, boolean) constructor only by the type of the
     * second argument, so passing a String description or an int image decides which one runs.
     */
    public item(String name, String des, boolean isSubOpen) {
        this.Name = name;
        this.Des = des;
        this.isSubOpen = isSubOpen;

    }

    public item(String name, int iamge) {
        this.Name = name;
        this.Image = iamge;
    }

    public item(String name, int iamge, boolean isSubOpen, boolean isForThisScreen) {
        this.Name = name;
        this.Image = iamge;
        this.isClick = isSubOpen;
    }

    public item(String name, int iamge,String des) {
        this.Name = name;
        this.Image = iamge;
        this.Des = des;
    }

    public item(String name, String des,String member, int iamge ) {
        this.Name = name;
        this.member = member;
        this.Des = des;
        this.Image = iamge;
    }

    public item(String name, String des,String member, int iamge, boolean isClick) {
        this.Name = name;
        this.member = member;
        this.Des = des;
        this.Image = iamge;
        this.isClick = isClick;
    }

    public item(String name, int iamge, boolean isSubOpen) {
        this.Name = name;
        this.Image = iamge;
        this.isSubOpen = isSubOpen;
    }

    /**
     * Leaves every field at its default, so getName, getDes and getSubCat return null until they
     * are set.
     */
    public item() {

    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public ArrayList<item> getSubCat() {
        return SubCat;
    }

    public void setSubCat(ArrayList<item> subCat) {
        SubCat = subCat;
    }

    public boolean isSubOpen() {
        return isSubOpen;
    }

    public void setSubOpen(boolean subOpen) {
        isSubOpen = subOpen;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setInvited(boolean invited) {
        isInvited = invited;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public String getMember() {
        return member;
    }

    /**
     * Overloads setMember(boolean) by argument type: a boolean updates isMember, a String updates
     * member, and a null argument can only match this String version.
     */
    public void setMember(String member) {
        this.member = member;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
