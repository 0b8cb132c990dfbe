/*
 * Starts the two stand-ins (EventServer, Geocoder) on 127.0.0.1, on a free port, and points the
 * app's settings at them: the system properties hpnhyd.server (HttpHelper) and hpnhyd.geocoder
 * (HttpDataHandler). They stop with the JVM that started them.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

public final class StandIns {

    private static HttpServer server;

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/hpnhyd/mobile/event", new EventServer(Paths.get("stubs/events.json")));
            server.createContext("/maps/api/geocode/json", new Geocoder(Paths.get("stubs/places.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("hpnhyd.server", address + "/hpnhyd/mobile");
        System.setProperty("hpnhyd.geocoder", address);
    }
}
