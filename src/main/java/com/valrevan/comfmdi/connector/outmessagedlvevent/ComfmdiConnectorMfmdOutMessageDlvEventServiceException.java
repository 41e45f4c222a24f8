/*
 * Checked exception for failed delivery-event connector calls; it extends the shared connector
 * exception and hands message and cause straight to it.
 */
package com.valrevan.comfmdi.connector.outmessagedlvevent;

import com.valrevan.comfmdi.connector.ComfmdiConnectorException;

public class ComfmdiConnectorMfmdOutMessageDlvEventServiceException extends
		ComfmdiConnectorException {

	/**
	 * Fixed serial id keeps serialized instances readable between builds as long as the fields
	 * stay the same.
	 */
	private static final long serialVersionUID = 7747765943636486692L;

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceException() {
		super();
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceException(String message) {
		super(message);
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceException(Throwable cause) {
		super(cause);
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceException(String message,
			Throwable cause) {
		super(message, cause);
	}

}
