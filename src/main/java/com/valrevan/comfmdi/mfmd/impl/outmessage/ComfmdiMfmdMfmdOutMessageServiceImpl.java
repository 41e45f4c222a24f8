/*
 * Publishes an object over RMI that forwards remote message calls to a local consumer. The
 * constructor stores the consumer and builds the registry URL. open exports the object on the
 * given port and binds it under that URL, and close unbinds and unexports it. The unavailable flag
 * is shared by open, close and ping. It starts true, turns false only after a successful open, and
 * turns true again at the start of close. Remote callers can therefore use ping to learn whether
 * the service is live.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessage;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdCloseException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageServiceException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

public class ComfmdiMfmdMfmdOutMessageServiceImpl implements ComfmdiMfmdMfmdOutMessageService
{
    /**
     * Read by ping. It is set true by the constructor and by close, and set false only at the end
     * of a successful open.
     */
    protected boolean unavailable;
    /**
     * Target of every remote message call; it must be non-null before open will proceed.
     */
    protected ComfmdiMfmdOutMessageConsumer comfmdiMfmdOutMessageConsumer;

    protected String host;
    protected int port;
    protected String serviceName;
    protected String serviceBindUrl;


    public ComfmdiMfmdMfmdOutMessageServiceImpl(
            ComfmdiMfmdOutMessageConsumer comfmdiMfmdOutMessageConsumer,
            String host,
            int port,
            String serviceName
        )
    {
        this.comfmdiMfmdOutMessageConsumer = comfmdiMfmdOutMessageConsumer;

        this.host = host;
        this.port = port;
        this.serviceName = serviceName;

        // Example: host "localhost", port 1099 and service "out" give "//localhost:1099/out". The
        // same port is also the one open exports the object on.
        this.serviceBindUrl = "//" + this.host + ':' + this.port + '/' + this.serviceName;

        unavailable = true;
    }


    public void open() throws ComfmdiMfmdOpenException
    {
        // Checked first so that a service with no consumer is never exported, since every remote
        // call delegates to the consumer.
        if ( null == this.comfmdiMfmdOutMessageConsumer)
            throw new ComfmdiMfmdOpenException("Can not init comfmdi mfmd mfmd out message service: comfmdi out message consumer is not set");

        // bind service to rmi
        try
        {
            // Exporting makes the object reachable on this port. It must come before rebind, which
            // registers the exported reference.
            UnicastRemoteObject.exportObject(this, this.port);
            try
            {
                // rebind replaces any object already bound under this URL instead of failing.
                Naming.rebind(this.serviceBindUrl, this);
            }
            catch (MalformedURLException | RemoteException e)
            {
                // Undoes the export so a failed bind leaves no object listening, then rethrows to
                // the outer handlers.
                UnicastRemoteObject.unexportObject(this, true);
                throw e;
            }
        }
        catch (MalformedURLException e)
        {
            throw new ComfmdiMfmdOpenException("Can not bind comfmdi mfmd mfmd out message service to rmi: " + e.getMessage(), e);
        }
        catch (RemoteException e)
        {
            throw new ComfmdiMfmdOpenException("Can not bind comfmdi mfmd mfmd out message service to rmi: " + e.getMessage(), e);
        }

        // Reached only when both export and bind succeeded, so ping keeps failing after any failed
        // open.
        unavailable = false;
    }


    public void close() throws ComfmdiMfmdCloseException
    {
        // Set first so that ping reports unavailable even if unbinding then fails.
        unavailable = true;

        //unbind from rmi;
        try
        {
            // If unbind throws, the unexport below is skipped and the object stays exported.
            Naming.unbind(serviceBindUrl);
            UnicastRemoteObject.unexportObject(this, true);
        }
        catch (MalformedURLException e)
        {
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd out message service from rmi: " + e.getMessage(), e);
        }
        catch (NotBoundException e)
        {
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd out message service from rmi: " + e.getMessage(), e);
        }
        catch (RemoteException e)
        {
            throw new ComfmdiMfmdCloseException("Can not unbind comfmdi mfmd mfmd out message service from rmi: " + e.getMessage(), e);
        }
    }


    public void processMfmdOutMessage(ComfmdiMfmdOutMessage comfmdiMfmdOutMessage) throws ComfmdiMfmdMfmdOutMessageServiceException
    {
        try
        {
            // Consumer failures reach the remote caller as a service exception that carries only
            // the consumer exception's message.
            this.comfmdiMfmdOutMessageConsumer.consumeComfmdiMfmdOutMessage(comfmdiMfmdOutMessage);
        }
        catch (ComfmdiMfmdOutMessageConsumerException e)
        {
            throw new ComfmdiMfmdMfmdOutMessageServiceException(e.getMessage());
        }
    }


    public void processMfmdOutMessageList(List comfmdiMfmdOutMessageList) throws ComfmdiMfmdMfmdOutMessageServiceException
    {
        try
        {
            // The list is handed over as received; its elements are not checked here.
            this.comfmdiMfmdOutMessageConsumer.consumeComfmdiMfmdOutMessageList(comfmdiMfmdOutMessageList);
        }
        catch (ComfmdiMfmdOutMessageConsumerException e)
        {
            throw new ComfmdiMfmdMfmdOutMessageServiceException(e.getMessage());
        }
    }


    public boolean isUp() throws ComfmdiMfmdMfmdOutMessageServiceException
    {
        try
        {
            // Reports the consumer's own state, independent of the unavailable flag that ping
            // checks.
            return this.comfmdiMfmdOutMessageConsumer.isUp();
        } catch (ComfmdiMfmdOutMessageConsumerException e)
        {
            throw new ComfmdiMfmdMfmdOutMessageServiceException(e.getMessage());
        }


    }


    public void ping() throws ComfmdiMfmdUnavailableException
    {
        // Returns normally only between a successful open and the start of close.
        if (unavailable)
            throw new ComfmdiMfmdUnavailableException();
    }
}
