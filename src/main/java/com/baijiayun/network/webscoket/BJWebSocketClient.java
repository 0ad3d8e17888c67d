/*
 * Keeps one OkHttp WebSocket at a time plus a queue of outgoing text. connect() swaps in a new
 * socket, and sendMessage() writes straight through only when Connected with an empty queue;
 * otherwise it queues, and onOpen drains the queue in order. The lock guards webSocket, state and
 * the check-then-act steps on the queue, and listener calls run after it is released. Each
 * SocketListener callback reaches the listener only if its socket is still the current one, so a
 * cancelled or closed socket cannot flip state or report.
 */
package com.baijiayun.network.webscoket;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * IBJNetworkClient over an OkHttp WebSocket (ws:// or wss://). The client pings every 10 seconds;
 * a missing pong fails the connection. Callbacks of a socket that has since been replaced by
 * connect() or dropped by disconnect() are ignored.
 */
public class BJWebSocketClient implements IBJNetworkClient {

    /**
     * Static, so every instance shares one client and its connection pool and dispatcher.
     * readTimeout 0 turns the read timeout off so an idle connection is not failed; the 10 s ping
     * checks liveness instead.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .build();

    /**
     * Listener callbacks are made after this lock is released, so a listener that calls back into
     * the client does not run while holding it.
     */
    private final Object lock = new Object();
    private final List<BJMessageBody> requestQueue = new RequestQueue();
    private BJNetworkClientListener listener;
    private String clientName;
    private String address;
    /**
     * volatile so getState() reads the latest value without the lock; every write happens under
     * it.
     */
    private volatile BJNetworkClientState state = BJNetworkClientState.Offline;
    /**
     * Only this socket's callbacks count; null before the first connect(), after disconnect(), and
     * after the current socket closes or fails.
     */
    private WebSocket webSocket;

    public BJWebSocketClient(String address) {
        this.address = address;
    }

    @Override
    public void setListener(BJNetworkClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public BJNetworkClientState getState() {
        return state;
    }

    @Override
    public List<BJMessageBody> getRequestQueue() {
        return requestQueue;
    }

    /**
     * Opens a new connection to the address, dropping any current one. Throws
     * IllegalArgumentException when the address is not a ws, wss, http or https URL.
     */
    @Override
    public void connect() {
        // Built before the lock, so a bad address throws without changing state or dropping the
        // current socket.
        Request request = new Request.Builder().url(address).header("User-Agent", clientName == null ? "BJWebSocketClient" : clientName).build();
        WebSocket old;
        synchronized (lock) {
            old = webSocket;
            state = BJNetworkClientState.Connecting;
            // The new socket is current before the old one is cancelled, so the old socket's
            // onFailure fails drop() and neither sets Offline nor reaches the listener.
            webSocket = BASE_CLIENT.newWebSocket(request, new SocketListener());
        }
        if (old != null) {
            old.cancel();
        }
        // Notified on every call, so calling connect() while already Connecting reports Connecting
        // again.
        notifyState(BJNetworkClientState.Connecting);
    }

    /**
     * Closes the connection and drops the messages still waiting to be sent.
     */
    @Override
    public void disconnect() {
        WebSocket old;
        boolean changed;
        synchronized (lock) {
            old = webSocket;
            webSocket = null;
            // Messages queued before disconnect() do not go out on a later connect();
            // sendMessage() after this queues again.
            requestQueue.clear();
            // A second disconnect() finds Offline already and does not notify again.
            changed = state != BJNetworkClientState.Offline;
            state = BJNetworkClientState.Offline;
        }
        if (old != null) {
            // webSocket is already null, so this socket's onClosed fails drop() and does not
            // report onClose.
            old.close(1000, null);
        }
        if (changed) {
            notifyState(BJNetworkClientState.Offline);
        }
    }

    @Override
    public void sendMessage(String message) {
        BJMessageBody failed = null;
        synchronized (lock) {
            BJMessageBody body = new BJMessageBody(message);
            // Queues while older messages still wait, so a new one never overtakes them. If onOpen
            // stopped at a failed send, the queue stays non-empty and later messages line up
            // behind it until the next open drains them.
            if (state != BJNetworkClientState.Connected || webSocket == null || !requestQueue.isEmpty()) {
                requestQueue.add(body);
                return;
            }
            // OkHttp's send returns false when the socket is closing or closed or its outgoing
            // buffer is full; the message is then queued and reported.
            if (!webSocket.send(message)) {
                requestQueue.add(body);
                failed = body;
            }
        }
        if (failed != null && listener != null) {
            listener.onSentMessageFailure(this, failed);
        }
    }

    private void notifyState(BJNetworkClientState newState) {
        if (listener != null) {
            listener.onStateChanged(this, newState);
        }
    }

    /**
     * Compared under the lock because webSocket is not volatile.
     */
    private boolean isCurrent(WebSocket socket) {
        synchronized (lock) {
            return socket == webSocket;
        }
    }

    /** Drops the socket if it is still the current one; true when it was. */
    private boolean drop(WebSocket socket) {
        synchronized (lock) {
            if (socket != webSocket) {
                return false;
            }
            // Clearing the reference makes later callbacks of this socket no-ops, so only the
            // first of onClosed and onFailure reaches the listener.
            webSocket = null;
            state = BJNetworkClientState.Offline;
            return true;
        }
    }

    /**
     * The queue is read and pruned by callers on their own threads while the socket's thread sends
     * from it: a copy-on-write list, whose iterators walk a snapshot and remove from the list.
     */
    private static final class RequestQueue extends CopyOnWriteArrayList<BJMessageBody> {
        /**
         * Copy-on-write iterators reject remove(); this one removes by value from the live list.
         * BJMessageBody keeps identity equality, so it removes exactly the element just returned,
         * or nothing if disconnect() already cleared it.
         */
        @Override
        public Iterator<BJMessageBody> iterator() {
            // The snapshot is fixed here: messages added during the walk are not visited.
            Iterator<BJMessageBody> snapshot = super.iterator();
            return new Iterator<BJMessageBody>() {
                private BJMessageBody last;

                @Override
                public boolean hasNext() {
                    return snapshot.hasNext();
                }

                @Override
                public BJMessageBody next() {
                    return last = snapshot.next();
                }

                @Override
                public void remove() {
                    RequestQueue.this.remove(last);
                }
            };
        }
    }

    private final class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            BJMessageBody failed = null;
            synchronized (lock) {
                // An open from a socket replaced by connect() or dropped by disconnect() is
                // ignored.
                if (socket != webSocket) {
                    return;
                }
                state = BJNetworkClientState.Connected;
                // Drains under the lock, so sendMessage cannot slip a direct write between queued
                // ones, and stops at the first failed send. Example: queue [a, b, c] with b
                // failing sends a, leaves [b, c], and reports b.
                for (Iterator<BJMessageBody> iterator = requestQueue.iterator(); iterator.hasNext(); ) {
                    BJMessageBody body = iterator.next();
                    if (!socket.send(body.getContent())) {
                        failed = body;
                        break;
                    }
                    iterator.remove();
                }
            }
            // Connected is reported before any send failure, even when the drain stopped early.
            notifyState(BJNetworkClientState.Connected);
            if (failed != null && listener != null) {
                listener.onSentMessageFailure(BJWebSocketClient.this, failed);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (isCurrent(socket) && listener != null) {
                listener.onMessage(BJWebSocketClient.this, text);
            }
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            if (isCurrent(socket) && listener != null) {
                listener.onMessage(BJWebSocketClient.this, bytes);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // Answers the peer's close handshake with 1000 for any socket, current or not;
            // onClosed then decides whether to report.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            // Only the current socket's close reaches the listener, as Offline first, then
            // onClose.
            if (drop(socket)) {
                notifyState(BJNetworkClientState.Offline);
                if (listener != null) {
                    listener.onClose(BJWebSocketClient.this);
                }
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // Same order as onClosed, with onFailure last; a failure of a superseded socket stays
            // silent.
            if (drop(socket)) {
                notifyState(BJNetworkClientState.Offline);
                if (listener != null) {
                    listener.onFailure(BJWebSocketClient.this, t);
                }
            }
        }
    }
}
