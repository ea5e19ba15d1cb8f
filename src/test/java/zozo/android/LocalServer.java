package zozo.android;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * A static file server for tests: a JDK HttpServer on 127.0.0.1 (a free port) over a temporary
 * folder, with zozo.server pointing at it. GlobalConf.SERVER is read once per Robolectric sandbox,
 * and a sandbox is shared by the test classes that follow, so surefire starts the server as a run
 * listener (pom.xml), before any test runs. Its state is kept in system properties, which every
 * sandbox class loader shares.
 */
public class LocalServer extends RunListener {
	private static final String DIR = "zozo.server.dir";
	private static final String PORT = "zozo.server.port";
	private static final String HANDLE = "zozo.server.handle";

	@Override
	public void testRunStarted(Description description) {
		start();
	}

	/** Starts the server unless it runs (again on its first port); gives the served folder. */
	public static synchronized File start() {
		try {
			String dir = System.getProperty(DIR);
			File root = dir != null ? new File(dir) : Files.createTempDirectory("zozo-server").toFile();
			if (System.getProperties().get(HANDLE) == null) {
				int port = Integer.getInteger(PORT, 0);
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
				server.createContext("/", ex -> serve(root, ex));
				server.start();
				System.getProperties().put(HANDLE, server);
				System.setProperty(DIR, root.getPath());
				System.setProperty(PORT, "" + server.getAddress().getPort());
				System.setProperty("zozo.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			}
			return root;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Stops the server: connections are refused until start(). */
	public static synchronized void stop() {
		HttpServer server = (HttpServer) System.getProperties().remove(HANDLE);
		if (server != null)
			server.stop(0);
	}

	/** Serves content at path (e.g. "conf.json"); null removes the file. */
	public static void put(String path, byte[] content) {
		try {
			File f = new File(start(), path);
			if (content == null) {
				f.delete();
			} else {
				f.getParentFile().mkdirs();
				Files.write(f.toPath(), content);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Starts the server if needed and removes every served file. */
	public static void clear() {
		try (var files = Files.walk(start().toPath())) {
			files.map(java.nio.file.Path::toFile).filter(File::isFile).forEach(File::delete);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void serve(File root, HttpExchange ex) throws IOException {
		File f = new File(root, ex.getRequestURI().getPath());
		if (f.isFile()) {
			byte[] body = Files.readAllBytes(f.toPath());
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
		} else {
			ex.sendResponseHeaders(404, -1);
		}
		ex.close();
	}
}
