/*
 * Binds BaseDao's calls to the resource table that DbOpenHelper creates.
 */
package com.selsario.memo.db;

import android.database.sqlite.SQLiteDatabase;

public class ResourceDao extends BaseDao {
	public static final String TABLE = "resource";

	public ResourceDao(SQLiteDatabase db) {
		super(db, TABLE);
	}
}
