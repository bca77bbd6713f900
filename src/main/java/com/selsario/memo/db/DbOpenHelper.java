/*
 * Opens the database named by the caller through SQLiteOpenHelper, which runs onCreate once, when
 * the file has no schema yet. onUpgrade does nothing, so raising the version leaves the existing
 * tables as they are.
 */
package com.selsario.memo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local database and creates its four tables. Each table's id is the local row id that
 * LogicCore reads back after an insert.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table names come from the DAO constants, so renaming one there renames the table created
		// here. AUTOINCREMENT keeps ids of deleted rows from being handed out again.
		db.execSQL("CREATE TABLE " + MemoDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, memo_id INTEGER, user_id INTEGER, version INTEGER, create_time INTEGER, modify_time INTEGER, content TEXT, status INTEGER, seq INTEGER, extra_info TEXT)");
		db.execSQL("CREATE TABLE " + OperationDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, function TEXT, params BLOB, status INTEGER)");
		db.execSQL("CREATE TABLE " + ResourceDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, resource_id INTEGER, version INTEGER, note_id INTEGER, create_time INTEGER, modify_time INTEGER, path TEXT, name TEXT, resource_type TEXT, status INTEGER, file_size INTEGER)");
		db.execSQL("CREATE TABLE " + MemberDao.TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, email TEXT, token TEXT, nickname TEXT, synversion INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
