/*
 * Carries a price breakdown parsed by Gson from JSON keys such as days and total_price, with a
 * getter and setter for each value. It is a plain object, not a Realm one, so nothing here is
 * persisted. No total is computed or checked: each number is kept exactly as received or set.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

public class ConsumerBreakDown {

    @SerializedName("days")
    private int days;

    /**
     * Declared as Integer rather than int, so a missing or null partial_day_price stays null
     * instead of becoming 0; callers must check it before unboxing.
     */
    @SerializedName("partial_day_price")
    private Integer partialDayPrice;

    @SerializedName("price_per_day")
    private int pricePerDay;

    @SerializedName("taxes_and_fees")
    private int taxesAndFees;

    @SerializedName("total_day_price")
    private int totalDayPrice;

    @SerializedName("total_price")
    private int totalPrice;

    public final int getDays() {
        return this.days;
    }

    public final Integer getPartialDayPrice() {
        return this.partialDayPrice;
    }

    public final int getPricePerDay() {
        return this.pricePerDay;
    }

    public final int getTaxesAndFees() {
        return this.taxesAndFees;
    }

    public final int getTotalDayPrice() {
        return this.totalDayPrice;
    }

    public final int getTotalPrice() {
        return this.totalPrice;
    }

    public final void setDays(int days) {
        this.days = days;
    }

    public final void setPartialDayPrice(Integer partialDayPrice) {
        this.partialDayPrice = partialDayPrice;
    }

    public final void setPricePerDay(int pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public final void setTaxesAndFees(int taxesAndFees) {
        this.taxesAndFees = taxesAndFees;
    }

    public final void setTotalDayPrice(int totalDayPrice) {
        this.totalDayPrice = totalDayPrice;
    }

    public final void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }
}
