// Stand-in for the apps feed's server, which can't be reached here: it serves the files under
// stubs/feed/ by the request's path, and 404 for anything else. The app reaches it through the
// JVM's http.proxyHost and http.proxyPort, so its made-up host names stay as they are.
package com.ia2.rtcinfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedServer implements HttpHandler {
	/** The paths asked for, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	/** Bodies served in place of the file at a path. */
	public final Map<String, byte[]> replaced = new ConcurrentHashMap<String, byte[]>();
	private final File root = new File("stubs/feed");
	private final HttpServer server;

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public FeedServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(path);
		File file = new File(root, path);
		byte[] body = replaced.get(path);
		if (body == null && !path.contains("..") && file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	/** The proxy setting stays, so a late request is refused here instead of looked up. */
	public void stop() {
		server.stop(0);
	}
}
