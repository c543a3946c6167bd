/*
 * Fills a spinner with the vehicles and, whenever one is chosen, rebuilds the log list from
 * DataBaseHelper for that vehicle's id. The spinner position is used directly as an index into
 * moto_my, so the spinner's names and that list must come back in the same order.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.R;

import java.util.List;

/**
 * The mileage log of the vehicle chosen in the spinner, newest entry first.
 */
public class ViewLogActivity extends Activity {

    DataBaseHelper dataBaseHelper;
    /**
     * Read once in onCreate; vehicles added elsewhere appear only after the activity is recreated.
     */
    List<Moto> moto_my;
    Spinner motoSpinner;
    RecyclerView logList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_log);
        dataBaseHelper = new DataBaseHelper(this);
        moto_my = dataBaseHelper.getMoto();
        motoSpinner = (Spinner) findViewById(R.id.view_log_spinner);
        logList = (RecyclerView) findViewById(R.id.view_log_list);
        logList.setLayoutManager(new LinearLayoutManager(this));

        motoSpinner.setAdapter(new VehicleListAdapter(this, R.layout.moto_spinner_row, dataBaseHelper.getMotoNames(), moto_my));
        motoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its first item as selected after its first layout, so the log
                // loads without a tap.
                refreshLogList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Reloads the chosen vehicle's entries; ViewLogAdapter calls it after a delete.
     */
    public void refreshLogList() {
        int motoId = moto_my.get(motoSpinner.getSelectedItemPosition()).getMotoId();
        // A new adapter each time replaces the old one rather than updating it.
        logList.setAdapter(new ViewLogAdapter(this, dataBaseHelper.getMileageHistory(motoId)));
    }
}
