/*
 * Unchecked exception thrown with a caller-supplied message for operations that are not supported.
 */
package com.selsario.memo.exception;

public class UnSupportMethodException extends RuntimeException {

	private static final long serialVersionUID = 2444770683748130949L;

	public UnSupportMethodException(String detailMessage) {
		super(detailMessage);
	}

}
