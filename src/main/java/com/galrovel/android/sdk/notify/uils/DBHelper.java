package com.galrovel.android.sdk.notify.uils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The push SDK's database: events waiting to be reported, and the downloaded apk files. */
public class DBHelper extends SQLiteOpenHelper {

	private static final String EVENT_TABLE = "event";
	private static final String FILE_TABLE = "fileandnotification";

	private DBHelper(Context context) {
		super(context, "galrovel_notify.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + EVENT_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemid TEXT, event TEXT)");
		db.execSQL("CREATE TABLE " + FILE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemid TEXT, filepath TEXT, pkgname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void insertItemIntoEventTable(Context context, String id, String event) {
		insert(context, EVENT_TABLE, new String[] {"itemid", "event"}, new String[] {id, event});
	}

	public static void insertItemIntoFileAndNotificationTable(Context context, String id, String filePath, String pkgName) {
		insert(context, FILE_TABLE, new String[] {"itemid", "filepath", "pkgname"}, new String[] {id, filePath, pkgName});
	}

	private static void insert(Context context, String table, String[] columns, String[] values) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columns.length; i++) {
			row.put(columns[i], values[i]);
		}
		DBHelper helper = new DBHelper(context);
		helper.getWritableDatabase().insert(table, null, row);
		helper.close();
	}

	/** The stored events, oldest first, each as {row id, item id, event}. */
	public static List<String[]> getEvents(Context context) {
		DBHelper helper = new DBHelper(context);
		Cursor cursor = helper.getReadableDatabase().query(EVENT_TABLE, new String[] {"_id", "itemid", "event"}, null, null, null, null, "_id");
		List<String[]> events = new ArrayList<String[]>();
		while (cursor.moveToNext()) {
			events.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
		}
		cursor.close();
		helper.close();
		return events;
	}

	/** Deletes the events up to the given row id. */
	public static void deleteEvents(Context context, String lastId) {
		DBHelper helper = new DBHelper(context);
		helper.getWritableDatabase().delete(EVENT_TABLE, "_id<=?", new String[] {lastId});
		helper.close();
	}
}
