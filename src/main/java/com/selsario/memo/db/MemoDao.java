/*
 * Binds BaseDao's calls to the memo table that DbOpenHelper creates.
 */
package com.selsario.memo.db;

import android.database.sqlite.SQLiteDatabase;

public class MemoDao extends BaseDao {
	public static final String TABLE = "memo";

	public MemoDao(SQLiteDatabase db) {
		super(db, TABLE);
	}
}
