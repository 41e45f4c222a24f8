/*
 * Exposes a delivery-event consumer over Java RMI: the constructor records the consumer and the
 * registry address, open exports the object on the given port and binds it under a URL, and close
 * unbinds and unexports it. Remote calls to the two process methods and isUp go straight to the
 * consumer, and consumer failures are rethrown as the service exception. The unavailable flag is
 * the only state that open and close change, and ping reads it. The expected order is construct,
 * open, serve calls, then close.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdCloseException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventService;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

public class ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl
        implements ComfmdiMfmdMfmdOutMessageDlvEventService {

    /**
     * Starts true and is cleared only at the end of a successful open; close sets it again.
     */
    protected boolean unavailable;
    protected ComfmdiMfmdOutMessageDlvEventConsumer comfmdiMfmdOutMessageDlvEventConsumer;
    protected String host;
    protected int port;
    protected String serviceName;
    protected String serviceBindUrl;

    public ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl(ComfmdiMfmdOutMessageDlvEventConsumer outMessageDlvEventConsumer, String host, int port, String serviceName) {
        this.comfmdiMfmdOutMessageDlvEventConsumer = outMessageDlvEventConsumer;
        this.host = host;
        this.port = port;
        this.serviceName = serviceName;
        // For host "localhost", port 1099 and service name "dlv" this yields
        // "//localhost:1099/dlv", the name used by both rebind and unbind.
        this.serviceBindUrl = "//" + host + ":" + port + "/" + serviceName;
        unavailable = true;
    }

    public void open() throws ComfmdiMfmdOpenException {
        // Checked before exporting, so a missing consumer fails open before anything is exported
        // or bound.
        if (this.comfmdiMfmdOutMessageDlvEventConsumer == null) {
            throw new ComfmdiMfmdOpenException("Can not init comfmdi mfmd mfmd dlv event service: comfmdi dlv event consumer is not set");
        }
        try {
            // The same port is used to export this object and, through serviceBindUrl, to reach
            // the registry.
            UnicastRemoteObject.exportObject(this, this.port);
            try {
                Naming.rebind(this.serviceBindUrl, this);
            } catch (MalformedURLException | RemoteException e) {
                // Undoes the export when binding fails so the object is not left listening without
                // a registry entry; the original exception then reaches the outer handlers.
                UnicastRemoteObject.unexportObject(this, true);
                throw e;
            }
        } catch (MalformedURLException e){
            throw new ComfmdiMfmdOpenException("Can not bind comfmdi mfmd mfmd dlv event service to rmi: " + e.getMessage(), e);
        } catch (RemoteException e){
            throw new ComfmdiMfmdOpenException("Can not bind comfmdi mfmd mfmd dlv event service to rmi: " + e.getMessage(), e);
        }
        // Reached only when export and bind both succeeded.
        this.unavailable = false;
    }

    public void close() throws ComfmdiMfmdCloseException {
        // Set first so ping reports unavailable even if unbinding then fails.
        this.unavailable = true;
        try {
            Naming.unbind(this.serviceBindUrl);
            UnicastRemoteObject.unexportObject(this, true);
        } catch (MalformedURLException e){
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd dlv event service from rmi: " + e.getMessage(), e);
        } catch (NotBoundException e) {
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd dlv event service from rmi: " + e.getMessage(), e);
        } catch (RemoteException e){
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd dlv event service from rmi: " + e.getMessage(), e);
        }
    }

    public void processMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent) throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException {
        try {
            this.comfmdiMfmdOutMessageDlvEventConsumer.consumeComfmdiMfmdOutMessageDlvEvent(comfmdiMfmdOutMessageDlvEvent);
        } catch (ComfmdiMfmdOutMessageDlvEventConsumerException e) {
            // Only the consumer's message is carried into the service exception.
            throw new ComfmdiMfmdMfmdOutMessageDlvEventServiceException(e.getMessage());
        }
    }

    public void processMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList) throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException {
        try {
            this.comfmdiMfmdOutMessageDlvEventConsumer.consumeComfmdiMfmdOutMessageDlvEventList(comfmdiMfmdOutMessageDlvEventList);
        } catch (ComfmdiMfmdOutMessageDlvEventConsumerException e) {
            throw new ComfmdiMfmdMfmdOutMessageDlvEventServiceException(e.getMessage());
        }
    }

    public boolean isUp() throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException {
        try {
            return this.comfmdiMfmdOutMessageDlvEventConsumer.isUp();
        } catch (ComfmdiMfmdOutMessageDlvEventConsumerException e) {
            throw new ComfmdiMfmdMfmdOutMessageDlvEventServiceException(e.getMessage());
        }
    }

    /**
     * Answers without touching the consumer, unlike isUp; it succeeds only between a successful
     * open and the next close.
     */
    public void ping() throws ComfmdiMfmdUnavailableException {
        if (this.unavailable) {
            throw new ComfmdiMfmdUnavailableException();
        }
    }
}
