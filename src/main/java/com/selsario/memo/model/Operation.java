/*
 * Serializable record of one named function call for a user. Its parameter count, types and values
 * sit in the nested Param, and its status is compared against the SUCCESS and FAIL constants.
 */
package com.selsario.memo.model;

import java.io.Serializable;

public class Operation implements Serializable {

	private static final long serialVersionUID = 4567348067507905652L;

	public static final int SUCCESS = 1;
	public static final int FAIL = 0;

	public int id;
	public int userId;
	public String function;
	public Param params;
	public int status;

	public Operation(int id, int userId, String function, Param params, int status) {
		this.id = id;
		this.userId = userId;
		this.function = function;
		this.params = params;
		this.status = status;
	}

	@SuppressWarnings("rawtypes")
	public static class Param implements Serializable {
		private static final long serialVersionUID = 5138471503900652816L;
		public int paramsCount;
		public Class[] paramsType;
		public Object[] paramsValue;
	}

}
