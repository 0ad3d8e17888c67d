// Stand-in for the live-class server (no such server can be had here): the server and its main.
package com.ixtavan.live.liveserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The live-class server on 127.0.0.1, one port for all of it: the enter-room HTTP calls
 * (appapi/room/enter, appapi/room/quickenter, appapi/room/getAsCameraUrl, answered in the {"code","msg","data","ts"} envelope),
 * a live show's calls (LiveShow)
 * and the WebSocket endpoints ws://127.0.0.1:port/master, /room and /chat that the enter-room and
 * master answers hand out. Rooms and join codes come from the seed (stubs/live/seed by default).
 * <p>
 * Start: {@code mvn -q -o test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java
 * -Dexec.classpathScope=test -Dexec.mainClass=com.ixtavan.live.liveserver.LiveStandIn
 * [-Dexec.arguments=8091,stubs/live/seed]} (exec.args would also reach the build's prepare step);
 * tests: {@code LiveStandIn.start(0)} and {@code stop()}.
 */
public final class LiveStandIn {

    public static final Path DEFAULT_SEED = Paths.get("stubs", "live", "seed");
    /** The blank picture every whiteboard page shows, and its size. */
    static final String WHITEBOARD_PATH = "whiteboard.png";
    static final int WHITEBOARD_WIDTH = 1280;
    static final int WHITEBOARD_HEIGHT = 720;

    private final MockWebServer server = new MockWebServer();
    private final LiveState state = new LiveState();
    private final EnterRoom enterRoom = new EnterRoom(this);
    private final LiveShow liveShow = new LiveShow(this);
    private volatile PrintStream log;

    private LiveStandIn() {
    }

    /** Starts on the port (0 = a free one) with the seed loaded, if the seed path exists. */
    public static LiveStandIn start(int port, Path seed) throws IOException {
        LiveStandIn standIn = new LiveStandIn();
        if (seed != null && Files.exists(seed)) {
            standIn.state.load(seed);
        }
        standIn.server.setDispatcher(standIn.new Routes());
        standIn.server.start(InetAddress.getLoopbackAddress(), port);
        return standIn;
    }

    public static LiveStandIn start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public int port() {
        return server.getPort();
    }

    /** e.g. "http://127.0.0.1:8091/", the web host the room's HTTP paths are appended to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** e.g. "ws://127.0.0.1:8091/room". */
    public String wsUrl(String endpoint) {
        return "ws://127.0.0.1:" + port() + "/" + endpoint;
    }

    public LiveState state() {
        return state;
    }

    /** Prints one line per request and signal to the stream; null for none. */
    public void setLog(PrintStream log) {
        this.log = log;
    }

    void log(String line) {
        PrintStream out = log;
        if (out != null) {
            out.println(line);
        }
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** appapi/room/enter: the data of the answer, or LiveError with the code and message to answer. */
    public JsonObject enter(Map<String, String> params) throws LiveError {
        return enterRoom.enter(params);
    }

    /** appapi/room/quickenter: as enter, by join code. */
    public JsonObject quickEnter(Map<String, String> params) throws LiveError {
        return enterRoom.quickEnter(params);
    }

    /** appapi/room/getAsCameraUrl: {url} for a user holding the room's token. */
    public JsonObject asCameraUrl(Map<String, String> params) throws LiveError {
        return enterRoom.asCameraUrl(params);
    }

    private final class Routes extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url == null ? "" : url.encodedPath().replaceAll("/{2,}", "/").replaceAll("^/", "");
            switch (path) {
                case "master":
                    return new MockResponse().withWebSocketUpgrade(new MasterSession(LiveStandIn.this));
                case "room":
                    return new MockResponse().withWebSocketUpgrade(new RoomSession(LiveStandIn.this));
                case "chat":
                    return new MockResponse().withWebSocketUpgrade(new ChatSession(LiveStandIn.this));
                case WHITEBOARD_PATH:
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(whiteboardPng()));
                default:
                    return http(path, request, url);
            }
        }

        private MockResponse http(String path, RecordedRequest request, HttpUrl url) {
            Map<String, String> params = new LinkedHashMap<>();
            if (url != null) {
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
            }
            parseForm(request.getBody().readUtf8(), params);
            JsonObject envelope = new JsonObject();
            int status = 200;
            try {
                JsonElement data;
                switch (path) {
                    case "appapi/room/enter":
                        data = enter(params);
                        break;
                    case "appapi/room/quickenter":
                        data = quickEnter(params);
                        break;
                    case "appapi/room/getAsCameraUrl":
                        data = enterRoom.asCameraUrl(params);
                        break;
                    default:
                        try {
                            data = liveShow.answer(path, params);
                        } catch (LiveError e) {
                            if (e.code == 404) {
                                status = 404;
                            }
                            throw e;
                        }
                }
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "success");
                envelope.add("data", data);
            } catch (LiveError e) {
                envelope.addProperty("code", e.code);
                envelope.addProperty("msg", e.getMessage());
                envelope.add("data", JsonNull.INSTANCE);
            }
            envelope.addProperty("ts", System.currentTimeMillis() / 1000);
            log(request.getMethod() + " /" + path + " -> " + status + " code " + envelope.get("code").getAsInt());
            return new MockResponse().setResponseCode(status)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(envelope.toString());
        }
    }

    private static byte[] whiteboardPng() {
        BufferedImage image = new BufferedImage(WHITEBOARD_WIDTH, WHITEBOARD_HEIGHT, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, WHITEBOARD_WIDTH, WHITEBOARD_HEIGHT);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    /** Arguments: [port, default 8091] [seed file or directory, default stubs/live/seed]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        LiveStandIn standIn = start(port, seed);
        standIn.setLog(System.out);
        System.out.println("live stand-in listening on " + standIn.baseUrl() + " (ws: " + standIn.wsUrl("master|room|chat")
                + ", seed: " + seed.toAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
