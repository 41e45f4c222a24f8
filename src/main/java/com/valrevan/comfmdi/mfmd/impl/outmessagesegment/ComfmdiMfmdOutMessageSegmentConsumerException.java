/*
 * Checked exception a consumer throws when it cannot take a segment or list or answer isUp; the
 * service copies only its message into the service exception.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagesegment;

public class ComfmdiMfmdOutMessageSegmentConsumerException extends Exception {
	private static final long serialVersionUID = 758940960959744304L;

	public ComfmdiMfmdOutMessageSegmentConsumerException() {
		super();
	}

	public ComfmdiMfmdOutMessageSegmentConsumerException(String message) {
		super(message);
	}

	public ComfmdiMfmdOutMessageSegmentConsumerException(Throwable cause) {
		super(cause);
	}

	public ComfmdiMfmdOutMessageSegmentConsumerException(String message,
			Throwable cause) {
		super(message, cause);
	}
}
