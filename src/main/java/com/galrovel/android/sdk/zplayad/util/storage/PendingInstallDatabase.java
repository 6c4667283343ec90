package com.galrovel.android.sdk.zplayad.util.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrovel.android.sdk.zplayad.util.model.PendingInstallRecord;

/**
 * The apps the ad SDK downloaded that wait to be installed, one row each. Column names are given
 * by the code; values are bound as arguments.
 */
public class PendingInstallDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "galrovel_zplayad.db";
	private static final String TABLE = "pending_install";

	PendingInstallDatabase(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " packagename TEXT, requestid TEXT, adid TEXT, requestbackdata TEXT, filepath TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public PendingInstallRecord findRecord(String column, String value) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, column + "=?",
				new String[] { value }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new PendingInstallRecord(cursor.getLong(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("requestid")),
					cursor.getString(cursor.getColumnIndex("adid")),
					cursor.getString(cursor.getColumnIndex("requestbackdata")),
					cursor.getString(cursor.getColumnIndex("filepath")));
		} finally {
			cursor.close();
			close();
		}
	}

	public void deleteRecord(String column, String value) {
		getWritableDatabase().delete(TABLE, column + "=?", new String[] { value });
		close();
	}
}
