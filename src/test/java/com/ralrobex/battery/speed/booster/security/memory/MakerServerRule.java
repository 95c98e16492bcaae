package com.ralrobex.battery.speed.booster.security.memory;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import server.MakerServer;

/**
 * Starts the replacement of the maker's servers (stubs/server) on 127.0.0.1 on a free port, with
 * the version record beside it, and points the app at it: requests to the app's own base address
 * (stat_server_base_url) are routed to that port, so parallel runs never share a port.
 */
public final class MakerServerRule extends ExternalResource {
    public MakerServer server;
    private ProxySelector previous;

    @Override
    protected void before() throws IOException {
        server = MakerServer.start(0, new File("stubs/server/update-latest.json"));
        URI base = URI.create(RuntimeEnvironment.getApplication().getString(R.string.stat_server_base_url));
        previous = ProxySelector.getDefault();
        ProxySelector.setDefault(new Route(base, server.getPort(), previous));
    }

    @Override
    protected void after() {
        ProxySelector.setDefault(previous);
        server.stop();
    }

    /**
     * Waits up to the given time for a stat to arrive; returns whether it did.
     */
    public boolean await(String stat, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            if (server.getStats().contains(stat)) {
                return true;
            }
            Thread.sleep(20);
        }
        return server.getStats().contains(stat);
    }

    /**
     * Sends requests for the app's base host and port to the server's port.
     */
    private static final class Route extends ProxySelector {
        final URI base;
        final Proxy proxy;
        final ProxySelector fallback;

        Route(URI base, int port, ProxySelector fallback) {
            this.base = base;
            this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
            this.fallback = fallback;
        }

        @Override
        public List<Proxy> select(URI uri) {
            if (base.getHost().equals(uri.getHost()) && base.getPort() == uri.getPort()) {
                return Collections.singletonList(proxy);
            }
            return fallback.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress address, IOException e) {
        }
    }
}
