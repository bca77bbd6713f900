/*
 * Binds BaseDao's calls to the member table that DbOpenHelper creates.
 */
package com.selsario.memo.db;

import android.database.sqlite.SQLiteDatabase;

public class MemberDao extends BaseDao {
	public static final String TABLE = "member";

	public MemberDao(SQLiteDatabase db) {
		super(db, TABLE);
	}
}
