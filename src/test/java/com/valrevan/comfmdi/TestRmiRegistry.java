package com.valrevan.comfmdi;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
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

    private final Registry registry;

    private final List<Remote> services = new ArrayList<>();

    public TestRmiRegistry() throws IOException {
        port = freePort();
        registry = LocateRegistry.createRegistry(port);
    }

    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public <T extends Remote> T track(T service) {
        services.add(service);
        return service;
    }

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
