/*
 * Declares the remote contract for handing out-message delivery events to a service, either singly
 * or as a list. It also defines a boolean status query and a ping. Since it extends
 * java.rmi.Remote, every method declares RemoteException.
 */
package com.valrevan.comfmdi.mfmd.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ComfmdiMfmdMfmdOutMessageDlvEventService extends Remote {

    void processMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent outMessageDlvEventREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

    /**
     * The list is raw, so nothing at compile time stops non-event elements from being passed.
     */
    void processMfmdOutMessageDlvEventList(List outMessageDlvEventListREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

    boolean isUp() throws RemoteException, ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

    /**
     * This signals trouble through the shared unavailable exception, while the other methods use
     * this service's own exception.
     */
    void ping() throws RemoteException, ComfmdiMfmdUnavailableException;

}
