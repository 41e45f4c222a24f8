/*
 * Connects to a remote delivery-event service over RMI and forwards single events, event lists and
 * status checks to it. Every forwarding call and ping first gets the stub from the inner locator,
 * which keeps one cached stub per URL, pings it before reuse and repeats Naming.lookup when the
 * ping fails or after reinit. open and close switch the locator's stopped flag; while it is set,
 * forwarding calls fail with the unavailable exception before any network access and ping reports
 * false. Remote and service errors are logged and wrapped in the connector dlv event exception,
 * while the unavailable exception is logged and passed on as is.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessagedlvevent;

import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorCloseException;
import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorOpenException;
import com.valrevan.comfmdi.connector.outmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventService;
import com.valrevan.comfmdi.connector.outmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventServiceException;
import com.valrevan.comfmdi.connector.outmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventService;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Category;

/**
 * RMI client for comfmdi mfmd mfmd out message dlv event service, processes comfmdi out message dlv events from mfmd
 * 
 */
public class ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl implements ComfmdiConnectorMfmdOutMessageDlvEventService {

    /**
     * Logger given by the caller; every failure below is logged here before the method throws or
     * returns false.
     */
    protected Category cat;

    /**
     * Holds the service URL, the cached stub and the stopped flag; remote access happens only
     * through its getService.
     */
    protected ChannelMessageServiceLocator locator;

    /**
     * @param cat
     * @param host
     * @param port
     * @param serviceName - service name
     */
    public ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl(Category cat, String host, int port, String serviceName) {
        this.cat = cat;
        // Builds the URL only; the first lookup is deferred to the first call that needs the
        // service.
        locator = new ChannelMessageServiceLocator(host, port, serviceName);
    }

    /**
     * Reinits rmiserver parameters of comfmdimfmdoutmessagedlvevent service
     * 
     * @param host - rmiserver host
     * @param port - rmiserver port
     * @param serviceName - comfmdimfmdoutmessagedlvevent service name
     * 
     * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException
     */
    public synchronized void reinit(String host, int port, String serviceName)
        throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException {
        // Forwards to the locator, which drops the cached stub so the next call looks up the new
        // address; a call that already fetched a stub keeps using that one.
        locator.reinit(host, port, serviceName);
    }

    /**
     * Opens connector
     * 
     */
    public void open() throws ComfmdiConnectorOpenException {
        // Clears the stopped flag so the locator may hand out a stub again; the flag is initially
        // clear, so the service is usable even before open.
        locator.start();
    }

    /**
     * Closes connector
     * 
     */
    public void close() throws ComfmdiConnectorCloseException {
        // Sets the stopped flag; every later getService throws until open clears it, and the
        // cached stub stays stored but is not returned.
        locator.stop();
    }

