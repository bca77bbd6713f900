/*
 * Stores and loads memos, queued operations, members and resources in one SQLite database. Model
 * objects become ContentValues for inserts and updates, and cursor columns are mapped back into
 * model objects on reads. One lazily built instance opens the database once and shares that handle
 * with four DAOs, one per table. Memo extras are stored as JSON text and operation parameters as
 * Java-serialized blobs. A resource that has a server id is soft-deleted by setting its status to
 * 0, and getResources(int) leaves those rows out.
 */
package com.selsario.memo.controler;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.db.DbOpenHelper;
import com.selsario.memo.db.MemberDao;
import com.selsario.memo.db.MemoDao;
import com.selsario.memo.db.OperationDao;
import com.selsario.memo.db.ResourceDao;
import com.selsario.memo.model.Member;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.MemoExtras;
import com.selsario.memo.model.Operation;
import com.selsario.memo.model.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicCore {
    private MemoDao memoDao;
    private OperationDao operationDao;
    private ResourceDao resourceDao;
    private MemberDao memberDao;
    /**
     * Holds the one shared instance; it stays null until the first getInstance call builds it.
     */
    private static LogicCore instance;

    /**
     * The first call builds the instance, which also opens the database; later calls return the
     * same object. The null check and the assignment run without synchronization.
     */
    public static LogicCore getInstance() {
        if (null == instance) {
            instance = new LogicCore();
        }
        return instance;
    }

    /**
     * FitMemoApp.getInstance() must already return the application context here. The database
     * fitmemo.sqlite is opened writable at schema version 1, and that same handle goes to all four
     * DAOs, so every table shares one connection.
     */
    private LogicCore() {
        DbOpenHelper helper = new DbOpenHelper(FitMemoApp.getInstance(), "fitmemo.sqlite", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();

        memoDao = new MemoDao(db);
        operationDao = new OperationDao(db);
        resourceDao = new ResourceDao(db);
        memberDao = new MemberDao(db);

    }

    /**
     * 目前该函数什么都不做
     */
    public void deleteDB() {
    }

    // 插入 备忘录
    public int createMemo(Memo m) {
        // Create and modify times get the same timestamp, so a new memo reads as unmodified until
        // modifyMemo runs. The id column is not put, so the database assigns it. The returned row
        // id is narrowed to int and is not written back into m.id.
        m.createTime = System.currentTimeMillis();
        m.modifyTime = m.createTime;
        ContentValues value = new ContentValues();
        value.put("memo_id", m.memoId);
        value.put("user_id", m.userId);
        value.put("version", m.version);
        value.put("create_time", m.createTime);
        value.put("modify_time", m.modifyTime);
        value.put("content", m.content);
        value.put("status", m.status);
        value.put("seq", m.seq);
        // extras must be non-null. Its toString result is stored as text, and the getters later
        // parse that text as a JSON object.
        value.put("extra_info", m.extras.toString());
        long id = memoDao.insert(value);
        return (int) id;
    }

    // 修改备忘录
    public void modifyMemo(Memo m) {
        // A null memo is ignored. The row is matched by m.id, so m must come from a getter or have
        // its id set from createMemo's return value.
        if (null != m) {
            // Only modify_time gets a new value; create_time and every other column are written
            // back from the object as they stand.
            m.modifyTime = System.currentTimeMillis();
            ContentValues value = new ContentValues();
            String whereClause = "id=?";
            String[] whereArgs = new String[]{String.valueOf(m.id)};
            value.put("memo_id", m.memoId);
            value.put("user_id", m.userId);
            value.put("version", m.version);
            value.put("create_time", m.createTime);
            value.put("modify_time", m.modifyTime);
            value.put("content", m.content);
            value.put("status", m.status);
            value.put("seq", m.seq);
            value.put("extra_info", m.extras.toString());
            memoDao.update(value, whereClause, whereArgs);
        }
    }


    // 删除 备忘录
    public void deleteMemo(Memo m) {
        // Removes the row outright by m.id, and m must not be null. No resources or operations are
        // touched by this call.
        String whereClause = "id=?";
        String[] whereArgs = new String[]{String.valueOf(m.id)};
        memoDao.delete(whereClause, whereArgs);
    }


    /**
     * Returns null unless exactly one row has this id; the cursor is closed on both paths, so a
     * count of 0 or of 2 gives null.
     */
    public Memo getMemoById(int id) {
        Memo m = null;
        // The cursor indexes below follow this array: 0 is id, 6 is content and 9 is extra_info.
        // Reordering the array breaks every getInt and getString call that reads the row.
        String[] columns = new String[]{"id", "memo_id",
                "user_id", "version",
                "create_time", "modify_time",
                "content", "status",
                "seq", "extra_info"};
        String whereClause = "id=?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        String orderBy = null;

        Cursor c = memoDao.query(columns, whereClause, whereArgs, orderBy);

        if (c.getCount() == 1) {
            c.moveToNext();
            MemoExtras extras = new MemoExtras();
            // If extra_info is not valid JSON, the exception is swallowed and extras keeps
            // whatever MemoExtras' constructor set. Keys missing from valid JSON fall back to -1.
            try {
                JSONObject jo = new JSONObject(c.getString(9));
                extras.color = jo.optInt(MemoExtras.KEY_COLOR, -1);
                extras.alarmTime = jo.optLong(MemoExtras.KEY_ALARM_TIME, -1);

            } catch (JSONException e) {

            }
            m = new Memo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c
                    .getLong(4), c.getLong(5), c.getString(6), c.getInt(7),
                    c.getInt(8), extras);
            c.close();
        } else {
            c.close();
        }
        return m;
    }

    /**
     * Lists every memo of the user in ascending seq order, whatever its status; an unknown user
     * yields an empty list.
     */
    public ArrayList<Memo> getMemos(int userId) {
        String[] columns = new String[]{"id", "memo_id",
                "user_id", "version",
                "create_time", "modify_time",
                "content", "status",
                "seq", "extra_info"};
        String whereClause = "user_id=?";
        String[] whereArgs = new String[]{String.valueOf(userId)};
        String orderBy = "seq ASC";

        Cursor c = memoDao.query(columns, whereClause, whereArgs, orderBy);
        ArrayList<Memo> memoList = new ArrayList<Memo>();
        // The cursor starts before the first row, so one moveToNext per getCount iteration visits
        // rows 0 to count-1 in order.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            MemoExtras extras = new MemoExtras();
            try {
                JSONObject jo = new JSONObject(c.getString(9));
                extras.color = jo.optInt(MemoExtras.KEY_COLOR, -1);
                extras.alarmTime = jo.optLong(MemoExtras.KEY_ALARM_TIME, -1);
            } catch (JSONException e) {
            }
            Memo memo = new Memo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getInt(7),
                    c.getInt(8), extras);
            memoList.add(memo);
        }
        c.close();
        return memoList;
    }

    /**
     * Uses the same mapping as getMemos(int) but keeps only rows whose status equals the given
     * value.
     */
    public ArrayList<Memo> getMemos(int userId, int status) {
        String[] columns = new String[]{"id", "memo_id",
                "user_id", "version",
                "create_time", "modify_time",
                "content", "status",
                "seq", "extra_info"};
        String whereClause = "user_id=? AND "
                + "status=?";
        String[] whereArgs = new String[]{String.valueOf(userId),
                String.valueOf(status)};
        String orderBy = "seq ASC";

        Cursor c = memoDao.query(columns, whereClause, whereArgs, orderBy);
        ArrayList<Memo> memoList = new ArrayList<Memo>();
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            MemoExtras extras = new MemoExtras();
            try {
                JSONObject jo = new JSONObject(c.getString(9));
                extras.color = jo.optInt(MemoExtras.KEY_COLOR, -1);
                extras.alarmTime = jo.optLong(MemoExtras.KEY_ALARM_TIME, -1);

            } catch (JSONException e) {

            }
            Memo memo = new Memo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getInt(7),
                    c.getInt(8), extras);
            memoList.add(memo);
        }
        c.close();
        return memoList;
    }

    /**
     * Uses the same mapping but keeps rows whose status differs from the given value. For example,
     * status 2 returns the user's memos with status 0, 1, 3 and any other value except 2.
     */
    public ArrayList<Memo> getMemosExceptStatus(int userId, int status) {
        String[] columns = new String[]{"id", "memo_id",
                "user_id", "version",
                "create_time", "modify_time",
                "content", "status",
                "seq", "extra_info"};
        String whereClause = "user_id=? AND "
                + "status!=?";
        String[] whereArgs = new String[]{String.valueOf(userId),
                String.valueOf(status)};
        String orderBy = "seq ASC";

        Cursor c = memoDao.query(columns, whereClause, whereArgs, orderBy);
        ArrayList<Memo> memoList = new ArrayList<Memo>();
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            MemoExtras extras = new MemoExtras();
            try {
                JSONObject jo = new JSONObject(c.getString(9));
                extras.color = jo.optInt(MemoExtras.KEY_COLOR, -1);
                extras.alarmTime = jo.optLong(MemoExtras.KEY_ALARM_TIME, -1);

            } catch (JSONException e) {

            }
            Memo memo = new Memo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getInt(7),
                    c.getInt(8), extras);
            memoList.add(memo);
        }
        c.close();
        return memoList;
    }

    /**
     * args[0] must be the function name as a String, and the remaining arguments become the
     * parameters. A call with no arguments fails, because paramsCount would be -1. For
     * insertOperation("f", 7, "a.png"), paramsCount is 2, paramsType is {Integer, String} because
     * primitives arrive boxed, and paramsValue holds 7 and "a.png". A null parameter makes
     * getClass throw.
     */
    public Operation insertOperation(Object... args) {
        Operation.Param params = new Operation.Param();
        params.paramsCount = args.length - 1;
        params.paramsType = new Class<?>[params.paramsCount];
        params.paramsValue = new Object[params.paramsCount];
        for (int i = 0; i < params.paramsCount; i++) {
            params.paramsType[i] = args[i + 1].getClass();
            params.paramsValue[i] = args[i + 1];
        }
        // The operation is recorded for the current user with status FAIL and a provisional id of
        // -1, which the insert below replaces.
        Operation oper = new Operation(-1, FitMemoApp.getInstance().appState.currentUserId,
                (String) args[0], params, Operation.FAIL);
        // oper is typed Operation, so Java picks the Operation overload here rather than recursing
        // into this varargs method. The inserted row id is copied back into oper.
        oper.id = LogicCore.getInstance().insertOperation(oper);
        // When insertOperation(Operation) returns -1, for example because params could not be
        // serialized, the caller gets null rather than an Operation with id -1.
        if (oper.id == -1) {
            return null;
        }
        return oper;
    }

    /**
     * Loads the user's operations still marked FAIL, unordered, rebuilding each Param from the
     * serialized params blob in column 3.
     */
    public ArrayList<Operation> getFailOperation(int userId) {
        ArrayList<Operation> operList = new ArrayList<Operation>();
        String[] column = new String[]{"id",
                "user_id",
                "function",
                "params",
                "status"};
        String whereClause = "user_id=? AND "
                + "status=?";
        String[] whereArgs = new String[]{String.valueOf(userId),
                String.valueOf(Operation.FAIL)};
        String orderBy = null;
        Cursor c = operationDao.query(column, whereClause, whereArgs, orderBy);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            Operation.Param params = null;

            // A blob that cannot be deserialized leaves params null, and that row is skipped
            // without being deleted. The same row is therefore read and skipped again on every
            // later call.
            try {
                byte[] blob = c.getBlob(3);
                ByteArrayInputStream bis = new ByteArrayInputStream(blob);
                ObjectInputStream os = new ObjectInputStream(bis);
                params = (Operation.Param) os.readObject();
            } catch (StreamCorruptedException e) {
            } catch (IOException e) {
            } catch (ClassNotFoundException e) {
            }
            if (params != null) {
                Operation oper = new Operation(c.getInt(0), c.getInt(1),
                        c.getString(2), params, c.getInt(4));
                operList.add(oper);
            }
        }
        c.close();
        return operList;
    }

    /**
     * Returns -1 for a null operation or params that cannot be serialized; otherwise returns the
     * new row id narrowed to int.
     */
    public int insertOperation(Operation oper) {

        if (null == oper) {
            return -1;
        }
        // id is not put, so the database assigns a new row even when oper already has an id.
        ContentValues value = new ContentValues();
        value.put("user_id", oper.userId);
        value.put("function", oper.function);
        value.put("status", oper.status);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // oper.params and every value inside it must be serializable. An IOException here
            // returns -1 before any row is written.
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(oper.params);

        } catch (IOException e) {
            return -1;
        }
        value.put("params", bos.toByteArray());
        long id = operationDao.insert(value);
        return (int) id;
    }

    /**
     * Rewrites every column of the row whose id equals oper.id. A null operation is ignored, and a
     * failure to serialize params returns without updating anything.
     */
    public void updateOperation(Operation oper) {
        if (null != oper) {
            ContentValues value = new ContentValues();
            value.put("user_id", oper.userId);
            value.put("function", oper.function);
            value.put("status", oper.status);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream os = new ObjectOutputStream(bos);
                os.writeObject(oper.params);

            } catch (IOException e) {
                return;
            }
            value.put("params", bos.toByteArray());
            // The id is an int, so putting it straight into the clause gives, for example, id=12
            // and needs no whereArgs.
            String whereClause = "id=" + oper.id;
            operationDao.update(value, whereClause, null);
        }
    }

    /**
     * Removes the operation row outright by id; a null operation is ignored.
     */
    public void deleteOperation(Operation oper) {
        if (null != oper) {
            String whereClause = "id=" + oper.id;
            operationDao.delete(whereClause, null);
        }
    }

    /**
     * Looks up a member by local row id and returns null when no row matches. If several rows
     * match, only the first is used.
     */
    public Member getMember(int id) {
        Member mem = null;
        String[] columns = new String[]{"id",
                "user_id", "email",
                "token", "nickname",
                "synversion"};
        String whereClause = "id=?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        String orderBy = null;
        Cursor c = memberDao.query(columns, whereClause, whereArgs, orderBy);
        if (c.getCount() > 0) {
            c.moveToNext();
            mem = new Member(c.getInt(0), c.getInt(1), c.getString(2),
                    c.getString(3), c.getString(4), c.getInt(5));
        }
        c.close();
        return mem;
    }

    /**
     * Updates every member column of the row matched by local id; a null member is ignored.
     */
    public void updateMember(Member mem) {
        if (null != mem) {
            ContentValues value = new ContentValues();
            value.put("user_id", mem.userId);
            value.put("email", mem.email);
            value.put("token", mem.token);
            value.put("nickname", mem.nickName);
            value.put("synversion", mem.synVersion);
            String whereClause = "id=" + mem.id;
            memberDao.update(value, whereClause, null);
        }
    }

    /**
     * Returns -1 for null, otherwise the new row id narrowed to int; mem.id is not used.
     */
    public int createMember(Member mem) {
        if (null == mem) {
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put("user_id", mem.userId);
        value.put("email", mem.email);
        value.put("token", mem.token);
        value.put("nickname", mem.nickName);
        value.put("synversion", mem.synVersion);
        return (int) memberDao.insert(value);
    }

    /**
     * Works like getMember but matches the user_id column. When several rows share a user_id, the
     * first row the query returns wins.
     */
    public Member getMemberByUserId(int userId) {
        Member mem = null;
        String[] columns = new String[]{"id",
                "user_id", "email",
                "token", "nickname",
                "synversion"};
        String whereClause = "user_id=?";
        String[] whereArgs = new String[]{String.valueOf(userId)};
        String orderBy = null;
        Cursor c = memberDao.query(columns, whereClause, whereArgs, orderBy);
        if (c.getCount() > 0) {
            c.moveToNext();
            mem = new Member(c.getInt(0), c.getInt(1), c.getString(2),
                    c.getString(3), c.getString(4), c.getInt(5));
        }
        c.close();

        return mem;
    }

    /**
     * Returns -1 for null, otherwise the new row id narrowed to int. res.id is not put, so the
     * database assigns the id.
     */
    public int createResource(Resource res) {
        if (null == res) {
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put("resource_id", res.resourceId);
        value.put("version", res.version);
        value.put("note_id", res.noteId);
        value.put("create_time", res.createTime);
        value.put("modify_time", res.modifyTime);
        value.put("path", res.path);
        value.put("name", res.name);
        value.put("resource_type", res.type);
        value.put("status", res.status);
        value.put("file_size", res.fileSize);
        long id = resourceDao.insert(value);
        return (int) id;
    }

    /**
     * Lists a memo's resources by note_id and leaves out rows with status 0, the value
     * deleteResource uses to mark a resource deleted.
     */
    public ArrayList<Resource> getResources(int id) {

        ArrayList<Resource> resList = new ArrayList<Resource>();
        String[] columns = new String[]{"id",
                "resource_id",
                "version", "note_id",
                "create_time",
                "modify_time", "path",
                "name", "resource_type",
                "status",
                "file_size"};
        String whereClause = "note_id=? AND "
                + "status!=?";
        String[] whereArgs = new String[]{String.valueOf(id), String.valueOf(0)};
        String orderBy = null;
        Cursor c = resourceDao.query(columns, whereClause, whereArgs, orderBy);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            // Cursor index 3 (note_id) is passed before index 2 (version); the other arguments
            // follow the columns array in order. Every Resource read in this class passes them the
            // same way.
            Resource res = new Resource(c.getInt(0), c.getInt(1), c.getInt(3),
                    c.getInt(2), c.getLong(4), c.getLong(5), c.getString(6),
                    c.getString(7), c.getString(8), c.getInt(9), c.getInt(10));
            resList.add(res);
        }
        c.close();
        return resList;
    }

    /**
     * Matches note_id and an exact status. Unlike getResources(int), this returns status 0 rows
     * when 0 is asked for.
     */
    public ArrayList<Resource> getResources(int memoId, int status) {
        ArrayList<Resource> resList = new ArrayList<Resource>();
        String[] columns = new String[]{"id",
                "resource_id",
                "version", "note_id",
                "create_time",
                "modify_time", "path",
                "name", "resource_type",
                "status",
                "file_size"};
        String whereClause = "note_id=? AND "
                + "status=?";
        String[] whereArgs = new String[]{String.valueOf(memoId), String.valueOf(status)};
        String orderBy = null;
        Cursor c = resourceDao.query(columns, whereClause, whereArgs, orderBy);
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToNext();
            Resource res = new Resource(c.getInt(0), c.getInt(1), c.getInt(3),
                    c.getInt(2), c.getLong(4), c.getLong(5), c.getString(6),
                    c.getString(7), c.getString(8), c.getInt(9), c.getInt(10));
            resList.add(res);
        }
        c.close();
        return resList;
    }

    /**
     * Returns the first resource with this local id, or null when there is none.
     */
    public Resource getResource(int id) {
        Resource res = null;
        String[] columns = new String[]{"id",
                "resource_id",
                "version", "note_id",
                "create_time",
                "modify_time", "path",
                "name", "resource_type",
                "status",
                "file_size"};
        String whereClause = "id=?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        String orderBy = null;
        Cursor c = resourceDao.query(columns, whereClause, whereArgs, orderBy);
        if (c.getCount() > 0) {
            c.moveToNext();
            res = new Resource(c.getInt(0), c.getInt(1), c.getInt(3), c.getInt(2),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getString(7),
                    c.getString(8), c.getInt(9), c.getInt(10));
        }
        c.close();

        return res;
    }

    /**
     * Finds a resource by its stored path, bound as a whereArgs string. If several rows share a
     * path, only the first returned is used.
     */
    public Resource getResourceByResPath(String resPath) {
        Resource res = null;
        String[] columns = new String[]{"id",
                "resource_id",
                "version", "note_id",
                "create_time",
                "modify_time", "path",
                "name", "resource_type",
                "status",
                "file_size"};
        String whereClause = "path=?";
        String[] whereArgs = new String[]{resPath};
        String orderBy = null;
        Cursor c = resourceDao.query(columns, whereClause, whereArgs, orderBy);
        if (c.getCount() > 0) {
            c.moveToNext();
            res = new Resource(c.getInt(0), c.getInt(1), c.getInt(3), c.getInt(2),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getString(7),
                    c.getString(8), c.getInt(9), c.getInt(10));
        }
        c.close();

        return res;
    }

    /**
     * Matches the resource_id column rather than the local id. With serverId -1, any row still
     * holding resource_id -1 can match, and only the first is returned.
     */
    public Resource getResourceByServerId(int serverId) {
        Resource res = null;
        String[] columns = new String[]{"id",
                "resource_id",
                "version", "note_id",
                "create_time",
                "modify_time", "path",
                "name", "resource_type",
                "status",
                "file_size"};
        String whereClause = "resource_id=?";
        String[] whereArgs = new String[]{String.valueOf(serverId)};
        String orderBy = null;
        Cursor c = resourceDao.query(columns, whereClause, whereArgs, orderBy);
        if (c.getCount() > 0) {
            c.moveToNext();
            res = new Resource(c.getInt(0), c.getInt(1), c.getInt(3), c.getInt(2),
                    c.getLong(4), c.getLong(5), c.getString(6), c.getString(7),
                    c.getString(8), c.getInt(9), c.getInt(10));
        }
        c.close();

        return res;
    }

    /**
     * Writes every column back to the row matched by local id; a null resource is ignored.
     */
    public void updateResource(Resource res) {
        if (null == res) {
            return;
        }
        ContentValues value = new ContentValues();
        value.put("resource_id", res.resourceId);
        value.put("version", res.version);
        value.put("note_id", res.noteId);
        value.put("create_time", res.createTime);
        value.put("modify_time", res.modifyTime);
        value.put("path", res.path);
        value.put("name", res.name);
        value.put("resource_type", res.type);
        value.put("status", res.status);
        value.put("file_size", res.fileSize);
        String whereClause = "id=" + res.id;
        resourceDao.update(value, whereClause, null);
    }

    public void deleteResource(Resource res) {
        if (res == null) {
            return;
        }
        // Rows never synced to the server, or already marked deleted, are removed outright;
        // otherwise the row is only marked with status 0.
        if (res.resourceId == -1 || res.status == 0) {
            String whereClause = "id="
                    + res.id;
            resourceDao.delete(whereClause, null);
        } else {
            // Only the status column is changed; every other column keeps its stored value.
            ContentValues value = new ContentValues();
            value.put("status", 0);
            String whereClause = "id="
                    + res.id;
            resourceDao.update(value, whereClause, null);
        }
    }

    /**
     * Walks the memo's resources whose status is not already 0. A status 3 resource goes through
     * deleteResource, so it is removed if resource_id is -1 and otherwise set to 0. A status 1
     * resource is set to 0 through a full update, and any other status is left alone. For example,
     * resources with status 3 (resource_id -1), 1 and 2 end up deleted, at 0 and unchanged.
     */
    public void deleteResourceInMemo(int id) {
        ArrayList<Resource> resList = LogicCore.getInstance().getResources(id);
        for (Resource res : resList) {
            if (res.status == 3) {
                deleteResource(res);
            } else if (res.status == 1) {
                res.status = 0;
                updateResource(res);
            }
        }
    }
}
