// Stand-in for the app's backend (no such server can be had here): the HTTP server and its main.
package com.ixtavan.live.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtavan.live.liveserver.LiveStandIn;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 and answers every path of the routing table in the app's envelope, from
 * what its Store holds. It speaks plain HTTP/1.1 itself (keep-alive, Content-Length or chunked
 * bodies) because the JDK's built-in server refuses request targets that start with "//", which
 * the app sends for its paths written with a leading "/" (e.g. "/liveapp/course_playback/...").
 * Host names are not looked at, so a request that reaches it through an HTTP proxy setting
 * (absolute request target) is routed by its path as well. An unknown path is answered with HTTP
 * 404 and an envelope naming it.
 * <p>
 * It starts the live-class server stand-in (LiveStandIn, seed stubs/live/seed) on a free port and
 * carries its HTTP calls (LiveRoutes): the app sends every address to this backend, the enter-room
 * answers then name the live stand-in's own WebSocket and picture addresses.
 */
public final class StandInServer {

    /** The seed that `main` and tests load when given none: every *.json under stubs/server/seed. */
    public static final Path DEFAULT_SEED = Paths.get("stubs", "server", "seed");

    private final ServerSocket serverSocket;
    private final ExecutorService executor;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private final Store store;
    private final Router router;
    private final LiveStandIn live;
    private final Gson gson = new Gson();
    private volatile PrintStream log;
    /** Bytes a second at which raw files (videos, signal files) go out, as over a slow link; 0: at once. */
    private volatile int rawRate;

    private StandInServer(ServerSocket serverSocket, Store store, LiveStandIn live) {
        this.store = store;
        this.live = live;
        this.router = RouteRegistry.build(live);
        this.serverSocket = serverSocket;
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        });
        executor.execute(this::acceptLoop);
    }

    /** Starts on the port (0 = a free one) with the seed loaded, if the seed path exists, and the live stand-in. */
    public static StandInServer start(int port, Path seed) throws IOException {
        Store store = new Store();
        if (seed != null && Files.exists(seed)) {
            store.load(seed);
        }
        // The backend's own port is bound first, so the live stand-in's free port can't be the one
        // a restart on the same port has just released.
        ServerSocket serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        try {
            return new StandInServer(serverSocket, store, LiveStandIn.start(0));
        } catch (IOException e) {
            serverSocket.close();
            throw e;
        }
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public void limitRawRate(int bytesPerSecond) {
        rawRate = bytesPerSecond;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** e.g. "http://127.0.0.1:8090/", the base the app's API paths are appended to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    /** The live-class server stand-in this backend started. */
    public LiveStandIn live() {
        return live;
    }

    /** Prints one line per request (and the SMS codes it sends), its live stand-in's too, to the stream; null for none. */
    public void setLog(PrintStream log) {
        this.log = log;
        live.setLog(log);
    }

    /** Writes a line to the log, e.g. an SMS the stand-in "sends". */
    public void log(String line) {
        PrintStream out = log;
        if (out != null) {
            out.println(line);
        }
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket socket : connections) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        executor.shutdownNow();
        live.stop();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                connections.add(socket);
                executor.execute(() -> serveConnection(socket));
            } catch (IOException e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Answers requests on one connection until the client closes it or asks to. */
    private void serveConnection(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length != 3) {
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                    }
                }
                // The one WebSocket the backend serves: the transport portal's room list (TransportRoutes).
                if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                    WebSocketSession.serve(in, out, headers, text -> TransportRoutes.onMessage(this, text));
                    return;
                }
                if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || "HTTP/1.0".equals(parts[2]);
                respond(out, parts[0], parts[1], headers, body, close);
                if (close) {
                    return;
                }
            }
        } catch (SocketException | EOFException e) {
            // the client or stop() closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            connections.remove(socket);
        }
    }

    private void respond(OutputStream out, String method, String target, Map<String, String> headers, byte[] body, boolean close) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        // An absolute target (proxy form) is routed by its path.
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int question = target.indexOf('?');
        String rawPath = question < 0 ? target : target.substring(0, question);
        String rawQuery = question < 0 ? null : target.substring(question + 1);
        int status = 200;
        JsonObject answer;
        String path = "";
        try {
            Request request = new Request(method, rawPath, rawQuery, headers, body, store, now);
            request.server = this;
            path = request.path();
            Router.Route route = router.find(path);
            if (route == null) {
                status = 404;
                answer = Envelope.error(404, "no such path: " + path, now);
            } else {
                try {
                    if (route.signed) {
                        Router.checkSignature(request);
                    }
                    Object data;
                    synchronized (store) {
                        data = route.handler.handle(request);
                    }
                    if (data instanceof Router.Raw) {
                        writeRaw(out, method, path, headers.get("range"), (Router.Raw) data, close);
                        return;
                    }
                    answer = Envelope.ok(data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data), now);
                } catch (ApiException e) {
                    answer = Envelope.error(e.code, e.getMessage(), now);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = Envelope.error(500, String.valueOf(e), now);
            e.printStackTrace();
        }
        log(method + " /" + path + " -> " + status + " code " + answer.get("code").getAsInt());
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + (close ? "Connection: close\r\n" : "")
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    /** The raw bytes, from the first byte of a "Range: bytes=a-" (206 with Content-Range) or whole. */
    private void writeRaw(OutputStream out, String method, String path, String range, Router.Raw raw, boolean close) throws IOException {
        int length = raw.body.length;
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')).trim());
        }
        int status = range == null ? 200 : from < length ? 206 : 416;
        log(method + " /" + path + " -> " + status + " (" + length + " bytes from " + from + ")");
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Range Not Satisfiable") + "\r\n"
                + "Content-Type: " + raw.contentType + "\r\n"
                + "Accept-Ranges: bytes\r\n"
                + (status == 206 ? "Content-Range: bytes " + from + "-" + (length - 1) + "/" + length + "\r\n" : "")
                + (status == 416 ? "Content-Range: bytes */" + length + "\r\n" : "")
                + "Content-Length: " + (status == 416 ? 0 : length - from) + "\r\n"
                + (close ? "Connection: close\r\n" : "")
                + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (status != 416 && !"HEAD".equals(method)) {
            int step = rawRate > 0 ? Math.max(1, rawRate / 10) : length;
            for (int at = from; at < length; at += step) {
                out.write(raw.body, at, Math.min(step, length - at));
                if (rawRate > 0) {
                    out.flush();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new SocketException("stopped");
                    }
                }
            }
        }
        out.flush();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new EOFException();
                }
                int semicolon = sizeLine.indexOf(';');
                int size = Integer.parseInt((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
                if (size == 0) {
                    for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                        // trailers are not used
                    }
                    return body.toByteArray();
                }
                body.write(readExactly(in, size));
                readLine(in);
            }
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readExactly(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readExactly(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        while (read < count) {
            int n = in.read(bytes, read, count - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return bytes;
    }

    /** One CRLF- (or LF-) ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                byte[] bytes = line.toByteArray();
                int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                return new String(bytes, 0, length, StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Arguments: [port, default 8090] [seed file or directory, default stubs/server/seed]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        StandInServer server = start(port, seed);
        server.setLog(System.out);
        System.out.println("stand-in backend listening on " + server.baseUrl() + " (seed: " + seed.toAbsolutePath() + ")");
        System.out.println("live stand-in (its rooms' WebSockets and pictures) on " + server.live().baseUrl()
                + " (seed: " + LiveStandIn.DEFAULT_SEED.toAbsolutePath() + ")");
        System.out.println("paths: " + server.router().paths());
        Thread.currentThread().join();
    }
}
