/*
 * Checked exception for consumer failures; the service catches it and rethrows only its message
 * inside the service exception, so any cause set here stays on the server.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent;

public class ComfmdiMfmdOutMessageDlvEventConsumerException extends Exception {

    private static final long serialVersionUID = -8920881557409445159L;

    public ComfmdiMfmdOutMessageDlvEventConsumerException() {
    }

    public ComfmdiMfmdOutMessageDlvEventConsumerException(String s) {
        super(s);
    }

    public ComfmdiMfmdOutMessageDlvEventConsumerException(Throwable throwable) {
        super(throwable);
    }

    public ComfmdiMfmdOutMessageDlvEventConsumerException(String s, Throwable throwable) {
        super(s, throwable);
    }
}
