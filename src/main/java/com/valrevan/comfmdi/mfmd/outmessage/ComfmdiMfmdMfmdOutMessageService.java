/*
 * Declares the remote contract for sending out-message objects to a service one at a time or as a
 * list, plus two liveness checks. Because it extends java.rmi.Remote, every method must declare
 * RemoteException.
 */
package com.valrevan.comfmdi.mfmd.outmessage;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ComfmdiMfmdMfmdOutMessageService extends Remote {

    void processMfmdOutMessage(ComfmdiMfmdOutMessage outMessageREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageServiceException;

    /**
     * The raw List means element types are not checked at compile time, so callers must pass
     * out-message objects themselves.
     */
    void processMfmdOutMessageList(List outMessageListREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageServiceException;

    boolean isUp() throws RemoteException, ComfmdiMfmdMfmdOutMessageServiceException;

    /**
     * Unlike isUp, ping fails with the shared unavailable exception rather than this service's own
     * exception.
     */
    void ping() throws RemoteException, ComfmdiMfmdUnavailableException;

}
