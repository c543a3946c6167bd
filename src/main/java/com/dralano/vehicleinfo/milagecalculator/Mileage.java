/*
 * Carries one log entry between the database helper and the log screen as plain fields with
 * getters and setters; it computes nothing itself.
 */
package com.dralano.vehicleinfo.milagecalculator;

/**
 * One kms_log row: a fill-up from prevKms to currentKms, with the vehicle's units.
 */
public class Mileage {

    private int mileageId;
    private int motoId;
    private float prevKms;
    private float currentKms;
    private float price;
    /**
     * A float amount, unlike the String fuelUnit on Moto.
     */
    private float fuelUnit;
    /**
     * Kept as text in whatever format its writer used, so sorting or comparing needs that same
     * format.
     */
    private String notedDate;
    /**
     * Stored as set; nothing here derives it from prevKms, currentKms or fuelUnit, so callers must
     * keep these consistent.
     */
    private float mileage;
    private float perKms;
    /**
     * These three are String fields carrying the vehicle's unit text, not numeric amounts.
     */
    private String kmsQuantity;
    private String fuelQuantity;
    private String costQuantity;

    public void setMileageId(int mileageId) {
        this.mileageId = mileageId;
    }

    public int getMotoId() {
        return motoId;
    }

    public void setMotoId(int motoId) {
        this.motoId = motoId;
    }

    public float getPrevKms() {
        return prevKms;
    }

    public void setPrevKms(float prevKms) {
        this.prevKms = prevKms;
    }

    public float getCurrentKms() {
        return currentKms;
    }

    public void setCurrentKms(float currentKms) {
        this.currentKms = currentKms;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getFuelUnit() {
        return fuelUnit;
    }

    public void setFuelUnit(float fuelUnit) {
        this.fuelUnit = fuelUnit;
    }

    public String getNotedDate() {
        return notedDate;
    }

    public void setNotedDate(String notedDate) {
        this.notedDate = notedDate;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public float getPerKms() {
        return perKms;
    }

    public void setPerKms(float perKms) {
        this.perKms = perKms;
    }

    public String getKmsQuantity() {
        return kmsQuantity;
    }

    public void setKmsQuantity(String kmsQuantity) {
        this.kmsQuantity = kmsQuantity;
    }

    public String getFuelQuantity() {
        return fuelQuantity;
    }

    public void setFuelQuantity(String fuelQuantity) {
        this.fuelQuantity = fuelQuantity;
    }

    public String getCostQuantity() {
        return costQuantity;
    }

    public void setCostQuantity(String costQuantity) {
        this.costQuantity = costQuantity;
    }
}
