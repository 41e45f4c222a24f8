/*
 * Checked exception for the package's service errors. Its four constructors pass the message and
 * cause straight to Exception. The unavailable, close and open exceptions all extend it.
 */
package com.valrevan.comfmdi.mfmd;

public class ComfmdiMfmdException extends Exception
{
    /**
     * Fixed serial version, so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -7811407058431039887L;

    public ComfmdiMfmdException()
    {
    }


    public ComfmdiMfmdException(String message)
    {
        super(message);
    }


    public ComfmdiMfmdException(Throwable cause)
    {
        super(cause);
    }


    public ComfmdiMfmdException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
