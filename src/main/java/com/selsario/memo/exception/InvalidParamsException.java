/*
 * Unchecked exception thrown with a caller-supplied message when parameters are rejected.
 */
package com.selsario.memo.exception;

public class InvalidParamsException extends RuntimeException {

	private static final long serialVersionUID = 5837881323553918140L;

	public InvalidParamsException(String detailMessage) {
		super(detailMessage);
	}

}
