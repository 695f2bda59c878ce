/*
 * Plain holder for a latitude and longitude, a search string and three place fields, all public
 * and set together by its single constructor; the class has no behavior of its own.
 */
package com.ixlelix.datamodel;

public class DeepLinkDestination {
    public float latitude;
    public float longitude;
    public String searchString;
    public String placesId;
    public String placesReference;
    public String placesName;

    public DeepLinkDestination(float latitude,float longitude, String searchString, String placesId, String placesReference, String placesName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.searchString = searchString;
        this.placesId = placesId;
        this.placesReference = placesReference;
        this.placesName = placesName;
    }
}
