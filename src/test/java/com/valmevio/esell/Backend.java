/*
 * A shared test helper. It runs the local server script as a child JVM process once per test JVM,
 * collects its output lines in LOG, and points the app at it through the esell.base.url system
 * property. The other methods reset the app's user state, drive clicks and the main looper, route
 * all connections to a 503 gateway, freeze and resume the server process, send form POSTs and
 * search LOG. start must run before the app's first request, because root and the property are set
 * only there; post calls it itself.
 */
package com.valmevio.esell;

import android.content.Context;
import android.os.Looper;

import com.valmevio.esell.app.Account;
import com.valmevio.esell.utils.SharePreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the backend stand-in (stubs/server/EsellServer.java) once per test JVM on a
 * free port, points the app at it (esell.base.url) before its first request, and gives the tests
 * the stand-in's log and operator calls.
 */
public final class Backend {
    /**
     * The reader thread adds to it while tests read it, hence a copy-on-write list. It is never
     * cleared, so searches also see lines from earlier tests.
     */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();
    /**
     * Null until the server has reported that it is listening; under the class lock it doubles as
     * the started flag.
     */
    private static String root;
    private static Process process;

    private Backend() {
    }

    /**
     * Being synchronized, with the root check inside, makes every caller share one process. A
     * failed start leaves root null, so a later call tries again.
     */
    public static synchronized String start() throws Exception {
        if (root == null) {
            int port;
            // Binding port 0 asks the OS for a free port. The socket is closed right away so the
            // server process can bind the same port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Runs the server script with the same JDK that runs the tests; the java launcher
            // compiles and runs a single source file in one step.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // Stderr is merged into stdout, so errors also land in LOG and in the start failure
            // message.
            process = new ProcessBuilder(java, "stubs/server/EsellServer.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            // The output is drained the whole time, since a full pipe would block the server
            // process.
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        LOG.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            // A daemon thread, so it never keeps the test JVM alive.
            reader.setDaemon(true);
            reader.start();
            // The server process is destroyed when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long deadline = System.currentTimeMillis() + 60000;
            // Waits for a line containing "listening", polling every 50 ms for up to 60 s. If the
            // process dies first, it fails at once with the log so far.
            while (LOG.stream().noneMatch(l -> l.contains("listening"))) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stand-in did not start: " + LOG);
                }
                Thread.sleep(50);
            }
            root = "http://127.0.0.1:" + port;
            // Set only after the server is ready, and the app builds its request URLs from this
            // property, so it must be in place before the app sends anything.
            System.setProperty("esell.base.url", root + "/ymc_service/app");
        }
        return root;
    }

    /** A new user's state: the app's singletons (Account, preferences) outlive each test's Application. */
    public static void freshUser() {
        Context app = RuntimeEnvironment.getApplication();
        // Preferences are cleared first and then the Account singleton's own values, which would
        // otherwise carry over into the next test.
        SharePreferenceUtils.getInstance(app).clear();
        Account account = Account.getAccount(app);
        account.clear();
        // clear keeps the car id (AccountTest checks this), so the car id is cleared separately.
        account.clearCarId();
    }

    /** A person's click on a bound view; the looper runs so that ButterKnife's debounce lets the next click through. */
    public static void click(android.view.View view) {
        view.performClick();
        // Running the queued main-looper tasks includes the posted reset of the click debounce.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action with the network down: every connection reaches a gateway that answers 503. */
    public static void offline(java.util.concurrent.Callable<?> action) throws Exception {
        // The current selector is saved so the finally block can put it back even when the action
        // throws.
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        try (ServerSocket gateway = new ServerSocket(0)) {
            Thread thread = new Thread(() -> {
                while (true) {
                    // Reads one request, answers with a fixed 503 and closes the connection. The
                    // loop ends when closing gateway makes accept throw.
                    try (java.net.Socket socket = gateway.accept()) {
                        socket.getInputStream().read(new byte[8192]);
                        socket.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes());
                    } catch (java.io.IOException closed) {
                        return;
                    }
                }
            });
            thread.setDaemon(true);
            thread.start();
            // The selector returns the gateway as an HTTP proxy for every URI, so connections that
            // consult it reach the gateway and get 503.
            java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
                @Override
                public List<java.net.Proxy> select(java.net.URI uri) {
                    return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP, gateway.getLocalSocketAddress()));
                }

                @Override
                public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
                }
            });
            // The action runs on the calling thread, so any looper work inside it happens while
            // the proxy is in place.
            action.call();
        } finally {
            // Try-with-resources closes gateway before this finally runs, so the gateway thread is
            // already ending when the saved selector comes back.
            java.net.ProxySelector.setDefault(system);
        }
    }

    /** Stops (true) or continues the stand-in's process: a request sent while it is stopped stays in flight. */
    public static void pause(boolean stop) throws Exception {
        // Sends SIGSTOP or SIGCONT through the system kill command. waitFor returns only after
        // kill has finished. While the process is stopped it answers nothing, including post.
        new ProcessBuilder("kill", stop ? "-STOP" : "-CONT", String.valueOf(process.pid())).inheritIO().start().waitFor();
    }

    /** A car id newly issued by the stand-in. */
    public static String newCarId() throws Exception {
        // Expects a JSON reply whose data field holds the id; any other body throws JSONException.
        return new org.json.JSONObject(post("/ymc_service/app/car/getCarId")).getString("data");
    }

    /** The last validation code the stand-in logged for that mobile. */
    public static String codeFor(String mobile) {
        String code = null;
        for (String line : LOG) {
            // Takes the text after the last space of lines starting with "validate code <mobile>
            // ". A later line overwrites an earlier one, and null means no such line was logged.
            if (line.startsWith("validate code " + mobile + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1).trim();
            }
        }
        return code;
    }

    /** True once the stand-in has logged a line matching the regex, e.g. "order \\d+ opened for car 1001". */
    public static boolean logged(String regex) {
        // String.matches has to match the whole line, so the regex must cover it from start to
        // end.
        return LOG.stream().anyMatch(line -> line.matches(regex));
    }

    /** A form-encoded POST to the stand-in, e.g. an operator call; returns the body. */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // keyValues alternates names and values, and an odd count throws
        // ArrayIndexOutOfBoundsException. Only the values are URL-encoded: "mobile", "138 0" gives
        // mobile=138+0.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // start ensures the server is running and returns its root, to which path is appended.
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        // setDoOutput turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream body = connection.getOutputStream()) {
            body.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more reads the error stream, so the error body is returned rather
        // than an IOException thrown.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream(),
                StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            for (String line; (line = in.readLine()) != null; ) {
                // Lines are joined with no separator, which keeps single-line JSON replies intact.
                text.append(line);
            }
            return text.toString();
        }
    }

    /** Runs the main looper until the condition holds (replies from the stand-in arrive), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles the looper before each check so replies handed over by network threads get
        // handled. It polls every 10 ms and throws AssertionError after 10 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
