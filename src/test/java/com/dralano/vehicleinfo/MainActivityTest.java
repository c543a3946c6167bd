/*
 * Drives MainActivity and OwnerInfoActivity under Robolectric with history seeded into
 * preferences, then checks what the screens show, which intents they start and what they write
 * back. Each launch stores a JSON history first, builds the activity through its full lifecycle
 * and idles the main looper so posted work has run. The last test checks two list adapters
 * directly, outside any screen.
 */
package com.dralano.vehicleinfo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.adapter.RecyclerViewAdapter;
import com.dralano.vehicleinfo.celebrityvehicle.AllCelebsAdapter;
import com.dralano.vehicleinfo.celebrityvehicle.FillterClass;
import com.dralano.vehicleinfo.milagecalculator.DataBaseHelper;
import com.dralano.vehicleinfo.model.VehicleTable;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The test application, whose preferences and database path the activities also use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a full record from two varying values; the other fields derive from regNo or stay
     * fixed, for example MH12AB1234 gives chassis CHMH12AB1234.
     */
    static VehicleTable vehicle(String regNo, String owner) {
        return new VehicleTable("1", regNo, "CH" + regNo, "EN" + regNo, "2030-01-01", "PETROL", "2027-05-01",
                "HONDA", owner, "2015-03-02", "PUNE", "Motor Car", "BS IV");
    }

    private MainActivity launchWithHistory(VehicleTable... history) {
        // commit writes synchronously, so the history is saved before the activity reads it in
        // onCreate.
        app.getSharedPreferences("mPref", Context.MODE_PRIVATE).edit()
                .putString("all_History", new Gson().toJson(Arrays.asList(history))).commit();
        // setup runs create, start and resume, so the consent dialog and the list exist when it
        // returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work such as layout before the test reads child views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void launchAsksConsentCopiesDatabaseAndShowsHistory() {
        MainActivity activity = launchWithHistory(vehicle("MH12AB1234", "Asha Rao"));

        // The consent step is expected to leave a non-cancelable dialog on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(app.getDatabasePath("moto.sqlite").exists());
        // Querying the copied file shows that the helper can open it and read vehicles, with none
        // under that name.
        assertEquals(0, new DataBaseHelper(app).countMotoByName("none"));
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_list);
        // One seeded record yields exactly one laid-out row, showing the owner name and the
        // registration.
        assertEquals(1, history.getChildCount());
        assertEquals("Asha Rao", text(history.getChildAt(0), R.id.txt_name));
        assertEquals("MH12AB1234", text(history.getChildAt(0), R.id.txt_vehicleno));
    }

    @Test
    public void historyTapOpensOwnerDetailsAndDeleteRewritesPreferences() {
        MainActivity activity = launchWithHistory(vehicle("MH12AB1234", "Asha Rao"), vehicle("KA01XY9", "Ravi K"));
        RecyclerView history = (RecyclerView) activity.findViewById(R.id.history_list);

        // Taps the second row, so the started intent should carry the second vehicle.
        history.getChildAt(1).findViewById(R.id.relytBtn).performClick();
        Intent owner = shadowOf(activity).getNextStartedActivity();
        assertEquals(OwnerInfoActivity.class.getName(), owner.getComponent().getClassName());
        // The extra is a one-element JSON array, the shape OwnerInfoActivity expects.
        VehicleTable[] result = new Gson().fromJson(owner.getStringExtra("result"), VehicleTable[].class);
        assertEquals(1, result.length);
        assertEquals("KA01XY9", result[0].getRegNo());
        assertEquals("Ravi K", result[0].getOwnerName());

        // A second tap on the delete icon before the list is laid out again finds no position.
        history.getChildAt(0).findViewById(R.id.img_view_delite).performClick();
        history.getChildAt(0).findViewById(R.id.img_view_delite).performClick();
        // The first row's view is tapped again after its item was deleted, and the test expects no
        // screen to start.
        history.getChildAt(0).findViewById(R.id.relytBtn).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        SharedPreferences prefs = app.getSharedPreferences("mPref", Context.MODE_PRIVATE);
        // Exactly one record remains, the second one, so only a single delete was applied and
        // saved.
        VehicleTable[] left = new Gson().fromJson(prefs.getString("all_History", null), VehicleTable[].class);
        assertEquals(1, left.length);
        assertEquals("KA01XY9", left[0].getRegNo());
    }

    @Test
    public void ownerDetailsShowTheVehicleAsKeyValueRows() {
        Intent intent = new Intent(app, OwnerInfoActivity.class)
                .putExtra("result", new Gson().toJson(Arrays.asList(vehicle("MH12AB1234", "Asha Rao"))));
        OwnerInfoActivity activity = Robolectric.buildActivity(OwnerInfoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.owner_list);
        // Twelve rows, one for each label OwnerInfoActivity adds.
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("Registration No", text(rows.getChildAt(0), R.id.emptxt));
        assertEquals("MH12AB1234", text(rows.getChildAt(0), R.id.empInformation));
        assertEquals("Asha Rao", text(rows.getChildAt(1), R.id.empInformation));
    }

    @Test
    public void listAdaptersShowTheirRows() {
        // A bare Activity is enough to host the adapters' views.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FillterClass first = new FillterClass();
        first.name = "Asha Rao";
        first.number = "MH12AB1234";
        FillterClass second = new FillterClass();
        second.name = "Ravi K";
        ListView listView = new ListView(activity);
        AllCelebsAdapter celebs = new AllCelebsAdapter(app, 0, new ArrayList<FillterClass>(Arrays.asList(first, second)));
        listView.setAdapter(celebs);
        // Passing null as the view to reuse asks the adapter for a fresh row.
        View row = celebs.getView(0, null, listView);
        assertEquals("Asha Rao", text(row, R.id.name));
        assertEquals("MH12AB1234", text(row, R.id.number));
        // A recycled row is rebound with the other item, a blank number included.
        assertEquals(row, celebs.getView(1, row, listView));
        assertEquals("Ravi K", text(row, R.id.name));
        assertEquals("", text(row, R.id.number));

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerViewAdapter(activity, Arrays.<Object>asList("a", "b", "c")));
        activity.setContentView(recyclerView);
        // Idling lets the RecyclerView lay out all three items before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recyclerView.getChildCount());
        // Each row is expected to show its delete control, checked here on the last one.
        assertTrue(recyclerView.getChildAt(2).findViewById(R.id.item_delete).isShown());
    }
}
