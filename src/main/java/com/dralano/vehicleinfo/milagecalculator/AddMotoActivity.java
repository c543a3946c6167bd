/*
 * Serves as both the add and the edit form for a vehicle. The id extra decides the mode, an
 * existing row prefills the fields, and Save checks the name before writing through DataBaseHelper
 * and closing.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dralano.vehicleinfo.R;

/**
 * Adds a vehicle, or with the "id" extra edits that vehicle, keeping its image.
 */
public class AddMotoActivity extends Activity {

    DataBaseHelper dataBaseHelper;
    EditText motoName, regNo, kmsUnit, fuelUnit, costUnit;
    int motoId;
    /**
     * Set only in edit mode, from the stored vehicle, so an update writes the same image back;
     * adds always store null.
     */
    byte[] image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_moto);
        dataBaseHelper = new DataBaseHelper(this);
        motoName = (EditText) findViewById(R.id.add_moto_name);
        regNo = (EditText) findViewById(R.id.add_moto_reg_no);
        kmsUnit = (EditText) findViewById(R.id.add_moto_kms_unit);
        fuelUnit = (EditText) findViewById(R.id.add_moto_fuel_unit);
        costUnit = (EditText) findViewById(R.id.add_moto_cost_unit);

        // Ids start at 1, so 0 means a new vehicle.
        motoId = getIntent().getIntExtra("id", 0);
        if (motoId != 0) {
            // The fields below are filled from this row, and image keeps its bytes for the later
            // update.
            Moto moto = dataBaseHelper.getMotoById(motoId);
            motoName.setText(moto.getMotoName());
            regNo.setText(moto.getRegNo());
            kmsUnit.setText(moto.getKmsUnit());
            fuelUnit.setText(moto.getFuelUnit());
            costUnit.setText(moto.getCostUnit());
            image = moto.getImage();
        }

        ((Button) findViewById(R.id.add_moto_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = motoName.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces is rejected as empty.
                if (name.equals("")) {
                    Toast.makeText(AddMotoActivity.this, "Please enter the vehicle name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The duplicate-name check runs only when adding; an edit skips it.
                if (motoId == 0 && dataBaseHelper.countMotoByName(name) > 0) {
                    Toast.makeText(AddMotoActivity.this, "This vehicle name is already used.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (motoId == 0) {
                    // Only the name is trimmed; registration and unit fields are stored as typed.
                    dataBaseHelper.addMoto(name, regNo.getText().toString(), kmsUnit.getText().toString(),
                            fuelUnit.getText().toString(), null, costUnit.getText().toString());
                } else {
                    dataBaseHelper.updateMoto(motoId, name, regNo.getText().toString(), kmsUnit.getText().toString(),
                            fuelUnit.getText().toString(), image, costUnit.getText().toString());
                }
                // Closing returns to the vehicle list, whose onResume reloads from the database
                // and so shows this change.
                finish();
            }
        });
    }
}
