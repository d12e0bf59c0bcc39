/*
 * Binding port 0 lets the system pick the free port that url() reports. A FileName that contains
 * directories is cut down to its last part and looked up in the folder.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the document server: plain HTTP on a free loopback port over a folder of files.
 * GET without FileName answers 200 (the reachability check), GET with FileName returns that file
 * or 404, POST stores the body under FileName.
 */
public class DocumentServer {
	private final HttpServer server;
	private final File folder;

	public DocumentServer(File folder) throws IOException {
		this.folder = folder;
		folder.mkdirs();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/OfficeServer";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("FileName=")) {
				name = URLDecoder.decode(pair.substring(9), "UTF-8");
			}
		}
		byte[] body = new byte[0];
		int status = 200;
		File file = name == null ? null : new File(folder, new File(name).getName());
		if ("POST".equals(exchange.getRequestMethod()) && file != null) {
			Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
		} else if (file == null) {
			body = "OK".getBytes(StandardCharsets.UTF_8);
		} else if (file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		} else {
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
