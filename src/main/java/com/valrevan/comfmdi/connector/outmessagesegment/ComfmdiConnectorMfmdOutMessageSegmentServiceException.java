/*
 * Signals a failure of the outbound message segment service. Its constructors only pass a message
 * and/or cause to the connector exception superclass, so it adds no state of its own.
 */
package com.valrevan.comfmdi.connector.outmessagesegment;

import com.valrevan.comfmdi.connector.ComfmdiConnectorException;

/**
 * 
 * Service exception.
 * 
 */
public class ComfmdiConnectorMfmdOutMessageSegmentServiceException extends ComfmdiConnectorException {

	private static final long serialVersionUID = 7408686023180865239L;
	
	public ComfmdiConnectorMfmdOutMessageSegmentServiceException() {
		super();
	}

	public ComfmdiConnectorMfmdOutMessageSegmentServiceException(String message) {
		super(message);
	}

	public ComfmdiConnectorMfmdOutMessageSegmentServiceException(Throwable cause) {
		super(cause);
	}
	
	public ComfmdiConnectorMfmdOutMessageSegmentServiceException(String message, Throwable cause) {
		super(message, cause);
	}

}
