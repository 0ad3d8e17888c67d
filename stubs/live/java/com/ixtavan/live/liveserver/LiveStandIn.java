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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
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
 * a live show's calls (LiveShow), the pictures its answers name (the whiteboard page, the chat
 * expressions at expression/*.png)
 * and the WebSocket endpoints ws://127.0.0.1:port/master, /room and /chat that the enter-room and
 * master answers hand out. Rooms and join codes come from the seed (stubs/live/seed by default).
 * <p>
 * The backend stand-in (StandInServer) starts one on a free port and carries its HTTP calls
 * (LiveRoutes, through {@link #answer}), since the app sends every address to the backend; the
 * WebSocket and picture addresses in the answers name this server's own port. On its own:
 * {@code mvn -q -o test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java
 * -Dexec.classpathScope=test -Dexec.mainClass=com.ixtavan.live.liveserver.LiveStandIn
 * [-Dexec.arguments=8091,stubs/live/seed]} (exec.args would also reach the build's prepare step).
 */
public final class LiveStandIn {

    public static final Path DEFAULT_SEED = Paths.get("stubs", "live", "seed");
    /** The blank picture every whiteboard page shows, and its size. */
    static final String WHITEBOARD_PATH = "whiteboard.png";
    static final int WHITEBOARD_WIDTH = 1280;
    static final int WHITEBOARD_HEIGHT = 720;
    /** Where the chat expressions' pictures are (a seed's relative expression url is made absolute here). */
    static final String EXPRESSION_PATH = "expression/";
    /** The HTTP calls answer() serves. */
    public static final List<String> HTTP_PATHS = Stream.concat(Stream.of(
            "appapi/room/enter", "appapi/room/quickenter", "appapi/room/getAsCameraUrl"), LiveShow.PATHS.stream())
            .collect(Collectors.toUnmodifiableList());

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

    /**
     * The data of the answer to one of HTTP_PATHS (appapi/room/enter by room id and sign,
     * appapi/room/quickenter by join code, appapi/room/getAsCameraUrl for a user holding the room's
     * token, a live show's calls), or LiveError with the code and message to answer (404: no such path).
     */
    public JsonElement answer(String path, Map<String, String> params) throws LiveError {
        switch (path) {
            case "appapi/room/enter":
                return enterRoom.enter(params);
            case "appapi/room/quickenter":
                return enterRoom.quickEnter(params);
            case "appapi/room/getAsCameraUrl":
                return enterRoom.asCameraUrl(params);
            default:
                return liveShow.answer(path, params);
        }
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
                    return png(picture(WHITEBOARD_WIDTH, WHITEBOARD_HEIGHT, java.awt.Color.WHITE));
                default:
                    if (path.startsWith(EXPRESSION_PATH) && path.endsWith(".png")) {
                        return png(picture(64, 64, new java.awt.Color(0xFFC107)));
                    }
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
                try {
                    data = answer(path, params);
                } catch (LiveError e) {
                    if (e.code == 404) {
                        status = 404;
                    }
                    throw e;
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

    private static MockResponse png(byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }

    /** A picture of one colour, as PNG bytes. */
    private static byte[] picture(int width, int height, java.awt.Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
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
