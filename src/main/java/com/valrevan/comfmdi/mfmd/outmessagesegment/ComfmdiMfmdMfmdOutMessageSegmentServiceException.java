/*
 * Reports failures of the segment service; the four constructors hand message and cause straight
 * to the shared parent exception.
 */
package com.valrevan.comfmdi.mfmd.outmessagesegment;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdException;

public class ComfmdiMfmdMfmdOutMessageSegmentServiceException extends ComfmdiMfmdException {

    /**
     * A fixed serial version gives serialized instances a stable form across remote calls.
     */
    private static final long serialVersionUID = 90778808040459029L;


    public ComfmdiMfmdMfmdOutMessageSegmentServiceException() {
        super();
    }

    public ComfmdiMfmdMfmdOutMessageSegmentServiceException(String message) {
        super(message);
    }

    public ComfmdiMfmdMfmdOutMessageSegmentServiceException(Throwable cause) {
        super(cause);
    }

    public ComfmdiMfmdMfmdOutMessageSegmentServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
