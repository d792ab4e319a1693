package com.obvetor.luandouxiyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in once for the test JVM and points the JDK proxy setting at it. */
public final class AppTestSupport {
	private static StubServer server;

	private AppTestSupport() {
	}

	public static synchronized StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		return server;
	}

	/** A server on a copy of the content folder whose config.json has `edit` applied. */
	public static StubServer serverWithConfig(java.util.function.UnaryOperator<String> edit) throws IOException {
		Path dir = Files.createTempDirectory("content");
		Path src = Paths.get("stubs/server/content");
		try (java.util.stream.Stream<Path> files = Files.list(src)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, dir.resolve(p.getFileName()));
			}
		}
		Path config = dir.resolve("config.json");
		Files.writeString(config, edit.apply(Files.readString(config)));
		StubServer other = StubServer.start(0, dir);
		System.setProperty("http.proxyPort", String.valueOf(other.port()));
		return other;
	}

	/** Points the proxy back at the shared server. */
	public static void restoreServer() {
		System.setProperty("http.proxyPort", String.valueOf(server().port()));
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
