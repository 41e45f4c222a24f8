/*
 * Checked exception for failed out-message connector calls; it extends the shared connector
 * exception and passes message and cause straight to it.
 */
package com.valrevan.comfmdi.connector.outmessage;

import com.valrevan.comfmdi.connector.ComfmdiConnectorException;

public class ComfmdiConnectorMfmdOutMessageServiceException extends
		ComfmdiConnectorException {

	/**
	 * Fixed serial id keeps serialized instances readable between builds as long as the class
	 * fields stay the same.
	 */
	private static final long serialVersionUID = -4990012970753668597L;

	public ComfmdiConnectorMfmdOutMessageServiceException() {
		super();
	}

	public ComfmdiConnectorMfmdOutMessageServiceException(String message) {
		super(message);
	}

	public ComfmdiConnectorMfmdOutMessageServiceException(Throwable cause) {
		super(cause);
	}

	public ComfmdiConnectorMfmdOutMessageServiceException(String message,
			Throwable cause) {
		super(message, cause);
	}

}
