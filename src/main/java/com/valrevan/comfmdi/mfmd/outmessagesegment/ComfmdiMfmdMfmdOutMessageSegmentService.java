/*
 * Declares the remote contract for handing out-message segments to a service, either singly or in
 * a list. It also offers a boolean status query and a ping. As a java.rmi.Remote interface, each
 * method declares RemoteException.
 */
package com.valrevan.comfmdi.mfmd.outmessagesegment;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface ComfmdiMfmdMfmdOutMessageSegmentService extends Remote {

    void processMfmdOutMessageSegment(ComfmdiMfmdOutMessageSegment outMessageSegmentREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageSegmentServiceException;

    /**
     * The raw List leaves element types unchecked, so callers must supply segment objects.
     */
    void processMfmdOutMessageSegmentList(List outMessageSegmentListREQ)
            throws RemoteException, ComfmdiMfmdMfmdOutMessageSegmentServiceException;

    boolean isUp() throws RemoteException, ComfmdiMfmdMfmdOutMessageSegmentServiceException;

    /**
     * Ping reports failure with the shared unavailable exception rather than the segment service
     * exception used by the other methods.
     */
    void ping() throws RemoteException, ComfmdiMfmdUnavailableException;

}
