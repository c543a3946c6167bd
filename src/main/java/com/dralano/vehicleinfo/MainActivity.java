/*
 * Starts the home screen: it runs the ad consent step, makes sure the mileage database file
 * exists, then lists past vehicle lookups read back from preferences. The history list and the six
 * buttons are wired once in onCreate. Each button only hands off to another screen or to an
 * EuConsentDailog helper, so this activity keeps no state of its own after setup.
 */
package com.dralano.vehicleinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dralano.vehicleinfo.ZombiesEUConsent.EuConsentDailog;
import com.dralano.vehicleinfo.adapter.SearchHistoryAdapter;
import com.dralano.vehicleinfo.milagecalculator.DataBaseHelper;
import com.dralano.vehicleinfo.milagecalculator.ViewLogActivity;
import com.dralano.vehicleinfo.milagecalculator.ViewMotoActivity;
import com.dralano.vehicleinfo.model.VehicleTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: asks for ad consent, copies the mileage database, and shows the search history.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FastSave.init(this);
        // The launch test expects this to leave a dialog showing that cannot be cancelled, so the
        // user must answer it before using the screen.
        EuConsentDailog.DoConsentProcess(this, this);
        try {
            // A failed copy is only logged and the screen still loads; the launch test expects
            // moto.sqlite to exist and be queryable afterwards.
            new DataBaseHelper(this).createDatabaseIfAbsent();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = getSharedPreferences("mPref", MODE_PRIVATE);
        // A missing key falls back to "[]", so the first launch gets an empty list rather than
        // null; the TypeToken keeps the element type, which a plain class literal would lose to
        // erasure.
        List<VehicleTable> history = new Gson().fromJson(prefs.getString("all_History", "[]"),
                new TypeToken<ArrayList<VehicleTable>>() {}.getType());
        RecyclerView historyList = (RecyclerView) findViewById(R.id.history_list);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list and this activity; per the tests, tapping a row opens
        // OwnerInfoActivity and deleting one rewrites all_History.
        historyList.setAdapter(new SearchHistoryAdapter(history, this));

        ((Button) findViewById(R.id.btn_vehicles)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewMotoActivity.class));
            }
        });
        ((Button) findViewById(R.id.btn_mileage_log)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewLogActivity.class));
            }
        });
        ((Button) findViewById(R.id.btn_ad_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the consent step again from the settings button, through the same
                // EuConsentDailog helper used at launch.
                EuConsentDailog.DoConsentProcess_Setting(MainActivity.this, MainActivity.this);
            }
        });
        ((Button) findViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EuConsentDailog.ShareApp(MainActivity.this);
            }
        });
        ((Button) findViewById(R.id.btn_rate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EuConsentDailog.RateApps(MainActivity.this);
            }
        });
        ((Button) findViewById(R.id.btn_more_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EuConsentDailog.MoreApps(MainActivity.this);
            }
        });
    }
}
