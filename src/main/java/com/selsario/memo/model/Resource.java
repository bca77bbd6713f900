/*
 * Serializable record of a stored file with its location, name, type, size, version and
 * timestamps, set through a single constructor. Memo reads path from the resources LogicCore
 * returns for it when it looks up its audio file.
 */
package com.selsario.memo.model;

import java.io.Serializable;

public class Resource implements Serializable {
	private static final long serialVersionUID = 6480848938112011683L;
	public int id;
	public int resourceId;
	public int noteId;
	public int version;
	public long createTime;
	public long modifyTime;
	public String path;
	public String name;
	public String type;
	public int status;
	public long fileSize;

	public Resource(int id, int resourceId, int noteId, int version,
			long createTime, long modifyTime, String path, String name,
			String type, int status, long fileSize) {
		this.id = id;
		this.resourceId = resourceId;
		this.noteId = noteId;
		this.version = version;
		this.createTime = createTime;
		this.modifyTime = modifyTime;
		this.path = path;
		this.name = name;
		this.type = type;
		this.status = status;
		this.fileSize = fileSize;
	}
}
