/*
 * Binds BaseDao's calls to the operation table that DbOpenHelper creates.
 */
package com.selsario.memo.db;

import android.database.sqlite.SQLiteDatabase;

public class OperationDao extends BaseDao {
	public static final String TABLE = "operation";

	public OperationDao(SQLiteDatabase db) {
		super(db, TABLE);
	}
}
