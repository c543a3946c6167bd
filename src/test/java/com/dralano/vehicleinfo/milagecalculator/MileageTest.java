/*
 * Exercises the mileage calculator through DataBaseHelper and its screens: vehicles, fuel log
 * entries, services, and the service notices built from them. Every test opens the helper first
 * and relies on the database starting with no vehicles and no services, so the first vehicle is at
 * index 0 and the services a test inserts are numbered from 1. Screens are driven by clicking
 * their buttons, and the results are then read back from the database as well as from the views.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.vehicleinfo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MileageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DataBaseHelper db;

    @Before
    public void copyDatabase() throws Exception {
        db = new DataBaseHelper(app);
        db.createDatabaseIfAbsent();
    }

    /**
     * Adds a vehicle with km and ltr units, no picture and INR, and returns its id, relying on
     * getMoto to list the newest vehicle last.
     */
    private int addMoto(String name) {
        db.addMoto(name, "", "km", "ltr", null, "INR");
        List<Moto> motos = db.getMoto();
        return motos.get(motos.size() - 1).getMotoId();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The intent decides the mode: with an "id" extra the screen edits that vehicle, and without
     * one it adds. The activity is returned because isFinishing() is how a caller tells an
     * accepted save from a refused one.
     */
    private AddMotoActivity saveMoto(Intent intent, String name) {
        AddMotoActivity add = Robolectric.buildActivity(AddMotoActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.add_moto_name)).setText(name);
        add.findViewById(R.id.add_moto_save).performClick();
        return add;
    }

    @Test
    public void vehiclesAreAddedEditedAndDeletedThroughTheScreens() {
        // The controller is kept so that pause() and resume() can make the list read the database
        // again after each change.
        ActivityController<ViewMotoActivity> screen = Robolectric.buildActivity(ViewMotoActivity.class).setup();
        screen.get().findViewById(R.id.view_moto_add).performClick();
        assertTrue(saveMoto(shadowOf(screen.get()).getNextStartedActivity(), "Bike").isFinishing());
        Moto bike = db.getMoto().get(0);
        // Saving from the add screen with only a name gives the km and INR defaults.
        assertEquals("km", bike.getKmsUnit());
        assertEquals("INR", bike.getCostUnit());

        screen.pause().resume();
        ListView list = (ListView) screen.get().findViewById(R.id.view_moto_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bike", text(row, R.id.view_moto_name));
        row.findViewById(R.id.view_moto_edit).performClick();
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(bike.getMotoId(), edit.getIntExtra("id", 0));
        assertTrue(saveMoto(edit, "Scooter").isFinishing());
        assertEquals("Scooter", db.getMotoById(bike.getMotoId()).getMotoName());

        screen.pause().resume();
        list.getAdapter().getView(0, null, list).findViewById(R.id.view_moto_delete).performClick();
        // Deleting from the row asks for no confirmation and empties both the adapter and the
        // table at once.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.getMoto().size());

        // A row recycled from a vehicle with a picture shows the placeholder for one without.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 2 by 2 bitmap compressed to PNG gives the picture bytes stored with the car.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        db.addMoto("Car", "", "km", "ltr", png.toByteArray(), "INR");
        addMoto("Van");
        screen.pause().resume();
        // The car's row, built with its picture, is handed back as convertView for the van at
        // position 1. The adapter must reset the image, so a leftover bitmap fails the check.
        row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertFalse(((ImageView) row.findViewById(R.id.view_moto_img)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void anEmptyOrUsedNameIsRefused() {
        int car = addMoto("Car");
        // A single space gets the empty-name message, so the name is checked after trimming.
        AddMotoActivity empty = saveMoto(new Intent(app, AddMotoActivity.class), " ");
        assertFalse(empty.isFinishing());
        assertEquals("Please enter the vehicle name.", ShadowToast.getTextOfLatestToast());
        AddMotoActivity used = saveMoto(new Intent(app, AddMotoActivity.class), "Car");
        assertFalse(used.isFinishing());
        assertEquals("This vehicle name is already used.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getMoto().size());

        // A vehicle being edited keeps its own name.
        assertTrue(saveMoto(new Intent(app, AddMotoActivity.class).putExtra("id", car), "Car").isFinishing());
    }

    @Test
    public void logScreenShowsEntriesAndDeleteReopensTheOneBefore() {
        int bike = addMoto("Bike");
        db.updateMileageAndAddNext(bike, 0, 100, 500, 10, "2026-11-01", 10, 5);
        db.updateMileageAndAddNext(bike, 100, 250.7f, 600, 5, "2026-11-20", 30, 4);

        ViewLogActivity log = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) log.findViewById(R.id.view_log_list);
        // Rows are listed newest first, so row 0 is the entry from 100 to 250.7.
        assertEquals(2, list.getChildCount());
        assertEquals("100", text(list.getChildAt(0), R.id.from_kms));
        // Whole readings show without a decimal point (100) while fractions keep theirs (250.7),
        // and the stored 2026-11-20 shows as 20-Nov-2026.
        assertEquals("250.7", text(list.getChildAt(0), R.id.to_kms));
        assertEquals("20-Nov-2026", text(list.getChildAt(0), R.id.noted_date));

        list.getChildAt(0).findViewById(R.id.view_log_row_delete_img).performClick();
        // Deleting asks first; only the positive button removes the entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        assertEquals("100", text(list.getChildAt(0), R.id.to_kms));
        // Removing the newest entry reopens the one before it: the remaining row ends at 100, and
        // the pending entry starts from 100 again.
        assertEquals(100, db.getPendingMileage(bike).getPrevKms(), 0);
    }

    @Test
    public void mileageCallsKeepOnePendingEntry() {
        int bike = addMoto("Bike");
        db.updatePendingMileage(bike, 50, 0, 0);
        assertEquals(50, db.getPendingMileage(bike).getPrevKms(), 0);

        db.updateMileageAndAddNext(bike, 50, 200, 300, 10, "2026-12-01", 15, 2);
        db.updateMileageAndAddNext(bike, 200, 1100, 900, 36, "2026-12-10", 25, 1);
        Mileage pending = db.getPendingMileage(bike);
        // Each closing call opens a new pending entry from its end reading, so after 50 to 200 and
        // then 200 to 1100, the pending entry starts at 1100.
        assertEquals(1100, pending.getPrevKms(), 0);
        assertEquals("km", pending.getKmsQuantity());
        List<Object> history = db.getMileageHistory(bike);
        // History holds only closed entries, newest first; the pending one is left out.
        assertEquals(2, history.size());
        assertEquals(1100, ((Mileage) history.get(0)).getCurrentKms(), 0);
        assertEquals(200, ((Mileage) history.get(1)).getCurrentKms(), 0);
        // 20 is the mean of 15 and 25, the seventh arguments above, which also equal 150/10 and
        // 900/36.
        assertEquals(20, db.getAverageMileage(bike), 0);

        db.resetMileageLog(bike);
        assertEquals(0, db.getMileageHistory(bike).size());
        // With no entries left, the average comes back as 0.
        assertEquals(0, db.getAverageMileage(bike), 0);
        assertEquals(0, db.getPendingMileage(bike).getPrevKms(), 0);
    }

    @Test
    public void servicesAreListedAndGiveTheNextService() {
        int bike = addMoto("Bike");
        assertEquals("", db.getNextServiceText(bike));
        db.insertService(bike, 1000, "2026-01-10", 500, 90);
        db.insertService(bike, 2000, "2026-06-01", 1000, 30);
        assertEquals(2, db.getServiceList(bike).size());
        // The next service counts from the latest service: 2026-06-01 plus 30 days is 01-Jul-2026,
        // and 2000 plus 1000 km is 3000.
        assertEquals("Next Service on 01-Jul-2026 or 3000 km which comes first", db.getNextServiceText(bike));

        db.deleteService(2);
        // Deleting id 2, the second service inserted, falls back to the first: 2026-01-10 plus 90
        // days is 10-Apr-2026, and 1000 plus 500 is 1500.
        assertEquals("Next Service on 10-Apr-2026 or 1500 km which comes first", db.getNextServiceText(bike));
        db.deleteServicesForMoto(bike);
        assertEquals(0, db.getServiceList(bike).size());
    }

    @Test
    public void notificationsMergeAVehiclesDayAndKmNotices() {
        int bike = addMoto("Bike");
        // A log entry from 0 to 1450 sets the bike's latest reading; its zero figures play no part
        // here.
        db.updateMileageAndAddNext(bike, 0, 1450, 0, 0, "2026-01-01", 0, 0);
        // Dates are made relative to the run day so that the days-remaining count is the same on
        // every run.
        db.insertService(bike, 1000, LocalDate.now(ZoneOffset.UTC).minusDays(88).toString(), 500, 90);
        // An older service, long overdue, is replaced by the one after it.
        db.insertService(bike, 400, LocalDate.now(ZoneOffset.UTC).minusDays(200).toString(), 500, 90);
        int car = addMoto("Car");
        db.updateMileageAndAddNext(car, 0, 5020, 0, 0, "2026-01-01", 0, 0);
        db.insertService(car, 4000, LocalDate.now(ZoneOffset.UTC).toString(), 1000, 365);

        List<Notify> notices = db.getNotifications();
        assertEquals(2, notices.size());
        assertEquals(bike, notices.get(0).getMotId());
        assertEquals("Bike" + MilageHelper.serviceAlert, notices.get(0).getTitle());
        // For the bike, the next service is at 1000 + 500 = 1500 kms, 50 above the 1450 reading,
        // and is due 90 days after a service 88 days ago, so in 2 days. Both parts merge into one
        // notice. The 400 km service would have been due at 900 kms, 110 days ago, but it is dated
        // earlier, so it plays no part.
        assertEquals("2 days Remaining. 50 kms Remaining.", notices.get(0).getContent());
        // For the car, the next service is at 4000 + 1000 = 5000 kms, 20 below the 5020 reading.
        // Its 365 days left fall outside the day margin, so only the km part shows. The default
        // margins are therefore at least 2 days and 50 kms, and under 365 days.
        assertEquals("Over due of 20 kms.", notices.get(1).getContent());

        // The margins are settings: with 1 day and 10 kms, only the car's overdue notice stays.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("service_days_before", 1).putInt("service_kms_before", 10).commit();
        notices = db.getNotifications();
        assertEquals(1, notices.size());
        assertEquals(car, notices.get(0).getMotId());
    }
}
