// Stand-in for the transport portal's video-sinker host (no such server can be had here): the WebSocket side of the backend stand-in.
package com.ixtavan.live.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.function.Function;

/**
 * One WebSocket connection (RFC 6455) on a socket whose upgrade request StandInServer has read:
 * the handshake, then each text message the client sends is handed to the handler, whose answer
 * (if not null) goes back as one text frame. Pings get pongs; a close frame is echoed and ends it.
 */
final class WebSocketSession {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private WebSocketSession() {
    }

    static void serve(InputStream input, OutputStream out, Map<String, String> headers, Function<String, String> handler) throws IOException {
        String accept;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((headers.get("sec-websocket-key") + GUID).getBytes(StandardCharsets.ISO_8859_1));
            accept = Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        DataInputStream in = new DataInputStream(input);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int first = in.read();
            if (first < 0) {
                return;
            }
            int second = in.readUnsignedByte();
            long length = second & 0x7f;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            boolean masked = (second & 0x80) != 0;
            if (masked) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; masked && i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            int opcode = first & 0x0f;
            if (opcode == 0x8) {
                send(out, 0x8, payload);
                return;
            } else if (opcode == 0x9) {
                send(out, 0xA, payload);
            } else if (opcode <= 0x2) {
                message.write(payload);
                if ((first & 0x80) != 0) {
                    String answer = handler.apply(message.toString(StandardCharsets.UTF_8.name()));
                    message.reset();
                    if (answer != null) {
                        send(out, 0x1, answer.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
    }

    /** One unmasked, final frame (a server's frames are never masked). */
    private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) payload.length >> shift) & 0xff);
            }
        }
        out.write(payload);
        out.flush();
    }
}
