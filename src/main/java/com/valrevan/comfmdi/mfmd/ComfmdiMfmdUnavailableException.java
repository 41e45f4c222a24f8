/*
 * Checked exception thrown by ping while the service is marked unavailable. That is before open
 * succeeds and from the start of close onwards. It adds nothing to ComfmdiMfmdException except its
 * type.
 */
package com.valrevan.comfmdi.mfmd;

public class ComfmdiMfmdUnavailableException extends ComfmdiMfmdException
{
    private static final long serialVersionUID = -5263122166513164574L;

    public ComfmdiMfmdUnavailableException()
    {
    }


    public ComfmdiMfmdUnavailableException(String message)
    {
        super(message);
    }


    public ComfmdiMfmdUnavailableException(Throwable cause)
    {
        super(cause);
    }


    public ComfmdiMfmdUnavailableException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
