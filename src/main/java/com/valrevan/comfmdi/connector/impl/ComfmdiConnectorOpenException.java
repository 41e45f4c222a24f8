/*
 * Checked exception for failures while opening a connector; open() in both shown RMI client
 * implementations declares it, and it adds no fields or behavior beyond the base connector
 * exception.
 */
package com.valrevan.comfmdi.connector.impl;

import com.valrevan.comfmdi.connector.ComfmdiConnectorException;

/**
 * Indicates error while opening comfmdi connector
 * 
 */
public class ComfmdiConnectorOpenException extends ComfmdiConnectorException {
    /**
     * Fixed serialization id, kept so serialized instances stay compatible while the class shape
     * does not change.
     */
    private static final long serialVersionUID = -2760690159583286593L;

    public ComfmdiConnectorOpenException() {
        super();
    }

    public ComfmdiConnectorOpenException(String message) {
        super(message);
    }

    public ComfmdiConnectorOpenException(Throwable cause) {
        super(cause);
    }

    public ComfmdiConnectorOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
