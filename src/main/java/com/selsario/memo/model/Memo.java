/*
 * Serializable memo entity whose audio state is worked out at call time. It asks LogicCore for the
 * resources tied to its local id and falls back to its own flag and path. A nested comparator
 * orders memos by seq.
 */
package com.selsario.memo.model;

import com.selsario.memo.controler.LogicCore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class Memo implements Serializable {
	private static final long serialVersionUID = 9013374558122072366L;
	public int id;
	public int memoId;
	public int userId;
	public int version;
	public String content;
	public MemoExtras extras;
	public int status;
	public int seq;
	public long createTime;
	public long modifyTime;
	private String audioPath;
	private boolean isAudio;

	public Memo(int id, int memoId, int userId, int version, long createTime, long modifyTime, String content, int status, int seq, MemoExtras extras) {
		this.id = id;
		this.memoId = memoId;
		this.userId = userId;
		this.version = version;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		// A null content becomes an empty string and a null extras becomes a default MemoExtras,
		// so readers can use content and extras.color without null checks.
		this.content = content == null ? "" : content;
		this.status = status;
		this.seq = seq;
		this.extras = extras == null ? new MemoExtras() : extras;
	}

	public Memo(int id, int memoId, int userId, int version, long createTime, long modifyTime, String content, int status, int seq, MemoExtras extras, boolean isAudio) {
		this(id, memoId, userId, version, createTime, modifyTime, content, status, seq, extras);
		this.isAudio = isAudio;
	}
	
	public boolean isAudioMemo(){
		ArrayList<Resource> list = LogicCore.getInstance().getResources(this.id);
		// Any attached resource makes the memo count as audio, even when isAudio is false.
		return list.size() > 0 || isAudio;
	}
	
	public String getAudioPath(){
		ArrayList<Resource> list = LogicCore.getInstance().getResources(this.id);
		// The stored audioPath is returned unless exactly one resource exists. With zero, or with
		// two or more, resources, the first resource's path is not used.
		return list.size() == 1 ? list.get(0).path : this.audioPath;
	}
	
	public void setAudioPath(String path){
		this.audioPath = path;
	}
	
	/**
	 * Orders memos by their seq value
	 */
	public static class MemoComparator implements Comparator<Memo> {

		public MemoComparator() {

		}

		public int compare(Memo object1, Memo object2) {
			// Subtraction gives ascending seq order. For example, seq 5 against seq 2 yields 3, so
			// the memo with seq 2 sorts first.
			return object1.seq - object2.seq;
		}
	}
}
