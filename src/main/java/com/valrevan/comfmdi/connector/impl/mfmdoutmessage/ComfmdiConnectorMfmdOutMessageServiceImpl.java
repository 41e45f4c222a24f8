/*
 * Connects to a remote out-message service over RMI and forwards single messages, message lists
 * and status checks to it. Each forwarding call and ping asks the inner locator for the remote
 * stub; the locator caches the stub from Naming.lookup, pings it before each reuse, and looks it
 * up again after a failed ping or after reinit. open and close toggle the locator's stopped flag:
 * while stopped, each forwarding call fails with the unavailable exception without contacting the
 * network, and ping returns false. Service and RMI errors are logged and wrapped in the connector
 * exception, while the unavailable exception is logged and rethrown unchanged.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessage;

import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorCloseException;
import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorOpenException;
import com.valrevan.comfmdi.connector.outmessage.ComfmdiConnectorMfmdOutMessageService;
import com.valrevan.comfmdi.connector.outmessage.ComfmdiConnectorMfmdOutMessageServiceException;
import com.valrevan.comfmdi.connector.outmessage.ComfmdiMfmdMfmdOutMessageServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageServiceException;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Category;

/**
 * RMI client for comfmdi mfmd mfmd out message service, processes comfmdi out messages from mfmd
 * 
 */
public class ComfmdiConnectorMfmdOutMessageServiceImpl implements ComfmdiConnectorMfmdOutMessageService {

    /**
     * Logger supplied by the caller; every failure path below writes an error entry to it before
     * throwing or returning false.
     */
    protected Category cat;

    /**
     * Owns the remote stub, its URL and the stopped flag; all remote access goes through its
     * getService.
     */
    protected ChannelMessageServiceLocator locator;

    /**
     * @param cat
     * @param host
     * @param port
     * @param serviceName - service name
     */
    public ComfmdiConnectorMfmdOutMessageServiceImpl(Category cat, String host, int port, String serviceName) {
        this.cat = cat;
        // Only the URL is built here; no lookup happens until the first call that needs the
        // service.
        locator = new ChannelMessageServiceLocator(host, port, serviceName);
    }

    /**
     * Reinits rmiserver parameters of comfmdimfmdoutmessage service
     * 
     * @param host - rmiserver host
     * @param port - rmiserver port
     * @param serviceName - comfmdimfmdoutmessage service name
     * 
     * @throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException
     */
    public synchronized void reinit(String host, int port, String serviceName)
        throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException {
        // Delegates so the cached stub is dropped and the next call looks up the new address; a
        // call that already obtained a stub keeps using it.
        locator.reinit(host, port, serviceName);
    }

    /**
     * Opens connector
     * 
     */
    public void open() throws ComfmdiConnectorOpenException {
        // Clears the stopped flag so getService may return a stub again; the flag starts cleared,
        // so calls also work before the first open.
        locator.start();
    }

    /**
     * Closes connector
     * 
     */
    public void close() throws ComfmdiConnectorCloseException {
        // Sets the stopped flag; from then on every getService throws until open is called, and
        // the cached stub is kept but not handed out.
        locator.stop();
    }

