// Stand-in for the remote generation queue (a Gradio-style queue/join WebSocket endpoint): speaks the
// frames com.zalbezo.aiartgenerator.GradioWebSocketListener reads and sends, and answers a prompt with
// images drawn by server.Renderer as base64 data URLs.
package server;

import com.google.gson.*;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each connection's Session takes its failure kind from a fail= query parameter, or else from
 * StubServers.takeQueueFailure. After send_hash, the first frame with session_hash and fn_index
 * gets queue_full, or gets an estimation ranked by the generations in progress followed by
 * send_data. The next frame's data[0] prompt is generated on the shared worker pool and ends in
 * process_completed.
 */
final class QueueServer extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception failure;
    private final ExecutorService workers;
    private final AtomicInteger running = new AtomicInteger();
    private volatile float averageSeconds = 1f;

    /** A connection's failure kind (null, "queue_full" or "error") and whether its data was asked for. */
    private static final class Session {
        String fail;
        boolean dataAsked;
    }

    QueueServer(int port, ExecutorService workers) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.workers = workers;
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Session session = new Session();
        String uri = handshake.getResourceDescriptor();
        session.fail = uri.contains("fail=") ? uri.substring(uri.indexOf("fail=") + 5).split("&")[0]
                : StubServers.takeQueueFailure();
        conn.setAttachment(session);
        send(conn, "send_hash");
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Session session = conn.getAttachment();
        // A frame that is not JSON, or data without a prompt first, throws: onError closes the socket.
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        // fn_index and session_hash are only checked for presence; a Gradio queue picks the event
        // function by fn_index, but this stub runs the same generation whatever their values are.
        if (!message.has("session_hash") || !message.has("fn_index")) {
            conn.close(CloseFrame.REFUSE, "session_hash and fn_index required");
        } else if (!session.dataAsked && "queue_full".equals(session.fail)) {
            send(conn, "queue_full");
        } else if (!session.dataAsked) {
            int rank = running.get();
            send(conn, "estimation", "rank", rank, "queue_size", rank + 1, "avg_event_process_time", averageSeconds,
                    "avg_event_concurrent_process_time", averageSeconds, "rank_eta", (rank + 1) * averageSeconds);
            session.dataAsked = true;
            send(conn, "send_data");
        } else {
            String prompt = message.getAsJsonArray("data").get(0).getAsString();
            workers.execute(() -> generate(conn, session.fail, prompt));
        }
    }

    private void generate(WebSocket conn, String fail, String prompt) {
        running.incrementAndGet();
        long begin = System.nanoTime();
        try {
            send(conn, "process_starts");
            Thread.sleep(StubServers.generationDelayMillis / 2);
            send(conn, "process_generating", "success", true);
            Thread.sleep(StubServers.generationDelayMillis / 2);
            if (!conn.isOpen()) {
                return; // cancelled by the app
            }
            String refused = StubServers.refusedWord(prompt);
            if (refused != null || "error".equals(fail)) {
                String error = refused != null ? "Unsafe content found in the prompt: " + refused : "queue worker failed";
                send(conn, "process_completed", "output", Collections.singletonMap("error", error), "success", false);
                return;
            }
            List<String> images = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                byte[] jpeg = Renderer.jpeg(prompt + "#" + i, 256, 256);
                images.add("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(jpeg));
            }
            float seconds = (System.nanoTime() - begin) / 1e9f;
            averageSeconds = (averageSeconds + seconds) / 2;
            Map<String, Object> output = new LinkedHashMap<>();
            output.put("data", Collections.singletonList(images));
            output.put("is_generating", false);
            output.put("duration", seconds);
            output.put("average_duration", averageSeconds);
            send(conn, "process_completed", "output", output, "success", true);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            running.decrementAndGet();
        }
    }

    /** Sends {"msg": msg, key: value, ...} unless the app has closed the socket meanwhile (cancel). */
    private static void send(WebSocket conn, String msg, Object... keysAndValues) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("msg", msg);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            frame.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            if (conn.isOpen()) {
                conn.send(new Gson().toJson(frame));
            }
        } catch (RuntimeException closedMeanwhile) {
            // nothing more to send
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        } else {
            conn.close(CloseFrame.REFUSE, "bad frame: " + ex);
        }
    }
}
