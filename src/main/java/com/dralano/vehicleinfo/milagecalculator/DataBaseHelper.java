/*
 * Stores vehicles, their fuel-log entries and service records in a prebuilt SQLite file, and turns
 * those rows into model objects, summary text and service alerts. The file is copied from the app
 * assets into the database path on first use. Each vehicle's kms_log keeps an open entry whose
 * current_kms is the empty string; it holds the reading where the next fill-up starts, and the
 * insert, update and delete methods keep that chain of readings linked. Most public methods fetch
 * a connection from the helper, run their statements and close it before returning. Service alerts
 * compare the latest service of each vehicle against today's date and the open entry's reading,
 * widened by margins read from MilageClass.
 */
package com.dralano.vehicleinfo.milagecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * The same name is used for the asset that copyDatabaseFromAssets reads and for the file under
	 * the app's database path, so the copy lands where the helper opens.
	 */
	private static final String DATABASE_NAME = "moto.sqlite";

	/**
	 * Passed to SQLiteOpenHelper; onUpgrade runs only when a file's stored version is lower than
	 * this value.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Needed for the asset manager and for resolving the database file path.
	 */
	private final Context context;
	/**
	 * Source of the day and distance margins that getNotifications puts into its queries.
	 */
	private MilageClass mClass;
	/**
	 * Only records the context and fetches the MilageClass instance; no file is opened until a
	 * method asks for a database.
	 */
	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		mClass = MilageClass.getInstance(context);
	}

	/**
	 * The helper calls this when it opens a file with no schema version, as happens to the empty
	 * file that createDatabaseIfAbsent makes just before overwriting it with the asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// the database is copied from the assets instead of being created here
	}

	/**
	 * Only tests for the file, not its tables, so a file left by an interrupted copy counts as
	 * present and is not copied again.
	 */
	private boolean checkDatabaseExists() {
		File file = context.getDatabasePath(DATABASE_NAME);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Overwrites whatever file is at the database path with the asset bytes, up to 1024 at a time;
	 * read returns -1 at the end of the asset, which ends the loop.
	 */
	private void copyDatabaseFromAssets() throws IOException {
		InputStream is = context.getAssets().open(DATABASE_NAME);
		String outFileName = context.getDatabasePath(DATABASE_NAME).getPath();

		FileOutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = is.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		is.close();
		// Opening through the helper once more runs its version check against the copied file
		// rather than the empty one it replaced.
		getWritableDatabase().close();
	}

	/**
	 * Counts rows whose moto_name equals the argument exactly, bound as a parameter; 0 means no
	 * such vehicle. A null name becomes the text "null" through String.valueOf, so it only matches
	 * a vehicle literally named that.
	 */
	public int countMotoByName(String motoName) {
		String query = "SELECT * from moto_type WHERE moto_name = ?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(motoName) });
		int count = cursor.getCount();
		cursor.close();
		db.close();
		
		return count;
	}

	/**
	 * Returns Mileage objects for every completed entry of the vehicle and leaves out the open
	 * entry, whose current_kms is empty. The vehicle's fuel_unit is renamed fuel_qty because MG.*
	 * already brings the entry's own fuel_unit amount, and the two would otherwise clash by name
	 * in getColumnIndex. Rows come highest ending reading first, with the noted date breaking
	 * ties.
	 */
	public List<Object> getMileageHistory(int motoId) {
		List<Object> mileages = new ArrayList<Object>();

		String query = "SELECT MG.*, M.kms_unit, M.fuel_unit as fuel_qty, M.cost_unit from kms_log as MG" +
					" LEFT JOIN moto_type as M ON (M.id = MG.moto_id)" +
					" WHERE MG.current_kms != '' and MG.moto_id = " + motoId +
					" ORDER BY MG.current_kms DESC, MG.noted_date DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Mileage mileage = new Mileage();
					mileage.setMileageId(cursor.getInt(cursor.getColumnIndex("id")));
					mileage.setMotoId(cursor.getInt(cursor.getColumnIndex("moto_id")));
					mileage.setPrevKms(cursor.getFloat(cursor.getColumnIndex("prev_kms")));
					mileage.setCurrentKms(cursor.getFloat(cursor.getColumnIndex("current_kms")));
					mileage.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
					mileage.setFuelUnit(cursor.getFloat(cursor.getColumnIndex("fuel_unit")));
					mileage.setNotedDate(cursor.getString(cursor.getColumnIndex("noted_date")));
					mileage.setMileage(cursor.getFloat(cursor.getColumnIndex("mileage")));
					mileage.setPerKms(cursor.getFloat(cursor.getColumnIndex("per_kms")));
					mileage.setKmsQuantity(cursor.getString(cursor.getColumnIndex("kms_unit")));
					mileage.setFuelQuantity(cursor.getString(cursor.getColumnIndex("fuel_qty")));
					mileage.setCostQuantity(cursor.getString(cursor.getColumnIndex("cost_unit")));
					
					mileages.add(mileage);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// rows read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return mileages;
	}

	/**
	 * Must run before the other methods on a fresh install.
	 */
	public final void createDatabaseIfAbsent() throws IOException {

		if (!checkDatabaseExists()) {
			// Opening and closing through the helper first creates the databases directory and an
			// empty file, so the FileOutputStream in the copy has a folder to write into.
			this.getReadableDatabase().close();
			copyDatabaseFromAssets();
		}
	}
	
	/**
	 * Starts a new open entry for the vehicle: the empty current_kms marks it as open, and prevKms
	 * is the reading the next fill-up begins from.
	 */
	public void insertMileageStart(int moto_id, float prevKms) {
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();

		cv.put("moto_id", moto_id);
		cv.put("prev_kms", prevKms);
		cv.put("current_kms", "");
		db.insert("kms_log", null, cv);
		db.close();
	}
	
	/**
	 * Writes onto every row of the vehicle matching current_kms = ''; currentKms is stored as
	 * prev_kms, so the open entry's start reading moves to it along with the price and fuel
	 * amount.
	 */
	public void updatePendingMileage(int moto_id, float currentKms, float price, float fuelUnit)
	{
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();

		cv.put("moto_id", moto_id);
		cv.put("prev_kms", currentKms);
		cv.put("price", price);
		cv.put("fuel_unit", fuelUnit);
		db.update("kms_log", cv, " current_kms = '' and moto_id = " + moto_id, null);
		db.close();
	}
	
	/**
	 * Closes the vehicle's open entry with the full fill-up figures and then opens the next one
	 * starting at currentKms. For example prevKms 1000 and currentKms 1300 turn the open row into
	 * 1000 to 1300 and add an open row starting at 1300. The update must come first, since the new
	 * open row also has current_kms '' and the same WHERE clause would overwrite it.
	 */
	public void updateMileageAndAddNext(int moto_id, float prevKms, float currentKms, 
			float price, float fuel, String notedDate, float mileage, float perKms) {
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();

		cv.put("moto_id", moto_id);
		cv.put("prev_kms", prevKms);
		cv.put("current_kms", currentKms);
		cv.put("price", price);
		cv.put("fuel_unit", fuel);
		cv.put("noted_date", notedDate);
		cv.put("mileage", mileage);
		cv.put("per_kms", perKms);

		db.update("kms_log", cv, " current_kms = '' and moto_id = " + moto_id, null);
		db.close();
		
		// The connection is closed above because insertMileageStart opens and closes its own.
		insertMileageStart(moto_id, currentKms);
	}
	
	/**
	 * Adds one service record; next_kms and next_days are the intervals after service_kms and
	 * service_date that getNotifications and getNextServiceText add to find the next due point.
	 */
	public void insertService(int moto_id, float service_kms, String service_date, int next_kms, int next_days) {
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();

		cv.put("moto_id", moto_id);
		cv.put("service_kms", service_kms);
		cv.put("service_date", service_date);
		cv.put("next_kms", next_kms);
		cv.put("next_days", next_days);
		db.insert("service", null, cv);
		db.close();
	}
	
	/**
	 * Removes one entry and reopens the entry before it. The DELETE needs id, vehicle and start
	 * reading to agree; the UPDATE then empties every field of the vehicle's entries whose ending
	 * reading equals that start reading, making them open again. For example, with 1000 to 1300
	 * and an open entry from 1300, deleting the open one leaves 1000 to 1300 as the open entry
	 * starting at 1000.
	 */
	public void deleteMileage(int mileageId, int motoId, float kms) {
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();
		
		// The cast to double writes the literal the way ContentValues floats are stored, since
		// Android binds a Float as a double; 0.1f, for example, is stored and written as
		// 0.10000000149011612, so the equality still matches.
		db.execSQL("DELETE FROM kms_log " +
				"WHERE moto_id = " + motoId + " and " +
				"id = " + mileageId + " and " +
				"prev_kms = " + (double) kms);
		
		cv.put("current_kms", "");
		cv.put("price", "");
		cv.put("fuel_unit", "");
		cv.put("noted_date", "");
		cv.put("mileage", "");
		cv.put("per_kms", "");
		
		db.update("kms_log", cv, "moto_id = " + motoId + " and current_kms = " + (double) kms, null);
		db.close();
	}
	
	/**
	 * Replaces every stored column of the vehicle with the given values, the image blob included;
	 * its kms_log and service rows are untouched.
	 */
	public void updateMoto(int id, 
			String name, 
			String regNo, 
			String kmsUnit, 
			String fuelUnit, 
			byte[] image,
			String costUnit) {
		
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();
		
		cv.put("moto_name", name);
		cv.put("moto_reg_no", regNo);
		cv.put("kms_unit", kmsUnit);
		cv.put("fuel_unit", fuelUnit);
		cv.put("moto_image", image);
		cv.put("cost_unit", costUnit);
		db.update("moto_type", cv, "id = " + id, null);
		db.close();
	}
	
	/**
	 * Inserts the vehicle and then, with the row id that insert returns, its first open entry,
	 * which has no start reading yet.
	 */
	public void addMoto(String motoName, 
					String regNo, 
					String kmsUnit, 
					String fuelUnit, 
					byte[] image,
					String costUnit) {
		
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();

		cv.put("moto_name", motoName);
		cv.put("moto_reg_no", regNo);
		cv.put("kms_unit", kmsUnit);
		cv.put("fuel_unit", fuelUnit);
		cv.put("moto_image", image);
		cv.put("cost_unit", costUnit);
		long inserted_id = db.insert("moto_type", null, cv);
		
		cv = new ContentValues();
		cv.put("moto_id", inserted_id);
		cv.put("current_kms", "");
		db.insert("kms_log", null, cv);
		db.close();
	}
	
	/**
	 * Fills one Mileage from the vehicle's open entry, with the same unit columns as
	 * getMileageHistory. If several rows match, each pass overwrites the object so the last one
	 * wins; with none, the object comes back with its defaults. The empty current_kms text reads
	 * as 0 through getFloat.
	 */
	public Mileage getPendingMileage(int motoId) {
		Mileage mileage = new Mileage();
		
		String query = "SELECT MG.*, M.kms_unit, M.fuel_unit as fuel_qty, M.cost_unit from kms_log as MG" +
				" LEFT JOIN moto_type as M ON (M.id = MG.moto_id)" +
				" WHERE MG.current_kms = '' and MG.moto_id = " + motoId;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					mileage.setMileageId(cursor.getInt(cursor.getColumnIndex("id")));
					mileage.setMotoId(cursor.getInt(cursor.getColumnIndex("moto_id")));
					mileage.setPrevKms(cursor.getFloat(cursor.getColumnIndex("prev_kms")));
					mileage.setCurrentKms(cursor.getFloat(cursor.getColumnIndex("current_kms")));
					mileage.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
					mileage.setFuelUnit(cursor.getFloat(cursor.getColumnIndex("fuel_unit")));
					mileage.setNotedDate(cursor.getString(cursor.getColumnIndex("noted_date")));
					mileage.setMileage(cursor.getFloat(cursor.getColumnIndex("mileage")));
					mileage.setPerKms(cursor.getFloat(cursor.getColumnIndex("per_kms")));
					mileage.setKmsQuantity(cursor.getString(cursor.getColumnIndex("kms_unit")));
					mileage.setFuelQuantity(cursor.getString(cursor.getColumnIndex("fuel_qty")));
					mileage.setCostQuantity(cursor.getString(cursor.getColumnIndex("cost_unit")));
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// the values read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return mileage;
	}

	/**
	 * Every vehicle, in the order SQLite returns rows from moto_type, since the query has no ORDER
	 * BY.
	 */
	public List<Moto> getMoto() {
		List<Moto> motos = new ArrayList<Moto>();

		String query = "SELECT * from moto_type";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Moto moto = new Moto();
					moto.setMotoId(cursor.getInt(cursor.getColumnIndex("id")));
					moto.setMotoName(cursor.getString(cursor.getColumnIndex("moto_name")));
					moto.setRegNo(cursor.getString(cursor.getColumnIndex("moto_reg_no")));
					moto.setKmsUnit(cursor.getString(cursor.getColumnIndex("kms_unit")));
					moto.setFuelUnit(cursor.getString(cursor.getColumnIndex("fuel_unit")));
					moto.setImage(cursor.getBlob(cursor.getColumnIndex("moto_image")));
					moto.setCostUnit(cursor.getString(cursor.getColumnIndex("cost_unit")));
					motos.add(moto);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// rows read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return motos;
	}

	/**
	 * AVG over the entries that have a mileage value, so 40 and 50 give 45. The aggregate always
	 * yields exactly one row, so the loop runs once; with no such entries AVG is NULL and getFloat
	 * reads it as 0.
	 */
	public float getAverageMileage(int motoId) {
		float avgMileage = 0;

		String query = "SELECT AVG(mileage) as avg_mileage FROM kms_log"
				+ " WHERE mileage != '' and moto_id = " + motoId;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					avgMileage = cursor.getFloat(cursor.getColumnIndex("avg_mileage"));

				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// the value read before the failure is still returned
		} finally {
			cursor.close();
			db.close();
		}

		return avgMileage;
	}
	
	/**
	 * The array is sized from the row count and each name goes to its cursor position, so index i
	 * holds the i-th row of the same SELECT that getMoto runs; an empty table gives an empty
	 * array.
	 */
	public String[] getMotoNames() {
		
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from moto_type", null);

		String[] motoNames = new String[cursor.getCount()];

		try {
			if (cursor.moveToFirst()) {
				do {
					motoNames[cursor.getPosition()] = cursor.getString(cursor.getColumnIndex("moto_name"));
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// names read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return motoNames;
	}

	/**
	 * Builds service alerts in two passes, first by date and then by distance, each giving at most
	 * one Notify per vehicle, then merges them so each vehicle ends with one notification whose
	 * title comes from its first alert.
	 */
	public List<Notify> getNotifications() {
		String query = "";
		SQLiteDatabase db = this.getWritableDatabase();
		List<Notify> notifications = new ArrayList<Notify>();
		List<Notify> finalNotifications = new ArrayList<Notify>();
		
		// for daily
		query = "SELECT S.moto_id, M.moto_name, \n" +
				"julianday(CURRENT_DATE) - julianday(date(S.service_date, '+'|| S.next_days ||' day'))  as remining_days \n" +
				"FROM (select MAX(service_kms), * from service GROUP BY moto_id) as S\n" +
				"LEFT JOIN moto_type as M ON (M.id = S.moto_id)\n" +
				"WHERE date(CURRENT_DATE, '+" + mClass.getServiceDaysBefore() + " days') "+
				" >= date(S.service_date, '+'|| (S.next_days) ||' day')" +
				"GROUP By S.moto_id";
							
		// Runs the date pass. The subquery keeps one service row per vehicle; with a lone MAX
		// aggregate SQLite takes the bare columns from the row with the highest service_kms.
		// remining_days is today minus that service's date plus next_days, so negative means days
		// left, 0 due today and positive overdue; a vehicle is included once today plus the
		// configured day margin reaches the due date.
		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Notify notify = new Notify();
				notify.setMotId(cursor.getInt(cursor.getColumnIndex("moto_id")));
				notify.setMotoName(cursor.getString(cursor.getColumnIndex("moto_name")));
				notify.setTitle(cursor.getString(cursor.getColumnIndex("moto_name")) + MilageHelper.serviceAlert);
				// Both dates sit at midnight, so remining_days is a whole number: -1 gives "1 day
				// Remaining.", -3 gives "3 days Remaining." and 2 gives "Over due of 2 days.".
				if (cursor.getFloat(cursor.getColumnIndex("remining_days")) == -1) {
			    	notify.setContent(new DecimalFormat("##.##").format(-cursor.getFloat(cursor.getColumnIndex("remining_days"))) + " day Remaining.");
			    } else {
			    	try {
			    		if (cursor.getFloat(cursor.getColumnIndex("remining_days")) < -1) {
			    			notify.setContent(new DecimalFormat("##.##").format(-cursor.getFloat(cursor.getColumnIndex("remining_days"))) + " days Remaining.");
			    		} else if (cursor.getFloat(cursor.getColumnIndex("remining_days")) == 0) {
			    			notify.setContent("Service Date Reached.");
			    		} else if (cursor.getFloat(cursor.getColumnIndex("remining_days")) == 1) {
			    			notify.setContent("Over due of " + new DecimalFormat("##.##").format(cursor.getFloat(cursor.getColumnIndex("remining_days"))) + " day.");
			    		} else if (cursor.getFloat(cursor.getColumnIndex("remining_days")) > 1) {
			    			notify.setContent("Over due of " + new DecimalFormat("##.##").format(cursor.getFloat(cursor.getColumnIndex("remining_days"))) + " days.");
			    		}
			    	} catch (Throwable e) {
			    		cursor.close();
			    	}
			    }
			    notifications.add(notify);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// for km
		query = "SELECT K.moto_id, M.moto_name, K.prev_kms as current_kms, " + 
		            " (K.prev_kms - (S.service_kms + S.next_kms)) as extra_kms\n" +
		            "FROM (select MAX(service_kms), * from service GROUP BY moto_id) as S\n" +
			        "LEFT JOIN kms_log as K ON (K.moto_id = S.moto_id and K.current_kms = '')\n" +
			        "LEFT JOIN moto_type as M ON (M.id = S.moto_id)\n" + 
			        "WHERE ((K.prev_kms + " + mClass.getServiceKmsBefore() + ") >= (S.service_kms + S.next_kms)) " +
			        "GROUP BY K.moto_id";
		// extra_kms is the pending entry's start reading (the last one) minus the due reading of
		// the latest service by kms. For example, a service at 1000 with next_kms 500 and prev_kms
		// 1400 gives -100 and "100 kms Remaining". A row is included once prev_kms plus the
		// configured margin reaches 1500.
		cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do {
				Notify notify = new Notify();
				notify.setMotId(cursor.getInt(cursor.getColumnIndex("moto_id")));
				notify.setMotoName(cursor.getString(cursor.getColumnIndex("moto_name")));
				notify.setTitle(cursor.getString(cursor.getColumnIndex("moto_name")) + MilageHelper.serviceAlert);
				// The sign of extra_kms picks the text: below zero shows the distance left, zero
				// says the service reading is reached, above zero shows the overdue distance;
				// DecimalFormat "##.##" prints at most two decimals, so 100.0 shows as 100.
				if (cursor.getFloat(cursor.getColumnIndex("extra_kms")) < 0) {
			    	notify.setContent(new DecimalFormat("##.##").format(-cursor.getFloat(cursor.getColumnIndex("extra_kms"))) + " kms Remaining.");
			    } else if (cursor.getFloat(cursor.getColumnIndex("extra_kms")) == 0) {
			    	notify.setContent("Service Kms Reached.");
			    } else {
			    	try {
			    		if (cursor.getFloat(cursor.getColumnIndex("extra_kms")) > 0) {
			    			notify.setContent("Over due of " + new DecimalFormat("##.##").format(cursor.getFloat(cursor.getColumnIndex("extra_kms"))) + " kms.");
			    		}
			    	} catch (Throwable e) {
			    		cursor.close();
			    		db.close();
			    	}
			    }
			
				notifications.add(notify);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();

		// merge the notifications of the same moto into one
		for(int i=0;i<notifications.size();i++) {
			// For each later alert the inner loop looks for a kept one with the same vehicle id
			// and appends this content after a space; reaching the last kept alert without a match
			// adds it as new. A date alert "3 days Remaining." and a distance alert "100 kms
			// Remaining." for one vehicle become "3 days Remaining. 100 kms Remaining.". The first
			// alert is added directly, so the inner loop always has an element to scan.
			if(i != 0) {
				int size = finalNotifications.size();
				for(int j=0;j < size;j++) {
					if(finalNotifications.get(j).getMotId() == notifications.get(i).getMotId()) {
						finalNotifications.get(j).setContent(finalNotifications.get(j).getContent() + " " +  notifications.get(i).getContent());
						break;
					}
					if(j == finalNotifications.size() - 1) {
						finalNotifications.add(notifications.get(i));
						break;
					}
				}
			} else {
				finalNotifications.add(notifications.get(i));
			}
		}
		
		return finalNotifications;
	}
	
	/**
	 * Deletes every log entry of the vehicle and starts over with one open entry that has no start
	 * reading, the same state addMoto leaves a new vehicle in.
	 */
	public void resetMileageLog(int motoId) {
		SQLiteDatabase db;
		ContentValues cv = new ContentValues();
		db = this.getWritableDatabase();
		db.execSQL("DELETE FROM kms_log WHERE moto_id = " + motoId);

		cv.put("moto_id", motoId);
		cv.put("current_kms", "");
		db.insert("kms_log", null, cv);
		db.close();
	}

	/**
	 * Runs deleteMileage on each open entry of the vehicle. With a completed 1000 to 1300 and an
	 * open entry from 1300, the open row is removed and 1000 to 1300 becomes the open row, so one
	 * call takes back the latest fill-up.
	 */
	public void deletePendingMileages(int motoId) {
		String query = "SELECT MG.id, MG.prev_kms, MG.moto_id from kms_log as MG" +
				" LEFT JOIN moto_type as M ON (M.id = MG.moto_id)" +
				" WHERE MG.current_kms = '' and MG.moto_id = " + motoId;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					int mileageId = cursor.getInt(cursor.getColumnIndex("id"));
					int movId = cursor.getInt(cursor.getColumnIndex("moto_id"));
					float prevKms = cursor.getFloat(cursor.getColumnIndex("prev_kms"));
					
					deleteMileage(mileageId, movId, prevKms);
					
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// failures are ignored
		} finally {
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * Returns the vehicle with that id, or a new Moto with its defaults when none matches; if
	 * several rows match, the last one read wins.
	 */
	public Moto getMotoById(int motoId) {
		Moto moto = new Moto();
		
		String query = "SELECT * from moto_type WHERE id = " + motoId;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					moto.setMotoId(cursor.getInt(cursor.getColumnIndex("id")));
					moto.setMotoName(cursor.getString(cursor.getColumnIndex("moto_name")));
					moto.setRegNo(cursor.getString(cursor.getColumnIndex("moto_reg_no")));
					moto.setKmsUnit(cursor.getString(cursor.getColumnIndex("kms_unit")));
					moto.setFuelUnit(cursor.getString(cursor.getColumnIndex("fuel_unit")));
					moto.setImage(cursor.getBlob(cursor.getColumnIndex("moto_image")));
					moto.setCostUnit(cursor.getString(cursor.getColumnIndex("cost_unit")));
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// the values read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return moto;
	}
	
	/**
	 * Removes the vehicle's log entries and service records before the vehicle row itself, so no
	 * child rows are left with its id.
	 */
	public void deleteMoto(int motoId) {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		db.execSQL("DELETE FROM kms_log WHERE moto_id = " + motoId);
		db.execSQL("DELETE FROM service WHERE moto_id = " + motoId);
		db.execSQL("DELETE FROM moto_type WHERE id = " + motoId);
		db.close();
	}

	/**
	 * Returns MotoService objects for the vehicle, highest service reading first with the service
	 * date breaking ties, joined with the vehicle's unit names under the same aliases as the log
	 * queries.
	 */
	public List<Object> getServiceList(int motoId) {
		List<Object> serviceList = new ArrayList<Object>();

		String query = "SELECT S.*, M.kms_unit, M.fuel_unit as fuel_qty, M.cost_unit from service as S" +
				" LEFT JOIN moto_type as M ON (M.id = S.moto_id)" +
				" WHERE S.moto_id = " + motoId +
				" ORDER BY S.service_kms DESC, S.service_date DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		try {
			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					MotoService service = new MotoService();
					service.setServiceId(cursor.getInt(cursor.getColumnIndex("id")));
					service.setMotoId(cursor.getInt(cursor.getColumnIndex("moto_id")));
					service.setServiceKms(cursor.getFloat(cursor.getColumnIndex("service_kms")));
					service.setServiceDate(cursor.getString(cursor.getColumnIndex("service_date")));
					service.setNextKms(cursor.getInt(cursor.getColumnIndex("next_kms")));
					service.setNextDays(cursor.getInt(cursor.getColumnIndex("next_days")));
					service.setKmsQuantity(cursor.getString(cursor.getColumnIndex("kms_unit")));
					service.setFuelQuantity(cursor.getString(cursor.getColumnIndex("fuel_qty")));
					service.setCostQuantity(cursor.getString(cursor.getColumnIndex("cost_unit")));
					
					serviceList.add(service);
				} while (cursor.moveToNext());
			}
		} catch (Throwable e) {
			// rows read before the failure are still returned
		} finally {
			cursor.close();
			db.close();
		}

		return serviceList;
	}

	/**
	 * Removes all service records of one vehicle, leaving its log and vehicle row.
	 */
	public void deleteServicesForMoto(int motoId) {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		db.execSQL("DELETE FROM service WHERE moto_id = " + motoId);
		db.close();
	}
	
	/**
	 * Removes one service record by its id, whatever vehicle it belongs to.
	 */
	public void deleteService(int id) {
		SQLiteDatabase db;
		db = this.getWritableDatabase();
		db.execSQL("DELETE FROM service WHERE id = " + id);
		db.close();
	}
	
	/**
	 * MAX with bare columns takes next_kms, service_date and kms_unit from the service with the
	 * highest service_kms, so next_service is that reading plus its interval and next_date is its
	 * date plus next_days. The aggregate returns one row even with no services; next_date is then
	 * NULL and the empty string is returned. A service at 5000 with next_kms 1000 and kms_unit km
	 * gives "... or 6000 km which comes first".
	 */
	public String getNextServiceText(int motoId) {
		
		String query = "SELECT (MAX(S.service_kms) + S.next_kms) as next_service, date(S.service_date, '+'|| S.next_days ||' day') as next_date, M.kms_unit " +
				" FROM service as S" +
				" LEFT JOIN moto_type as M ON (M.id = S.moto_id)" +
				" WHERE S.moto_id = " + motoId;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		
		String nextServiceText = "";

		if (cursor.moveToFirst()) {
			do {
				if(cursor.getString(cursor.getColumnIndex("next_date")) != null) {
					// Parses SQLite's yyyy-MM-dd result and reprints it as day, short month name
					// in the default locale, and year.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat outFormat = new SimpleDateFormat("dd-MMM-yyyy");
					
					Date next_date = null;
					try {
						next_date = simpleDateFormat.parse(cursor.getString(cursor.getColumnIndex("next_date")));
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (Throwable e) {
						cursor.close();
						db.close();
					}
					
					nextServiceText = "Next Service on " + outFormat.format(next_date) + " or " +
							new DecimalFormat("##.##").format(cursor.getFloat(cursor.getColumnIndex("next_service"))) + " " +
							cursor.getString(cursor.getColumnIndex("kms_unit")) + " which comes first";
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		
		return nextServiceText;
	}

	/**
	 * Adds the image, registration and unit columns to moto_type for files at version 1. The NOT
	 * NULL columns carry defaults because SQLite's ALTER TABLE ADD needs one to fill the rows
	 * already present.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			int oldVersion,
			int newVersion) {
		
        if (oldVersion== 1) {
            if(newVersion > oldVersion) {
            	db.execSQL("ALTER TABLE moto_type ADD moto_image BLOB DEFAULT NULL");
            	db.execSQL("ALTER TABLE moto_type ADD moto_reg_no VARCHAR DEFAULT NULL");
        		db.execSQL("ALTER TABLE moto_type ADD kms_unit VARCHAR NOT NULL DEFAULT km");
        		db.execSQL("ALTER TABLE moto_type ADD fuel_unit VARCHAR NOT NULL DEFAULT ltr");
        		db.execSQL("ALTER TABLE moto_type ADD cost_unit VARCHAR NOT NULL DEFAULT INR");
            }
        }
    }

}
