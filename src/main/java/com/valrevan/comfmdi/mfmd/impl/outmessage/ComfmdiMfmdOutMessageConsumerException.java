/*
 * Checked exception a consumer throws when handling a message, a list or an up check fails. The
 * service passes only its message on to the remote caller, inside a
 * ComfmdiMfmdMfmdOutMessageServiceException.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessage;

public class ComfmdiMfmdOutMessageConsumerException extends Exception
{
    private static final long serialVersionUID = -4106439474277957591L;


    public ComfmdiMfmdOutMessageConsumerException()
    {
    }


    public ComfmdiMfmdOutMessageConsumerException(String message)
    {
        super(message);
    }


    public ComfmdiMfmdOutMessageConsumerException(Throwable cause)
    {
        super(cause);
    }


    public ComfmdiMfmdOutMessageConsumerException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
