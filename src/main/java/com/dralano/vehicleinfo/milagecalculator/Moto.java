/*
 * Plain holder for one vehicle as read from or written to the database, with no logic of its own.
 */
package com.dralano.vehicleinfo.milagecalculator;

/**
 * One moto_type row: a vehicle with its units and image.
 */
public class Moto {

    /**
     * A value of 0 puts AddMotoActivity into add mode.
     */
    private int motoId;
    private String motoName;
    private String regNo;
    /**
     * Unit labels are free text typed by the user and stored untrimmed.
     */
    private String kmsUnit;
    private String fuelUnit;
    private String costUnit;
    /**
     * Null for vehicles added through AddMotoActivity, so check it before passing it to
     * BitmapClass.toBitmap, which reads the array's length.
     */
    private byte[] image;

    public int getMotoId() {
        return motoId;
    }

    public void setMotoId(int motoId) {
        this.motoId = motoId;
    }

    public String getMotoName() {
        return motoName;
    }

    public void setMotoName(String motoName) {
        this.motoName = motoName;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getKmsUnit() {
        return kmsUnit;
    }

    public void setKmsUnit(String kmsUnit) {
        this.kmsUnit = kmsUnit;
    }

    public String getFuelUnit() {
        return fuelUnit;
    }

    public void setFuelUnit(String fuelUnit) {
        this.fuelUnit = fuelUnit;
    }

    public String getCostUnit() {
        return costUnit;
    }

    public void setCostUnit(String costUnit) {
        this.costUnit = costUnit;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
