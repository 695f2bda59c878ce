/*
 * Describes a single airport spot as parsed by Gson: code, name, title, spot type, link and
 * coordinates, stored as a Realm object that AirportDetail references through its details field.
 * Public final getters and setters delegate to the realmGet$ and realmSet$ accessors declared by
 * n0_2, which alone touch the fields, so a subclass overriding the accessors controls storage. The
 * Java field names are the ones AirportDetailFields.DETAILS uses in its dotted paths, while the
 * JSON keys come from the annotations; for example spot_type maps to spotType.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.n0_2;

public class AirportDetailDescription extends RealmObject implements n0_2 {
    @SerializedName("code")
    private String code;
    /**
     * Boxed Float, so a coordinate absent from the JSON stays null; getLatitude and getLongitude
     * can then return null, and unboxing that null throws NullPointerException.
     */
    @SerializedName("latitude")
    private Float latitude;
    @SerializedName("longitude")
    private Float longitude;
    @SerializedName("name")
    private String name;
    @SerializedName("spot_type")
    private String spotType;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;

    /**
     * As in the other Realm classes here, b() is called only for a RealmObjectProxy instance.
     */
    public AirportDetailDescription() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    public final String getCode() {
        return realmGet$code();
    }

    public final Float getLatitude() {
        return realmGet$latitude();
    }

    public final Float getLongitude() {
        return realmGet$longitude();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final String getSpotType() {
        return realmGet$spotType();
    }

    public final String getTitle() {
        return realmGet$title();
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setCode(String str) {
        realmSet$code(str);
    }

    public final void setLatitude(Float f) {
        realmSet$latitude(f);
    }

    public final void setLongitude(Float f2) {
        realmSet$longitude(f2);
    }

    public final void setName(String str) {
        realmSet$name(str);
    }

    public final void setSpotType(String str) {
        realmSet$spotType(str);
    }

    public final void setTitle(String str) {
        realmSet$title(str);
    }

    public final void setUrl(String str) {
        realmSet$url(str);
    }

    /**
     * The accessors below assign and return values with no checks, so a null or empty code is
     * stored and returned exactly as given.
     */
    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public Float realmGet$latitude() {
        return latitude;
    }

    @Override
    public Float realmGet$longitude() {
        return longitude;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$spotType() {
        return spotType;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$latitude(Float latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(Float longitude) {
        this.longitude = longitude;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$spotType(String spotType) {
        this.spotType = spotType;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
