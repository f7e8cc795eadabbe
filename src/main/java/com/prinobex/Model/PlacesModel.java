/*
 * Holds one place's id plus its primary, secondary and full text, and prints as the full text, so
 * string building or any list display that calls toString shows that text directly.
 */
package com.prinobex.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding or changing
 * fields makes instances serialized before the change fail to deserialize.
 */
public class PlacesModel implements Serializable {


    String placeId;
    String placePrimaryText;
    String placeSecondaryText;
    String placeFullText;

    /**
     * The parameter placeText fills placePrimaryText, and secondaryText and fullText fill the
     * matching fields in that order.
     */
    public PlacesModel(String placeId, String placeText, String secondaryText, String fullText) {

        this.placeId = placeId;
        this.placePrimaryText = placeText;
        this.placeSecondaryText = secondaryText;
        this.placeFullText = fullText;

    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlacePrimaryText() {
        return placePrimaryText;
    }

    public void setPlacePrimaryText(String placePrimaryText) {
        this.placePrimaryText = placePrimaryText;
    }

    public String getPlaceSecondaryText() {
        return placeSecondaryText;
    }

    public void setPlaceSecondaryText(String placeSecondaryText) {
        this.placeSecondaryText = placeSecondaryText;
    }

    public String getPlaceFullText() {
        return placeFullText;
    }

    public void setPlaceFullText(String placeFullText) {
        this.placeFullText = placeFullText;
    }

    /**
     * Returns placeFullText unchanged, which is null if the constructor or the setter was given
     * null.
     */
    @Override
    public String toString() {
        return placeFullText;
    }


}
