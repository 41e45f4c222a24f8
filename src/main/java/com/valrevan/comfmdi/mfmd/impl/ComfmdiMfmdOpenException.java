/*
 * Checked exception that open throws when no consumer is set, or when exporting to or binding in
 * the RMI registry fails. It carries the failure's message and cause.
 */
package com.valrevan.comfmdi.mfmd.impl;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdException;

public class ComfmdiMfmdOpenException extends ComfmdiMfmdException
{
    private static final long serialVersionUID = 7097498436843344210L;

    public ComfmdiMfmdOpenException()
    {
    }


    public ComfmdiMfmdOpenException(String message)
    {
        super(message);
    }


    public ComfmdiMfmdOpenException(Throwable cause)
    {
        super(cause);
    }


    public ComfmdiMfmdOpenException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
