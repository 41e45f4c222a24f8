/*
 * Exposes a segment consumer as a Java RMI service: open exports this object on the given port and
 * binds it in the registry under "//host:port/serviceName", and close unbinds and unexports it.
 * Remote calls for a single segment, a segment list or isUp are passed straight to the consumer,
 * and any consumer exception is rethrown as a service exception carrying only its message. The
 * unavailable flag starts true, becomes false only after open succeeds, and goes back to true at
 * the start of close; ping reports that flag without asking the consumer. close uses the same URL
 * that open bound, so it expects open to have run first.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagesegment;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdCloseException;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentService;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

public class ComfmdiMfmdMfmdOutMessageSegmentServiceImpl
		implements
		ComfmdiMfmdMfmdOutMessageSegmentService {
	/**
	 * True while the object is not serving. Read by ping and written by the constructor, open and
	 * close.
	 */
	protected boolean unavailable;
	protected ComfmdiMfmdOutMessageSegmentConsumer comfmdiMfmdOutMessageSegmentConsumer;

	protected String host;
	protected int port;
	protected String serviceName;
	protected String serviceBindUrl;

	public ComfmdiMfmdMfmdOutMessageSegmentServiceImpl(
			ComfmdiMfmdOutMessageSegmentConsumer comfmdiMfmdOutMessageSegmentConsumer,
			String host, int port, String serviceName) {
		this.comfmdiMfmdOutMessageSegmentConsumer = comfmdiMfmdOutMessageSegmentConsumer;
		this.host = host;
		this.port = port;
		this.serviceName = serviceName;
		// For example, host "localhost", port 1099 and name "svc" give "//localhost:1099/svc",
		// which both rebind and unbind use.
		this.serviceBindUrl = "//" + host + ":" + port + "/" + serviceName;
		unavailable = true;
	}

	public void open() throws ComfmdiMfmdOpenException {
		if (comfmdiMfmdOutMessageSegmentConsumer == null) {
			throw new ComfmdiMfmdOpenException(
					"Can not init comfmdi mfmd mfmd segment service: comfmdi dlv event consumer is not set");
		}
		try {
			// Exporting comes before binding because the registry needs a live remote reference to
			// store.
			UnicastRemoteObject.exportObject(this, port);
			try {
				Naming.rebind(serviceBindUrl, this);
			} catch (MalformedURLException | RemoteException e) {
				// If binding fails, the export is undone (forcibly, with true) so the port does
				// not keep an object nobody can look up; the exception is then rethrown to the
				// outer handlers, which wrap it as an open exception.
				UnicastRemoteObject.unexportObject(this, true);
				throw e;
			}
		} catch (MalformedURLException e) {
			throw new ComfmdiMfmdOpenException(
					"Can not bind comfmdi mfmd mfmd segment service to rmi: "
							+ e.getMessage(), e);
		} catch (RemoteException e) {
			throw new ComfmdiMfmdOpenException(
					"Can not bind comfmdi mfmd mfmd segment service to rmi: "
							+ e.getMessage(), e);
		}
		// Reached only when both export and bind succeeded, so ping starts passing only now.
		unavailable = false;
	}

	public void close() throws ComfmdiMfmdCloseException {
		// Set before unbinding, so ping fails from here on even if unbind or unexport throws.
		unavailable = true;
		try {
			// Unbinding first stops new lookups before the object stops accepting calls;
			// NotBoundException arises when nothing is bound at that URL, for example if open
			// never succeeded.
			Naming.unbind(serviceBindUrl);
			UnicastRemoteObject.unexportObject(this, true);
		} catch (MalformedURLException e) {
			throw new ComfmdiMfmdCloseException(
					"Can not unbind comfmdi mfmd mfmd segment service from rmi: "
							+ e.getMessage(), e);
		} catch (NotBoundException e) {
			throw new ComfmdiMfmdCloseException(
					"Can not unbind comfmdi mfmd mfmd segment service from rmi: "
							+ e.getMessage(), e);
		} catch (RemoteException e) {
			throw new ComfmdiMfmdCloseException(
					"Can not unbind comfmdi mfmd mfmd segment service from rmi: "
							+ e.getMessage(), e);
		}
	}

	public void processMfmdOutMessageSegment(
			ComfmdiMfmdOutMessageSegment comfmdiMfmdOutMessageSegment)
			throws ComfmdiMfmdMfmdOutMessageSegmentServiceException {
		try {
			comfmdiMfmdOutMessageSegmentConsumer
					.consumeComfmdiMfmdOutMessageSegment(comfmdiMfmdOutMessageSegment);
		} catch (ComfmdiMfmdOutMessageSegmentConsumerException e) {
			throw new ComfmdiMfmdMfmdOutMessageSegmentServiceException(
					e.getMessage());
		}
	}

	public void processMfmdOutMessageSegmentList(
			List comfmdiMfmdOutMessageSegmentList)
			throws ComfmdiMfmdMfmdOutMessageSegmentServiceException {
		try {
			comfmdiMfmdOutMessageSegmentConsumer
					.consumeComfmdiMfmdOutMessageSegmentList(comfmdiMfmdOutMessageSegmentList);
		} catch (ComfmdiMfmdOutMessageSegmentConsumerException e) {
			throw new ComfmdiMfmdMfmdOutMessageSegmentServiceException(
					e.getMessage());
		}
	}

	public boolean isUp() throws ComfmdiMfmdMfmdOutMessageSegmentServiceException {
		try {
			return comfmdiMfmdOutMessageSegmentConsumer.isUp();
		} catch (ComfmdiMfmdOutMessageSegmentConsumerException e) {
			throw new ComfmdiMfmdMfmdOutMessageSegmentServiceException(
					e.getMessage());
		}
	}

	/**
	 * Returns normally when open has succeeded and close has not been called, and throws
	 * otherwise.
	 */
	public void ping() throws ComfmdiMfmdUnavailableException {
		if (unavailable) {
			throw new ComfmdiMfmdUnavailableException();
		}
	}
}
