/*
 * A narrower kind of the segment service exception, so any handler for that type also catches it.
 * Its four constructors only forward message and cause to the superclass.
 */
package com.valrevan.comfmdi.connector.outmessagesegment;

/**
 * 
 * Service unavailable exception.
 * 
 */
public class ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException extends ComfmdiConnectorMfmdOutMessageSegmentServiceException {

	private static final long serialVersionUID = -1612994386982859187L;

	public ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException() {
		super();
	}

	public ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException(String message) {
		super(message);
	}

	public ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException(Throwable cause) {
		super(cause);
	}
	
	public ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}

}
