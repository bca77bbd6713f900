/*
 * Unchecked exception whose message is either supplied by the caller or looked up from app string
 * resources for HTTP codes 401 and 405.
 */
package com.selsario.memo.exception;

import com.selsario.memo.FitMemoApp;
import com.selsario.memo.R;

public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1476943331079809893L;
	
	private String message;

	/**
	 * Any other code leaves message null, so getMessage falls back to the superclass message,
	 * which is also null here.
	 */
	public ServiceException(int httpResponseCode) {
		if(httpResponseCode == 401){
			message = FitMemoApp.getInstance().getString(R.string.serviceMaintain);
		}else if(httpResponseCode == 405){
			message = FitMemoApp.getInstance().getString(R.string.flowLack);
		}
	}
	
	public ServiceException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public String getMessage() {
		return message == null ? super.getMessage() : message;
	}
	
}
