/*
 * Holds one service record for a vehicle, filled field by field through setters.
 */
package com.dralano.vehicleinfo.milagecalculator;

/**
 * One service row, with the vehicle's units.
 */
public class MotoService {

    private int serviceId;
    private int motoId;
    /**
     * The reading at service time is a float, while the two intervals that follow are whole
     * numbers.
     */
    private float serviceKms;
    /**
     * Date kept as text, in whatever format its writer used.
     */
    private String serviceDate;
    private int nextKms;
    private int nextDays;
    /**
     * Unit text for the vehicle, held as Strings like the matching fields on Mileage.
     */
    private String kmsQuantity;
    private String fuelQuantity;
    private String costQuantity;

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setMotoId(int motoId) {
        this.motoId = motoId;
    }

    public void setServiceKms(float serviceKms) {
        this.serviceKms = serviceKms;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setNextKms(int nextKms) {
        this.nextKms = nextKms;
    }

    public void setNextDays(int nextDays) {
        this.nextDays = nextDays;
    }

    public void setKmsQuantity(String kmsQuantity) {
        this.kmsQuantity = kmsQuantity;
    }

    public void setFuelQuantity(String fuelQuantity) {
        this.fuelQuantity = fuelQuantity;
    }

    public void setCostQuantity(String costQuantity) {
        this.costQuantity = costQuantity;
    }
}
