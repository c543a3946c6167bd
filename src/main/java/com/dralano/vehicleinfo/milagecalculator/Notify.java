/*
 * Carries one service notice: which vehicle it is for, and the title and body to show.
 */
package com.dralano.vehicleinfo.milagecalculator;

/**
 * One service notice for a vehicle.
 */
public class Notify {

    private int motId;
    private String motoName;
    private String title;
    private String content;

    public int getMotId() {
        return motId;
    }

    public void setMotId(int motId) {
        this.motId = motId;
    }

    public void setMotoName(String motoName) {
        this.motoName = motoName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // A title is the vehicle name followed by MilageHelper.serviceAlert.
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
