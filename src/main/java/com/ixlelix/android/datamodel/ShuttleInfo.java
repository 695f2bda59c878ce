/*
 * Stores shuttle details (trip duration, fast and slow frequencies, operating hours, images, a
 * contact phone and a type), filled from JSON by Gson and kept as a Realm model. Each public final
 * getter and setter only forwards to its realmGet$ or realmSet$ method, which on a plain instance
 * reads or writes the field. A subclass that overrides those methods redirects storage while
 * callers keep using the final accessors. The boxed numbers and object fields stay null when their
 * JSON keys are missing.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.ShuttleInfoRealmAccessors;
import io.realm.RealmModelBase;
import io.realm.internal.RealmObjectProxy;

public class ShuttleInfo extends RealmModelBase implements ShuttleInfoRealmAccessors {
    @SerializedName("duration")
    private Integer duration;

    @SerializedName("fast_frequency")
    private Integer fastFrequency;

    /**
     * The JSON key is "hours", but the stored field is hoursOfOperation, which is the name
     * ShuttleInfoFields.HOURS_OF_OPERATION uses in query paths.
     */
    @SerializedName("hours")
    private HoursOfOperation hoursOfOperation;

    @SerializedName("images")
    private RealmList<FacilityImage> images;

    /**
     * JSON supplies this as contact_phone_number, but queries use the field name phone, as
     * ShuttleInfoFields.PHONE does.
     */
    @SerializedName("contact_phone_number")
    private String phone;

    @SerializedName("slow_frequency")
    private Integer slowFrequency;

    @SerializedName("type")
    private String type;

    public ShuttleInfo() {
        // Managed proxies need their Realm context set up on creation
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

    public final void setDuration(Integer input) {
        realmSet$duration(input);
    }

    public final void setFastFrequency(Integer input) {
        realmSet$fastFrequency(input);
    }

    public final void setHoursOfOperation(HoursOfOperation input) {
        realmSet$hoursOfOperation(input);
    }

    /**
     * On a plain instance the list reference is stored as given, so later changes to the passed
     * list show through getImages.
     */
    public final void setImages(RealmList<FacilityImage> input) {
        realmSet$images(input);
    }

    public final void setPhone(String input) {
        realmSet$phone(input);
    }

    public final void setSlowFrequency(Integer input) {
        realmSet$slowFrequency(input);
    }

    public final void setType(String input) {
        realmSet$type(input);
    }

    /**
     * These base methods are the plain-object storage that every final getter and setter above
     * reaches.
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
    public RealmList<FacilityImage> realmGet$images() {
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
    public void realmSet$duration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$fastFrequency(Integer fastFrequency) {
        this.fastFrequency = fastFrequency;
    }

    @Override
    public void realmSet$hoursOfOperation(HoursOfOperation hoursOfOperation) {
        this.hoursOfOperation = hoursOfOperation;
    }

    @Override
    public void realmSet$images(RealmList<FacilityImage> images) {
        this.images = images;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$slowFrequency(Integer slowFrequency) {
        this.slowFrequency = slowFrequency;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
