/*
 * Carries processing and status failures from the out-message service, with the four standard
 * constructors passing message and cause unchanged to the shared parent exception.
 */
package com.valrevan.comfmdi.mfmd.outmessage;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdException;

public class ComfmdiMfmdMfmdOutMessageServiceException extends ComfmdiMfmdException {

    /**
     * A fixed serial version keeps the serialized form stable when instances travel back across a
     * remote call.
     */
    private static final long serialVersionUID = 8011515459312178712L;


    public ComfmdiMfmdMfmdOutMessageServiceException() {
        super();
    }

    public ComfmdiMfmdMfmdOutMessageServiceException(String message) {
        super(message);
    }

    public ComfmdiMfmdMfmdOutMessageServiceException(Throwable cause) {
        super(cause);
    }

    public ComfmdiMfmdMfmdOutMessageServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
