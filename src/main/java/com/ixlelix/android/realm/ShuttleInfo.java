/*
 * Stores a shuttle's type, contact phone, images, hours of operation, slow and fast frequencies
 * and duration as a Realm model that Gson fills from JSON. Some keys differ from the field names:
 * contact_phone_number fills phone and hours fills hoursOfOperation. Each public final getter and
 * setter only delegates to the matching realmGet$/realmSet$ method of ShuttleInfoRealmInterface. A
 * RealmObjectProxy subclass can override those methods, so a getter's value may come from the
 * proxy rather than the field.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ShuttleInfoRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class ShuttleInfo extends RealmObject implements ShuttleInfoRealmInterface  {

    @SerializedName("type")
    private String type;

    @SerializedName("contact_phone_number")
    private String phone;

    /**
     * A RealmList rather than a java.util.List, as Realm requires for a to-many link between
     * models.
     */
    @SerializedName("images")
    private RealmList<FacilityImage> images;

    @SerializedName("hours")
    private HoursOfOperation hoursOfOperation;

    /**
     * The three counts are boxed Integers, so they may be null, and unboxing a null one into an
     * int throws NullPointerException.
     */
    @SerializedName("slow_frequency")
    private Integer slowFrequency;

    @SerializedName("fast_frequency")
    private Integer fastFrequency;

    @SerializedName("duration")
    private Integer duration;

    /**
     * Only a proxy subclass passes this test and injects its object context; for a plain new
     * ShuttleInfo() the constructor does nothing.
     */
    public ShuttleInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final Integer getDuration() {
        return realmGet$duration();
    }

    public final Integer getFastFrequency() {
        return realmGet$fastFrequency();
    }

    public final HoursOfOperation getHoursOfOperation() {
        return realmGet$hoursOfOperation();
    }

    public final RealmList<FacilityImage> getImages() {
        return realmGet$images();
    }

    public final String getPhone() {
        return realmGet$phone();
    }

    public final Integer getSlowFrequency() {
        return realmGet$slowFrequency();
    }

    public final String getType() {
        return realmGet$type();
    }

    public final void setDuration(Integer num) {
        realmSet$duration(num);
    }

    public final void setFastFrequency(Integer num) {
        realmSet$fastFrequency(num);
    }

    public final void setHoursOfOperation(HoursOfOperation hoursOfOperation2) {
        realmSet$hoursOfOperation(hoursOfOperation2);
    }

    public final void setImages(RealmList<FacilityImage> realmList) {
        realmSet$images(realmList);
    }

    public final void setPhone(String str) {
        realmSet$phone(str);
    }

    public final void setSlowFrequency(Integer num) {
        realmSet$slowFrequency(num);
    }

    public final void setType(String str) {
        realmSet$type(str);
    }

    /**
     * These interface hooks are what a proxy overrides. In this class they just return or assign
     * the field, with no checks.
     */
    @Override
    public Integer realmGet$duration() {
        return duration;
    }

    @Override
    public Integer realmGet$fastFrequency() {
        return fastFrequency;
    }

    @Override
    public HoursOfOperation realmGet$hoursOfOperation() {
        return hoursOfOperation;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public Integer realmGet$slowFrequency() {
        return slowFrequency;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$duration(Integer integer) {
        this.duration = integer;
    }

    @Override
    public void realmSet$fastFrequency(Integer integer) {
        this.fastFrequency = integer;
    }

    @Override
    public void realmSet$hoursOfOperation(HoursOfOperation hoursOfOperation) {
        this.hoursOfOperation = hoursOfOperation;
    }

    @Override
    public void realmSet$images(RealmList realmList) {
        this.images = realmList;
    }

    @Override
    public void realmSet$phone(String string) {
        this.phone = string;
    }

    @Override
    public void realmSet$slowFrequency(Integer integer) {
        this.slowFrequency = integer;
    }

    @Override
    public void realmSet$type(String string) {
        this.type = string;
    }
}
