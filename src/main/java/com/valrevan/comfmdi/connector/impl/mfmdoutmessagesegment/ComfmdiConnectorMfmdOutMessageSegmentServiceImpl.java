/*
 * Sends out-message segments, segment lists and up-checks to a remote service that it finds over
 * RMI. An inner locator builds the rmi URL, looks the stub up with Naming.lookup and caches it.
 * Before every use it pings the cached stub, and if the ping fails it drops the stub and looks it
 * up again. open and close only clear and set the locator's stopped flag; while stopped, every
 * call fails with the unavailable exception and ping returns false. reinit swaps the URL and drops
 * the cached stub, so the next call looks up the new address.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessagesegment;

import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorCloseException;
import com.valrevan.comfmdi.connector.impl.ComfmdiConnectorOpenException;
import com.valrevan.comfmdi.connector.outmessagesegment.ComfmdiConnectorMfmdOutMessageSegmentService;
import com.valrevan.comfmdi.connector.outmessagesegment.ComfmdiConnectorMfmdOutMessageSegmentServiceException;
import com.valrevan.comfmdi.connector.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentService;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceException;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.List;

import org.apache.log4j.Category;

public class ComfmdiConnectorMfmdOutMessageSegmentServiceImpl implements ComfmdiConnectorMfmdOutMessageSegmentService {

	/**
	 * The locator logs through this field too, so it must be set before the first call reaches the
	 * locator.
	 */
	protected Category cat;
	
	/**
	 * One locator per connector; every remote call gets its stub through locator.getService.
	 */
	protected ChannelMessageServiceLocator locator;
	
	/**
	 * Holds the cached remote stub and its URL; getService, locateService, isServiceLocated and
	 * reinit all lock the locator instance, so lookups, pings and address changes run one at a
	 * time.
	 */
	private class ChannelMessageServiceLocator {

		private volatile String serviceUrl;
		
		private volatile ComfmdiMfmdMfmdOutMessageSegmentService service;
		
		/**
		 * Volatile because stop writes it without the locator lock, and isServiceLocated must
		 * still see the new value.
		 */
		private volatile boolean stopped = false;
		
		/**
		 * Taken while holding the locator monitor in reinit and locateService, and on its own in
		 * stop.
		 */
		private Object locatingLock = new Object();
		
		public ChannelMessageServiceLocator(String host, int port, String serviceName) {
			this.serviceUrl = "rmi://" + host + ":" + port + "/" + serviceName;
		}
		
		/**
		 * Clearing the stub makes the next getService look up the new URL; a call already inside
		 * getService finishes first, because both methods lock the locator.
		 */
		public synchronized void reinit(String host, int port, String serviceName) throws ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException {
			this.serviceUrl = "rmi://" + host + ":" + port + "/" + serviceName;
			this.service = null;
			synchronized (locatingLock) {
				locatingLock.notify();
			}
		}
		
		/**
		 * Returns the cached stub only if it has just answered a ping; otherwise it looks the stub
		 * up once. It throws the unavailable exception when stopped or when the lookup fails.
		 */
		public synchronized ComfmdiMfmdMfmdOutMessageSegmentService getService() throws ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException {
			if (!isServiceLocated()) {
				locateService();
			}
			return service;
		}

		private synchronized void locateService() throws ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException {
			synchronized (locatingLock) {
				// Rechecks under locatingLock, so a stop that lands after getService's own check
				// still ends in the unavailable exception instead of a lookup.
				if (!isServiceLocated()) {
					// Only one lookup attempt follows; if it fails, the exception goes straight to
					// the caller.
					cat.info("Waiting until connection to comfmdi mfmd mfmd out message segment service (" + this.serviceUrl + ") recover...");
					try {
						this.service = (ComfmdiMfmdMfmdOutMessageSegmentService) Naming.lookup(this.serviceUrl);
						cat.info("Comfmdi mfmd mfmd out message segment service (" + serviceUrl + ") located");
					} catch (Throwable t) {
						cat.error("Can not locate comfmdi mfmd mfmd out message segment service (" + serviceUrl + "): exception is: " + t.getClass().getName() + ": " + t.getMessage());
						throw new ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException("Can not locate comfmdi mfmd mfmd out message segment service: " + t.getMessage(), t);
					}
				}
			}
		}
		
		/**
		 * Stopped throws, no cached stub gives false, and otherwise one remote ping decides; any
		 * ping failure clears the stub so that the caller looks it up again.
		 */
		private synchronized boolean isServiceLocated() throws ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException {
			// Checked before the stub, so a closed connector fails even while it holds a live
			// cached stub.
			if (stopped) {
				cat.info("Locator stopped, returning with exception");
				throw new ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException("Can not locate comfmdi mfmd mfmd out message segment service (" + this.serviceUrl + "), locator stopped");
			}
			if (this.service == null) {
				return false;
			}
			try {
				this.service.ping();
				return true;
			} catch (ComfmdiMfmdUnavailableException e) {
				cat.error("Comfmdi mfmd mfmd out message segment service (" + serviceUrl + ") unavailable, need to relocate: " + e.getMessage(), e);
				this.service = null;
				return false;
			} catch (Throwable t) {
				cat.error("Comfmdi mfmd mfmd out message segment service (" + serviceUrl + ") ping failed, need to relocate: " + t.getMessage(), t);
				this.service = null;
				return false;
			}
		}

		public void start() {
			// stopped already starts false, so calls work even if open is never called.
			this.stopped = false;
		}
		
		public void stop() {
			// Set without the locator lock, so a call that has already passed its stopped check
			// may still finish.
			this.stopped = true;
			synchronized (locatingLock) {
				locatingLock.notify();
			}
		}
		
	}
	
	public ComfmdiConnectorMfmdOutMessageSegmentServiceImpl(
			Category cat,
			String comfmdiMfmdMfmdOutMessageSegmentServiceHost,
			int comfmdiMfmdMfmdOutMessageSegmentServicePort, 
			String comfmdiMfmdMfmdOutMessageSegmentServiceName) {
		this.cat = cat;
		locator = new ChannelMessageServiceLocator(
				comfmdiMfmdMfmdOutMessageSegmentServiceHost, 
				comfmdiMfmdMfmdOutMessageSegmentServicePort, 
				comfmdiMfmdMfmdOutMessageSegmentServiceName);
	}

	public synchronized void reinit(
			String comfmdiMfmdMfmdOutMessageSegmentServiceHost,
			int comfmdiMfmdMfmdOutMessageSegmentServicePort, 
			String comfmdiMfmdMfmdOutMessageSegmentServiceName)
			throws ComfmdiConnectorMfmdOutMessageSegmentServiceException {
		locator.reinit(
				comfmdiMfmdMfmdOutMessageSegmentServiceHost, 
				comfmdiMfmdMfmdOutMessageSegmentServicePort, 
				comfmdiMfmdMfmdOutMessageSegmentServiceName);
	}

	public void open() throws ComfmdiConnectorOpenException {
		locator.start();
	}

	public void close() throws ComfmdiConnectorCloseException {
		locator.stop();
	}

	@Override
	public void processMfmdOutMessage(ComfmdiMfmdOutMessageSegment comfmdiMfmdOutMessageSegment) throws ComfmdiConnectorMfmdOutMessageSegmentServiceException {
		// An unavailable exception is rethrown unchanged, so callers can tell a service they
		// cannot reach from one that failed. Other mfmd errors and RemoteException are logged and
		// wrapped in the connector exception with the cause kept.
		try {
			ComfmdiMfmdMfmdOutMessageSegmentService service = locator.getService();
			service.processMfmdOutMessageSegment(comfmdiMfmdOutMessageSegment);
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException e) {
			cat.error("Can not process comfmdi mfmd out message segment: " + e.getMessage(), e);
			throw e;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException e) {
			cat.error("Can not process comfmdi mfmd out message segment: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not process comfmdi mfmd out message segment: " + e.getMessage(), e);
		} catch (RemoteException e) {
			cat.error("Can not process comfmdi mfmd out message segment: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not process comfmdi mfmd out message segment: " + e.getMessage(), e);
		}
	}

	/**
	 * Same locate-then-forward path and exception mapping as processMfmdOutMessage; the raw list
	 * is passed to the remote service unchanged.
	 */
	@Override
	public void processMfmdOutMessageList(List comfmdiMfmdOutMessageSegmentList) throws ComfmdiConnectorMfmdOutMessageSegmentServiceException {
		try {
			ComfmdiMfmdMfmdOutMessageSegmentService service = locator.getService();
			service.processMfmdOutMessageSegmentList(comfmdiMfmdOutMessageSegmentList);
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException e) {
			cat.error("Can not process comfmdi mfmd out message segment list: " + e.getMessage(), e);
			throw e;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException e) {
			cat.error("Can not process comfmdi mfmd out message segment list: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not process comfmdi mfmd out message segment list: " + e.getMessage(), e);
		} catch (RemoteException e) {
			cat.error("Can not process comfmdi mfmd out message segment list: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not process comfmdi mfmd out message segment list: " + e.getMessage(), e);
		}
	}

	/**
	 * Returns the remote service's own isUp answer; a stop or a failed lookup raises the
	 * unavailable exception instead of returning false.
	 */
	@Override
	public boolean isUp() throws ComfmdiConnectorMfmdOutMessageSegmentServiceException {
		try {
			ComfmdiMfmdMfmdOutMessageSegmentService service = locator.getService();
			return service.isUp();
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException e) {
			cat.error("Can not check up: " + e.getMessage(), e);
			throw e;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException e) {
			cat.error("Can not check up: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not check up: " + e.getMessage(), e);
		} catch (RemoteException e) {
			cat.error("Can not check up: " + e.getMessage(), e);
			throw new ComfmdiConnectorMfmdOutMessageSegmentServiceException("Can not check up: " + e.getMessage(), e);
		}
	}

	/**
	 * Unlike isUp, this never throws. It returns true when the locator hands back a stub, which
	 * includes a remote ping of any cached one, and false with the error logged on stop or lookup
	 * failure.
	 */
	public boolean ping() {
		try {
			return locator.getService() != null;
		} catch (Exception e) {
			cat.error("Can not ping comfmdi mfmd mfmd out message segment service: " + e.getMessage(), e);
			return false;
		}
	}
	
}
