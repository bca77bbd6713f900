/*
 * Tests LogicCore's storage calls on the app's SQLite database for memos, queued operations,
 * members and resources. Each test writes rows through the singleton and reads them back. Some
 * checks use subList on query results, so they depend on rows the database already holds before
 * the test adds its own.
 */
package com.selsario.memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.selsario.memo.model.Member;
import com.selsario.memo.model.Memo;
import com.selsario.memo.model.Operation;
import com.selsario.memo.model.Resource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: what LogicCore stores, reads, updates and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest extends MemoTestBase {

	private static List<Integer> ids(List<Memo> memos) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Memo memo : memos) {
			ids.add(memo.id);
		}
		return ids;
	}

	@Test
	public void memosAreCreatedReadModifiedAndDeleted() {
		Memo late = addMemo("late", 1, 30, 2);
		Memo early = addMemo("early", 1, 20, 4);
		Memo done = addMemo("done", 8, 10, 5);
		Memo read = core().getMemoById(early.id);
		assertEquals("early", read.content);
		assertEquals(4, read.extras.color);
		assertEquals(20, read.seq);
		assertEquals(read.createTime, read.modifyTime);
		// The expected order follows seq, with early (20) before late (30), not the order of
		// creation. The status 8 memo is left out.
		assertEquals(List.of(early.id, late.id), ids(core().getMemos(-1, 1)));
		assertTrue(ids(core().getMemos(-1)).containsAll(List.of(done.id, early.id, late.id)));
		// Seven existing rows are expected to sort ahead of the two new open memos, which land at
		// indices 7 and 8.
		assertEquals(List.of(early.id, late.id), ids(core().getMemosExceptStatus(-1, 8)).subList(7, 9));
		read.content = "changed";
		read.status = 8;
		core().modifyMemo(read);
		assertEquals("changed", core().getMemoById(early.id).content);
		// Once its status is 8, the changed memo sorts after done because seq 10 comes before 20.
		// Two older status 8 rows are expected ahead of both.
		assertEquals(List.of(done.id, early.id), ids(core().getMemos(-1, 8)).subList(2, 4));
		core().deleteMemo(read);
		assertNull(core().getMemoById(early.id));
	}

	@Test
	public void operationsKeepTheirParamsAndUnreadableOnesAreDropped() {
		// Variable arguments are stored with their count, boxed types and values. A new operation
		// counts as failed right away.
		Operation oper = core().insertOperation("f", 5, "a");
		core().insertOperation("g");
		List<Operation> failed = core().getFailOperation(-1);
		assertEquals(oper.id, failed.get(0).id);
		assertEquals("f", failed.get(0).function);
		assertEquals(2, failed.get(0).params.paramsCount);
		assertArrayEquals(new Class[] { Integer.class, String.class }, failed.get(0).params.paramsType);
		assertArrayEquals(new Object[] { 5, "a" }, failed.get(0).params.paramsValue);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("fitmemo.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues broken = new ContentValues();
		// Replaces the second operation's stored params with bytes that can't be read back. The
		// next query is then expected to drop that row rather than return it.
		broken.put("params", new byte[] { 1, 2, 3 });
		db.update("operation", broken, "id=?", new String[] { String.valueOf(failed.get(1).id) });
		db.close();
		assertEquals(1, core().getFailOperation(-1).size());
		// Setting SUCCESS takes the operation out of the failed list, and setting FAIL puts it
		// back.
		oper.status = Operation.SUCCESS;
		core().updateOperation(oper);
		assertEquals(0, core().getFailOperation(-1).size());
		oper.status = Operation.FAIL;
		core().updateOperation(oper);
		assertEquals(1, core().getFailOperation(-1).size());
		core().deleteOperation(oper);
		assertEquals(0, core().getFailOperation(-1).size());
	}

	@Test
	public void membersAreReadByIdAndUserId() {
		// The second argument is the user id that getMemberByUserId looks up below.
		Member member = new Member(-1, 77, "a@example.com", "token", "Ann", 3);
		member.id = core().createMember(member);
		assertEquals("Ann", core().getMember(member.id).nickName);
		member.synVersion = 4;
		core().updateMember(member);
		Member read = core().getMemberByUserId(77);
		assertEquals(member.id, read.id);
		assertEquals("token", read.token);
		assertEquals(4, read.synVersion);
		assertNull(core().getMember(member.id + 1));
		assertNull(core().getMemberByUserId(78));
	}

	@Test
	public void resourcesAreFoundByMemoPathAndServerId() {
		// The asserts tie the arguments to fields: 900 is the server id, 12 the noteId, 2 the
		// version, 3 the status the filtered query matches, and 100 the file size.
		Resource res = new Resource(-1, 900, 12, 2, 5, 6, "/a.m4a", "a.m4a", "audio/mp4", 3, 100);
		res.id = core().createResource(res);
		Resource read = core().getResourceByResPath("/a.m4a");
		assertEquals(res.id, read.id);
		assertEquals(12, read.noteId);
		assertEquals(2, read.version);
		assertEquals(100, read.fileSize);
		assertEquals(res.id, core().getResourceByServerId(900).id);
		assertEquals(res.id, core().getResources(12).get(0).id);
		assertEquals(res.id, core().getResources(12, 3).get(0).id);
		read.status = 1;
		core().updateResource(read);
		// getResources(12, 3) filters on status, so the row now at status 1 is no longer found.
		assertEquals(0, core().getResources(12, 3).size());
		assertEquals(1, core().getResource(res.id).status);
		assertNull(core().getResourceByResPath("/b.m4a"));
	}

	@Test
	public void deletingRemovesUnsyncedResourcesAndMarksSyncedOnes() {
		int local = core().createResource(new Resource(-1, -1, 12, 1, 0, 0, "/local", "l", "audio/mp4", 3, 0));
		int synced = core().createResource(new Resource(-1, 900, 12, 1, 0, 0, "/synced", "s", "audio/mp4", 3, 0));
		int changed = core().createResource(new Resource(-1, 901, 12, 1, 0, 0, "/changed", "c", "audio/mp4", 1, 0));
		int other = core().createResource(new Resource(-1, 902, 12, 1, 0, 0, "/other", "o", "audio/mp4", 2, 0));
		// A resource with no server id (-1) is removed outright. The synced ones at status 3 and 1
		// drop to 0, and the one at status 2 is left unchanged.
		core().deleteResourceInMemo(12);
		assertNull(core().getResource(local));
		assertEquals(0, core().getResource(synced).status);
		assertEquals(0, core().getResource(changed).status);
		assertEquals(2, core().getResource(other).status);
		// Only the status 2 row is expected, so the plain query leaves out rows marked 0.
		assertEquals(1, core().getResources(12).size());
		// deleteResource removes the row even though it has a server id.
		core().deleteResource(core().getResource(synced));
		assertNull(core().getResource(synced));
	}
}
