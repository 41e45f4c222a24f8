package com.valrevan.comfmdi;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: an RMI registry on a free localhost port, as a caller creates it,
 * and the services opened beside it, all unexported by close() if they are not closed already.
 */
public class TestRmiRegistry {

    public final int port;

    private Registry registry;

    private final List<Remote> services = new ArrayList<>();

    /**
     * Port 0 picks a free port. The socket closes before createRegistry so the registry can take
     * that port.
     */
    public TestRmiRegistry() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(port);
    }

    /** Takes the registry down alone, as a caller's registry goes down; the services stay exported. */
    public void stopRegistry() throws NoSuchObjectException {
        UnicastRemoteObject.unexportObject(registry, true);
    }

    /**
     * Same port, so existing settings still point here. The new registry holds no bindings, so
     * services must open again to be found.
     */
    public void startRegistry() throws RemoteException {
        registry = LocateRegistry.createRegistry(port);
    }

    public <T extends Remote> T track(T service) {
        services.add(service);
        return service;
    }

    /**
     * Force-unexports even with calls in progress. After stopRegistry without startRegistry, the
     * last unexport throws NoSuchObjectException.
     */
    public void close() throws NoSuchObjectException {
        for (Remote service : services) {
            try {
                UnicastRemoteObject.unexportObject(service, true);
            } catch (NoSuchObjectException closed) {
                // the service's own close() unexported it
            }
        }
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
