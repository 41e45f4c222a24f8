/*
 * Checked exception that close throws when unbinding from the RMI registry fails, carrying the
 * failure's message and cause. Callers can catch it on its own or as ComfmdiMfmdException. Its
 * constructors only forward to the superclass.
 */
package com.valrevan.comfmdi.mfmd.impl;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdException;

public class ComfmdiMfmdCloseException extends ComfmdiMfmdException
{
    private static final long serialVersionUID = 1562042699379763702L;

    public ComfmdiMfmdCloseException()
    {
    }


    public ComfmdiMfmdCloseException(String message)
    {
        super(message);
    }


    public ComfmdiMfmdCloseException(Throwable cause)
    {
        super(cause);
    }


    public ComfmdiMfmdCloseException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
