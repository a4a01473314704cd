/*
 * serve and url give tests a local web server over the test assets. idleUntil drives the paused
 * main looper until an asynchronous result lands.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Serves src/test/assets over http on this machine, and waits for loads that finish later. */
public final class TestSupport {

  public static HttpServer serve() throws IOException {
    // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the system
    // default.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // Paths resolve against the working directory, so tests must run from the folder that holds
      // src/test.
      File file = new File("src/test/assets" + exchange.getRequestURI().getPath());
      if (file.isFile()) {
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
      } else {
        // The -1 sends the 404 with no body.
        exchange.sendResponseHeaders(404, -1);
      }
      exchange.close();
    });
    server.start();
    return server;
  }

  public static String url(HttpServer server, String name) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
  }

  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    // It allows at most 500 rounds of 10 ms, about five seconds, before the assertion below fails.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue("timed out", done.getAsBoolean());
  }
}
