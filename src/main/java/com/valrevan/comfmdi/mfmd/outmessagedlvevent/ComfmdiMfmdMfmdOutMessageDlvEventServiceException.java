/*
 * Reports failures of the delivery-event service; each of the four constructors forwards its
 * message and cause unchanged to the shared parent exception.
 */
package com.valrevan.comfmdi.mfmd.outmessagedlvevent;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdException;

public class ComfmdiMfmdMfmdOutMessageDlvEventServiceException extends ComfmdiMfmdException {

    /**
     * An explicit serial version keeps instances readable when they are serialized back to a
     * remote caller.
     */
    private static final long serialVersionUID = 878616597978601285L;


    public ComfmdiMfmdMfmdOutMessageDlvEventServiceException() {
        super();
    }

    public ComfmdiMfmdMfmdOutMessageDlvEventServiceException(String message) {
        super(message);
    }

    public ComfmdiMfmdMfmdOutMessageDlvEventServiceException(Throwable cause) {
        super(cause);
    }

    public ComfmdiMfmdMfmdOutMessageDlvEventServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
