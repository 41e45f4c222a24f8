/*
 * Checked exception for failures while closing a connector; close() in both shown RMI client
 * implementations declares it, and it adds no fields or behavior beyond the base connector
 * exception.
 */
package com.valrevan.comfmdi.connector.impl;

import com.valrevan.comfmdi.connector.ComfmdiConnectorException;

/**
 * Indicates error while closing comfmdi connector
 * 
 */
public class ComfmdiConnectorCloseException extends ComfmdiConnectorException {
    /**
     * Fixed serialization id, kept so serialized instances stay compatible while the class shape
     * does not change.
     */
    private static final long serialVersionUID = 5740812669261007411L;

    public ComfmdiConnectorCloseException() {
        super();
    }

    public ComfmdiConnectorCloseException(String message) {
        super(message);
    }

    public ComfmdiConnectorCloseException(Throwable cause) {
        super(cause);
    }

    public ComfmdiConnectorCloseException(String message, Throwable cause) {
        super(message, cause);
    }
}