    /**
     * Processes comfmdi dlv event from mfmd
     * 
     * @param comfmdiMfmdOutMessageDlvEvent - comfmdi mfmd dlv event
     * 
     * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException
     */
    @Override
    public void processMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent)
        throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException {

        try {
            // Can wait while another thread holds the locator for a ping or lookup; the remote
            // call below runs without that lock.
            ComfmdiMfmdMfmdOutMessageDlvEventService service = locator.getService();
            service.processMfmdOutMessageDlvEvent(comfmdiMfmdOutMessageDlvEvent);
        } catch (ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException ex) {
            cat.error("Can not process comfmdi mfmd dlv event: " + ex.getMessage(), ex);
            // Passed on unchanged, so the caller still sees that the service could not be reached
            // at all, as opposed to a failed call.
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageDlvEventServiceException ex) {
            cat.error("Can not process comfmdi mfmd dlv event: " + ex.getMessage(), ex);
            // Both service exceptions and RMI transport errors end up as the connector exception,
            // keeping the original as cause.
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException(
                "Can not process comfmdi mfmd dlv event: " + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not process comfmdi mfmd dlv event: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException(
                "Can not process comfmdi mfmd dlv event: " + ex.getMessage(), ex);
        }
    }

    /**
     * Processes list of comfmdi dlv events from mfmd
     * 
     * @param comfmdiMfmdOutMessageDlvEventList - mfmd comfmdi dlv event list
     * 
     * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException
     */
    @Override
    public void processMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList)
        throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException {

        try {
            // Uses the same stub lookup and error mapping as the single-event call; the raw list
            // goes to the remote side as given.
            ComfmdiMfmdMfmdOutMessageDlvEventService service = locator.getService();
            service.processMfmdOutMessageDlvEventList(comfmdiMfmdOutMessageDlvEventList);
        } catch (ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException ex) {
            cat.error("Can not process comfmdi mfmd dlv event list: " + ex.getMessage(), ex);
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageDlvEventServiceException ex) {
            cat.error("Can not process comfmdi mfmd dlv event list: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException(
                "Can not process comfmdi mfmd dlv event list: " + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not process comfmdi mfmd dlv event list: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException(
                "Can not process comfmdi mfmd dlv event list: " + ex.getMessage(), ex);
        }
    }

    /**
     * Checks for connector service state
     * 
     * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException
     * 
     * @return true - if connector is started, false - otherwise
     */
    @Override
    public boolean isUp() throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException {
        try {
            ComfmdiMfmdMfmdOutMessageDlvEventService service = locator.getService();
            // Returns the remote service's own state report; ping below only checks that a stub
            // can be obtained.
            return service.isUp();
        } catch (ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageDlvEventServiceException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException("Can not check up: " + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceException("Can not check up: " + ex.getMessage(), ex);
        }
    }

    /**
     * Pings connector
     * 
     * @return true - if ping to service successful, false - otherwise
     */
    public boolean ping() {
        try {
            // getService either pings a cached stub or performs a lookup, so true means one of
            // those just worked; any exception, including a stopped locator, results in false.
            return locator.getService() != null;
        } catch (Exception ex) {
            cat.error("Can not ping comfmdi mfmd mfmd dlv event service: " + ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Keeps the RMI stub for one URL and decides when to fetch it again; reinit, getService,
     * locateService and isServiceLocated lock this object, so pings and lookups are serialized
     * across threads.
     */
    private class ChannelMessageServiceLocator {

        private volatile String serviceUrl;

        /**
         * Cached stub; null forces a Naming.lookup on the next getService.
         */
        private volatile ComfmdiMfmdMfmdOutMessageDlvEventService service;

        /**
         * Volatile and set without the object lock, so start and stop do not wait behind a lookup;
         * the change is seen at the next isServiceLocated.
         */
        private volatile boolean stopped = false;

        /**
         * Monitor taken around the lookup; reinit and stop also notify on it.
         */
        private Object locatingLock = new Object();

        /**
         * @param host
         * @param port
         * @param serviceName
         */
        public ChannelMessageServiceLocator(String host, int port, String serviceName) {
            serviceUrl = "rmi://" + host + ":" + port + "/" + serviceName;

        }

        public synchronized void reinit(String host, int port, String serviceName)
            throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException {
            // A malformed result is only noticed later, when Naming.lookup fails and locateService
            // throws the unavailable exception.
            serviceUrl = "rmi://" + host + ":" + port + "/" + serviceName;
            // Forces relocation of service on the next getService call
            service = null;
            synchronized (locatingLock) {
                locatingLock.notify();
            }
        }

        /**
         * Locates service
         * 
         * @return service
         * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException
         */
        public synchronized ComfmdiMfmdMfmdOutMessageDlvEventService getService()
            throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException {
            // Throws if stopped; otherwise false means there is no cached stub or the cached one
            // failed its ping and was discarded.
            if (!isServiceLocated()) {
                locateService();
            }
            // Holds the stub that just passed its ping or the one just looked up, because any
            // lookup failure has thrown before this line.
            return service;
        }

        private synchronized void locateService()
            throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException {
            synchronized (locatingLock) {
                // Checks again under the locating lock; the cache is null by now, so this proceeds
                // to the lookup, unless stop was called meanwhile, in which case it throws.
                if (!isServiceLocated()) {
                    cat.info("Waiting until connection to comfmdi mfmd mfmd dlv event service (" + serviceUrl
                        + ") recover...");
                    try {
                        // Asks the RMI registry named in the URL for the stub; the field is
                        // assigned only when lookup and cast both succeed.
                        service = (ComfmdiMfmdMfmdOutMessageDlvEventService) Naming.lookup(serviceUrl);
                        cat.info("Comfmdi mfmd mfmd dlv event service (" + serviceUrl + ") located");
                    } catch (Throwable t) {
                        cat.error("Can not locate comfmdi mfmd mfmd dlv event service (" + serviceUrl
                            + "): exception is: " + t.getClass().getName() + ": " + t.getMessage());
                        // Catches every Throwable, for example a bad URL, a registry that cannot
                        // be reached or a stub of another type, and reports it as unavailable with
                        // the original cause; the cache remains null.
                        throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException(
                            "Can not locate comfmdi mfmd mfmd dlv event service: " + t.getMessage(), t);
                    }
                }
            }
        }

        /**
         * Checking locator state
         * 
         * @return true - if service located, false - otherwise
         * 
         * @throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException
         */
        private synchronized boolean isServiceLocated()
            throws ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException {
            // Checked before the cache, so a stopped locator refuses even a stub that would still
            // answer.
            if (stopped) {
                cat.info("Locator stopped, returning with exception");
                throw new ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException(
                    "Can not locate comfmdi mfmd mfmd dlv event service (" + serviceUrl + "), locator stopped");
            }
            if (service == null) {
                return false;
            }
            try {
                // Each reuse of a cached stub costs this one remote ping.
                service.ping();
                return true;
            } catch (ComfmdiMfmdUnavailableException ex) {
                cat.error("Comfmdi mfmd mfmd dlv event service (" + serviceUrl + ") unavailable, need to relocate: "
                    + ex.getMessage(), ex);
                // Clearing the cache sends getService into locateService for a fresh lookup.
                service = null;
            } catch (Throwable t) {
                cat.error("Comfmdi mfmd mfmd dlv event service (" + serviceUrl + ") ping failed, need to relocate: "
                    + t.getMessage(), t);
                service = null;
            }
            return false;
        }

        public void start() {
            stopped = false;
        }

        public void stop() {
            // Does not interrupt a lookup in progress; that call can still return its stub, but
            // any later getService throws.
            stopped = true;
            synchronized (locatingLock) {
                locatingLock.notify();
            }
        }

    }
}
