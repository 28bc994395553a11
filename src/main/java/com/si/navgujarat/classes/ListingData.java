/*
 * Holds one list row's id, title, image path and background color as strings, read by
 * ListingAdapter when it binds a row and when it builds the id list for the detail screen.
 */
package com.si.navgujarat.classes;

public class ListingData {
    /**
     * The color must be a string Color.parseColor accepts, such as "#RRGGBB", because
     * ListingAdapter passes it straight to that call; the id is what a tap sends as id_place.
     */
    String sArticalId, ArticalName, sPlaceImagePath, sPlaceColor;

    public ListingData(String sArticalId, String ArticalName, String sPlaceImagePath, String sPlaceColor) {

        this.sArticalId = sArticalId;
        this.ArticalName = ArticalName;
        this.sPlaceImagePath = sPlaceImagePath;
        this.sPlaceColor = sPlaceColor;
    }

    public String getArticalName() {
        return ArticalName;
    }

    public String getsPlaceImagePath() {
        return sPlaceImagePath;
    }

    public void setArticalName(String articalName) {
        ArticalName = articalName;
    }

    public void setsPlaceImagePath(String sPlaceImagePath) {
        this.sPlaceImagePath = sPlaceImagePath;
    }

    public String getsPlaceColor() {
        return sPlaceColor;
    }

    public void setsPlaceColor(String sPlaceColor) {
        this.sPlaceColor = sPlaceColor;
    }

    public String getsArticalId() {
        return sArticalId;
    }

    public void setsArticalId(String sArticalId) {
        this.sArticalId = sArticalId;
    }
}
