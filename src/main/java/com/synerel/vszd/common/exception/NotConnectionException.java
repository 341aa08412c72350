/*
 * Checked exception for a missing network connection; its only constructor always uses the shared
 * not-connected message.
 */
package com.synerel.vszd.common.exception;

public class NotConnectionException extends Exception {

	public NotConnectionException() {
		super(ExceptionDefine.NETWORK_NOTCONNECTION_MSG);
	}

}
