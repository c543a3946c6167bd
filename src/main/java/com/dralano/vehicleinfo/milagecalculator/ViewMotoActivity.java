/*
 * Shows every vehicle in a ListView and rebuilds the list each time the screen returns to the
 * front, so edits made in AddMotoActivity appear on return.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dralano.vehicleinfo.R;

import java.util.List;

/**
 * Lists the vehicles; each row edits or deletes its vehicle, and the button adds one.
 */
public class ViewMotoActivity extends Activity {

    DataBaseHelper dataBaseHelper;
    List<Moto> moto_my;
    ListView motoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_moto);
        dataBaseHelper = new DataBaseHelper(this);
        motoList = (ListView) findViewById(R.id.view_moto_list);

        ((Button) findViewById(R.id.view_moto_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ViewMotoActivity.this, AddMotoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first start, since onResume follows onCreate, so onCreate does not
        // load the list itself.
        moto_my = dataBaseHelper.getMoto();
        motoList.setAdapter(new ViewMotoAdapter(this, moto_my));
    }

    /**
     * Deletes the vehicle and takes it out of the list that the adapter shows.
     */
    public void deleteMoto(int motoId) {
        dataBaseHelper.deleteMoto(motoId);
        // Only the first entry with that id is removed, and nothing here notifies the adapter, so
        // the view refresh must come from elsewhere.
        for (int i = 0; i < moto_my.size(); i++) {
            if (moto_my.get(i).getMotoId() == motoId) {
                moto_my.remove(i);
                break;
            }
        }
    }
}
