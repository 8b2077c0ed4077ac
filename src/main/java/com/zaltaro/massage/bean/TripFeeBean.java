/*
 * Holds travel-fee figures for a trip as nine String fields, each public with a plain getter and
 * setter. Unlike the Parcelable beans, it has no serialization code and relies on the default
 * no-argument constructor. Nothing here parses the strings or relates them to one another, so
 * callers must do any arithmetic on distance or money themselves.
 */
package com.zaltaro.massage.bean;

public class TripFeeBean {

    /**
     * All fields start as null, and the getters return them exactly as stored.
     */
    public String busTravelLimit;
    public String busTravelMoney;
    public String distance;
    public String distanceForm;
    public String startDistance;
    public String taxTravelAdd;
    public String taxTravelMoney;
    public String travelMoney;
    public String travelType;

    public String getBusTravelLimit() {
        return busTravelLimit;
    }

    public String getBusTravelMoney() {
        return busTravelMoney;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistanceForm() {
        return distanceForm;
    }

    public String getStartDistance() {
        return startDistance;
    }

    public String getTaxTravelAdd() {
        return taxTravelAdd;
    }

    public String getTaxTravelMoney() {
        return taxTravelMoney;
    }

    public String getTravelMoney() {
        return travelMoney;
    }

    public String getTravelType() {
        return travelType;
    }

    /**
     * The setters assign the value unchanged, including null, and never recompute any other field.
     */
    public void setBusTravelLimit(String busTravelLimit) {
        this.busTravelLimit = busTravelLimit;
    }

    public void setBusTravelMoney(String busTravelMoney) {
        this.busTravelMoney = busTravelMoney;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceForm(String distanceForm) {
        this.distanceForm = distanceForm;
    }

    public void setStartDistance(String startDistance) {
        this.startDistance = startDistance;
    }

    public void setTaxTravelAdd(String taxTravelAdd) {
        this.taxTravelAdd = taxTravelAdd;
    }

    public void setTaxTravelMoney(String taxTravelMoney) {
        this.taxTravelMoney = taxTravelMoney;
    }

    public void setTravelMoney(String travelMoney) {
        this.travelMoney = travelMoney;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }
}
