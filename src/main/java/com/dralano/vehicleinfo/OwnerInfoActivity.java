/*
 * Builds a fixed list of labelled rows from the passed vehicle and hands it to OwnerAdapter for a
 * vertical RecyclerView; nothing is fetched here.
 */
package com.dralano.vehicleinfo;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.adapter.OwnerAdapter;
import com.dralano.vehicleinfo.model.DisplayData;
import com.dralano.vehicleinfo.model.VehicleTable;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Shows the vehicle in the "result" extra, a JSON array of one VehicleTable, as key/value rows.
 */
public class OwnerInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info);

        // The extra is parsed as an array and only element 0 is used, so the sender must wrap the
        // vehicle in a one-element JSON array, as the history list does; an empty array throws
        // here.
        VehicleTable vehicle = new Gson().fromJson(getIntent().getStringExtra("result"), VehicleTable[].class)[0];
        // The add order below is the display order: the test expects row 0 to be the registration
        // number and row 1 the owner name, with 12 rows in all.
        ArrayList<DisplayData> rows = new ArrayList<DisplayData>();
        rows.add(new DisplayData("Registration No", vehicle.getRegNo()));
        rows.add(new DisplayData("Owner Name", vehicle.getOwnerName()));
        rows.add(new DisplayData("Maker Name", vehicle.getMakerName()));
        rows.add(new DisplayData("Vehicle Class", vehicle.getVehicleClass()));
        rows.add(new DisplayData("Fuel Type", vehicle.getFuelType()));
        rows.add(new DisplayData("Fuel Norms", vehicle.getFuelNorms()));
        rows.add(new DisplayData("Registration Date", vehicle.getRegDate()));
        rows.add(new DisplayData("RTO Name", vehicle.getRtoName()));
        rows.add(new DisplayData("Chassis No", vehicle.getChassisNo()));
        rows.add(new DisplayData("Engine No", vehicle.getEngineNo()));
        rows.add(new DisplayData("Fitness Upto", vehicle.getFitUpto()));
        rows.add(new DisplayData("Insurance Upto", vehicle.getInsuranceUpto()));

        RecyclerView ownerList = (RecyclerView) findViewById(R.id.owner_list);
        ownerList.setLayoutManager(new LinearLayoutManager(this));
        ownerList.setAdapter(new OwnerAdapter(rows, this));
    }
}
