/*
 * Marks the out-message service as unreachable. Because it extends the connector out-message
 * exception, a catch of the parent also catches it, so catch it first to handle it apart.
 */
package com.valrevan.comfmdi.connector.outmessage;

public class ComfmdiMfmdMfmdOutMessageServiceUnavailableException extends
		ComfmdiConnectorMfmdOutMessageServiceException {

	private static final long serialVersionUID = -2768425010010921853L;
	
	public ComfmdiMfmdMfmdOutMessageServiceUnavailableException() {
		super();
	}

	public ComfmdiMfmdMfmdOutMessageServiceUnavailableException(String message) {
		super(message);
	}

	public ComfmdiMfmdMfmdOutMessageServiceUnavailableException(Throwable cause) {
		super(cause);
	}

	public ComfmdiMfmdMfmdOutMessageServiceUnavailableException(String message,
			Throwable cause) {
		super(message, cause);
	}

}