    /**
     * Processes message from mfmd
     * 
     * @param comfmdiMfmdOutMessage - mfmd comfmdi out message
     * 
     * @throws ComfmdiConnectorMfmdOutMessageServiceException
     */
    @Override
    public void processMfmdOutMessage(ComfmdiMfmdOutMessage comfmdiMfmdOutMessage)
        throws ComfmdiConnectorMfmdOutMessageServiceException {

        try {
            // May block while another thread holds the locator during a ping or lookup; the remote
            // call itself runs outside the locator's lock.
            ComfmdiMfmdMfmdOutMessageService service = locator.getService();
            service.processMfmdOutMessage(comfmdiMfmdOutMessage);
        } catch (ComfmdiMfmdMfmdOutMessageServiceUnavailableException ex) {
            cat.error("Can not process comfmdi mfmd out message: " + ex.getMessage(), ex);
            // Rethrown with its type unchanged, so callers can tell that no service could be
            // reached apart from a failed call.
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageServiceException ex) {
            cat.error("Can not process comfmdi mfmd out message: " + ex.getMessage(), ex);
            // Service-side failures and RMI transport errors are both wrapped in the connector
            // exception, with the original kept as cause.
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not process comfmdi mfmd out message: "
                + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not process comfmdi mfmd out message: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not process comfmdi mfmd out message: "
                + ex.getMessage(), ex);
        }
    }

    /**
     * Processes list of messages from mfmd
     * 
     * @param comfmdiMfmdOutMessageList - mfmd out message list 
     * 
     * @throws ComfmdiConnectorMfmdOutMessageServiceException
     */
    @Override
    public void processMfmdOutMessageList(List comfmdiMfmdOutMessageList)
        throws ComfmdiConnectorMfmdOutMessageServiceException {

        try {
            // Same lookup and error mapping as processMfmdOutMessage; the raw list is passed to
            // the remote side unchanged.
            ComfmdiMfmdMfmdOutMessageService service = locator.getService();
            service.processMfmdOutMessageList(comfmdiMfmdOutMessageList);
        } catch (ComfmdiMfmdMfmdOutMessageServiceUnavailableException ex) {
            cat.error("Can not process comfmdi mfmd out message list: " + ex.getMessage(), ex);
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageServiceException ex) {
            cat.error("Can not process comfmdi mfmd out message list: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not process comfmdi mfmd out message list: "
                + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not process comfmdi mfmd out message list: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not process comfmdi mfmd out message list: "
                + ex.getMessage(), ex);
        }
    }

    /**
     * Checks for connector service state
     * 
     * @throws ComfmdiConnectorMfmdOutMessageServiceException
     * 
     * @return true - if connector is started, false - otherwise
     */
    @Override
    public boolean isUp() throws ComfmdiConnectorMfmdOutMessageServiceException {
        try {
            ComfmdiMfmdMfmdOutMessageService service = locator.getService();
            // Returns the remote service's own answer, unlike ping, which only checks that a stub
            // can be obtained.
            return service.isUp();
        } catch (ComfmdiMfmdMfmdOutMessageServiceUnavailableException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw ex;
        } catch (ComfmdiMfmdMfmdOutMessageServiceException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not check up: " + ex.getMessage(), ex);
        } catch (RemoteException ex) {
            cat.error("Can not check up: " + ex.getMessage(), ex);
            throw new ComfmdiConnectorMfmdOutMessageServiceException("Can not check up: " + ex.getMessage(), ex);
        }
    }

    /**
     * Pings connector
     * 
     * @return true - if ping to service successful, false - otherwise
     */
    public boolean ping() {
        try {
            // getService pings a cached stub or looks one up, so true means that ping or lookup
            // just succeeded; any exception, including the stopped case, yields false.
            return locator.getService() != null;
        } catch (Exception ex) {
            cat.error("Can not ping comfmdi mfmd mfmd out message service: " + ex.getMessage(), ex);
            return false;
        }
    }

    /**
     * Caches the RMI stub for one URL and decides when to look it up again; reinit, getService,
     * locateService and isServiceLocated synchronize on this object, so only one thread pings or
     * looks up at a time.
     */
    private class ChannelMessageServiceLocator {

        private volatile String serviceUrl;

        /**
         * Cached stub; null means the next getService must do a Naming.lookup.
         */
        private volatile ComfmdiMfmdMfmdOutMessageService service;

        /**
         * Volatile and written without the object lock, so start and stop never wait for a running
         * lookup; the new value is seen at the next isServiceLocated check.
         */
        private volatile boolean stopped = false;

        /**
         * Monitor held around the lookup; reinit and stop also notify on it.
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
            throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException {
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
         * @throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException
         */
        public synchronized ComfmdiMfmdMfmdOutMessageService getService()
            throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException {
            // isServiceLocated throws when stopped, and otherwise reports whether a cached stub
            // answered its ping.
            if (!isServiceLocated()) {
                locateService();
            }
            // Either the stub that just answered its ping or the one just looked up; every lookup
            // failure has already thrown.
            return service;
        }

        private synchronized void locateService() throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException {
            synchronized (locatingLock) {
                // Repeats the check under the locating lock; after a failed ping the cache is
                // already null, so this goes on to a fresh lookup, and it throws if stop ran in
                // the meantime.
                if (!isServiceLocated()) {
                    cat.info("Waiting until connection to comfmdi mfmd mfmd out message service (" + serviceUrl
                        + ") recover...");
                    try {
                        // Resolves the URL through the RMI registry; the cache is replaced only if
                        // the lookup and cast succeed.
                        service = (ComfmdiMfmdMfmdOutMessageService) Naming.lookup(serviceUrl);
                        cat.info("Comfmdi mfmd mfmd out message service (" + serviceUrl + ") located");
                    } catch (Throwable t) {
                        cat.error("Can not locate comfmdi mfmd mfmd out message service (" + serviceUrl
                            + "): exception is: " + t.getClass().getName() + ": " + t.getMessage());
                        // Any Throwable, such as a malformed URL, an unreachable registry or a
                        // wrong stub type, becomes the unavailable exception with the original as
                        // cause, and the cache stays null.
                        throw new ComfmdiMfmdMfmdOutMessageServiceUnavailableException(
                            "Can not locate comfmdi mfmd mfmd out message service: " + t.getMessage(), t);
                    }
                }
            }
        }

        /**
         * Checking locator state
         * 
         * @return true - if service located, false - otherwise
         * 
         * @throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException
         */
        private synchronized boolean isServiceLocated()
            throws ComfmdiMfmdMfmdOutMessageServiceUnavailableException {
            // Stopped takes priority over a healthy cache: the exception is thrown before the stub
            // is touched.
            if (stopped) {
                cat.info("Locator stopped, returning with exception");
                throw new ComfmdiMfmdMfmdOutMessageServiceUnavailableException(
                    "Can not locate comfmdi mfmd mfmd out message service (" + serviceUrl + "), locator stopped");
            }
            if (service == null) {
                return false;
            }
            try {
                // Reuse requires a live remote ping, so each getService with a cached stub costs
                // one remote round trip.
                service.ping();
                return true;
            } catch (ComfmdiMfmdUnavailableException ex) {
                cat.error("Comfmdi mfmd mfmd out message service (" + serviceUrl + ") unavailable, need to relocate: "
                    + ex.getMessage(), ex);
                // Dropping the stub makes the caller look it up again in locateService.
                service = null;
            } catch (Throwable t) {
                cat.error("Comfmdi mfmd mfmd out message service (" + serviceUrl + ") ping failed, need to relocate: "
                    + t.getMessage(), t);
                service = null;
            }
            return false;
        }

        public void start() {
            stopped = false;
        }

        public void stop() {
            // A lookup already running is not interrupted and that call may still return its stub;
            // later getService calls throw.
            stopped = true;
            synchronized (locatingLock) {
                locatingLock.notify();
            }
        }

    }
}
