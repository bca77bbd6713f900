/*
 * Binds one SQLiteDatabase to one table name and passes each call's arguments to the matching
 * SQLiteDatabase method, so a subclass only supplies the name.
 */
package com.selsario.memo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The four calls LogicCore makes on a table; each DAO names its own table.
 */
public class BaseDao {
	private final SQLiteDatabase db;
	private final String table;

	protected BaseDao(SQLiteDatabase db, String table) {
		this.db = db;
		this.table = table;
	}

	/**
	 * Returns the new row id, or -1 when SQLite reports a failure.
	 */
	public long insert(ContentValues values) {
		return db.insert(table, null, values);
	}

	public int update(ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	/**
	 * Uses no grouping or having clause; the caller owns the returned Cursor and must close it.
	 */
	public Cursor query(String[] columns, String whereClause, String[] whereArgs, String orderBy) {
		return db.query(table, columns, whereClause, whereArgs, null, null, orderBy);
	}
}
