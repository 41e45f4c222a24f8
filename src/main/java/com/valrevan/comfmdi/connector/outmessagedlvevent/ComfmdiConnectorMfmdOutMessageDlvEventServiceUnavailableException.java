/*
 * Marks the delivery-event service as unreachable; as a subclass of the delivery-event connector
 * exception, it is caught by any catch of that parent unless caught first.
 */
package com.valrevan.comfmdi.connector.outmessagedlvevent;

public class ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException extends
		ComfmdiConnectorMfmdOutMessageDlvEventServiceException {

	private static final long serialVersionUID = 1436843249031676892L;
	
	public ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException() {
		super();
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException(String message) {
		super(message);
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException(Throwable cause) {
		super(cause);
	}

	public ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException(String message,
			Throwable cause) {
		super(message, cause);
	}

}
