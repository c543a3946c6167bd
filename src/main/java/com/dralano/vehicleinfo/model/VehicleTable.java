/*
 * Plain holder for a vehicle record, built positionally from thirteen Strings and read through
 * getters; Gson fills it by field name when the history or the result extra is parsed.
 */
package com.dralano.vehicleinfo.model;

/**
 * One looked-up vehicle, as the history stores it in JSON.
 */
public class VehicleTable {

    /**
     * Gson matches JSON keys to these field names, so renaming a field stops saved all_History
     * entries from reading into it.
     */
    String id;
    String regNo;
    String chassisNo;
    String engineNo;
    /**
     * Dates such as fitUpto are kept as text, for example 2030-01-01 in the tests.
     */
    String fitUpto;
    String fuelType;
    String insuranceUpto;
    String makerName;
    String ownerName;
    String regDate;
    String rtoName;
    String vehicleClass;
    String fuelNorms;

    /**
     * All thirteen parameters are Strings, so swapping two at a call site still compiles; after id
     * the order is registration, chassis, engine, fitness, fuel, insurance, maker, owner, date,
     * RTO, class and norms.
     */
    public VehicleTable(String id, String regNo, String chassisNo, String engineNo, String fitUpto,
                        String fuelType, String insuranceUpto, String makerName, String ownerName,
                        String regDate, String rtoName, String vehicleClass, String fuelNorms) {
        this.id = id;
        this.regNo = regNo;
        this.chassisNo = chassisNo;
        this.engineNo = engineNo;
        this.fitUpto = fitUpto;
        this.fuelType = fuelType;
        this.insuranceUpto = insuranceUpto;
        this.makerName = makerName;
        this.ownerName = ownerName;
        this.regDate = regDate;
        this.rtoName = rtoName;
        this.vehicleClass = vehicleClass;
        this.fuelNorms = fuelNorms;
    }

    public String getId() {
        return id;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getFitUpto() {
        return fitUpto;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getInsuranceUpto() {
        return insuranceUpto;
    }

    public String getMakerName() {
        return makerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRtoName() {
        return rtoName;
    }

    public String getVehicleClass() {
        return vehicleClass;
    }

    public String getFuelNorms() {
        return fuelNorms;
    }
}
