/*
 * Checked base exception for connector failures; it only passes message and cause to Exception,
 * and the open and close exceptions shown here extend it.
 */
package com.valrevan.comfmdi.connector;

/**
 * Comfmdi connector exception
 * 
 */
public class ComfmdiConnectorException extends Exception {
    private static final long serialVersionUID = 5711623901148301768L;

    public ComfmdiConnectorException() {
        super();
    }

    public ComfmdiConnectorException(String message) {
        super(message);
    }

    public ComfmdiConnectorException(Throwable cause) {
        super(cause);
    }

    public ComfmdiConnectorException(String message, Throwable cause) {
        super(message, cause);
    }

}
