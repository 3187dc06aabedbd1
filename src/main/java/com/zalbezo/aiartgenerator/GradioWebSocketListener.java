package com.zalbezo.aiartgenerator;

import ba.l_2;
import ba.r_2;

import bb.f_2;

import c9.n_2;
import c9.q;

import e5.h_2;

import j9.a_2;

import ja.j_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import k9.c_2;

import p7.x_2;

import pa.b0_2;
import pa.g0_2;
import pa.h0_2;

import ui.AppState;

/**
 * Answers a queue-style server over a websocket: each frame is parsed and either replied to or
 * reported. data and sessionHash must be set before a send_hash or send_data frame arrives. Both
 * callbacks may be null and are then skipped.
 */
public final class GradioWebSocketListener extends h0_2 {

    public ArrayList<Object> data;
    private l_2 queueCallback;
    private r_2 updateCallback;
    public String sessionHash;
    private int fnIndex = 0;

    /**
     * Serialised through Payload, unlike the map built for send_data.
     */
    private final String generatePayload() {
        return new n_2().d(new Payload(getData(), this.fnIndex, getSessionHash()));
    }

    /**
     * Throws when setData was never called; the throw null after x_2.v guarantees the method never
     * returns without a value.
     */
    public final ArrayList<Object> getData() {
        ArrayList<Object> arrayList = this.data;
        if (arrayList != null) {
            return arrayList;
        }
        x_2.v("data");
        throw null;
    }

    public final int getFnIndex() {
        return this.fnIndex;
    }

    public final l_2 getQueueCallback() {
        return this.queueCallback;
    }

    /**
     * Throws when setSessionHash was never called.
     */
    public final String getSessionHash() {
        String str = this.sessionHash;
        if (str != null) {
            return str;
        }
        x_2.v("sessionHash");
        throw null;
    }

    public final r_2 getUpdateCallback() {
        return this.updateCallback;
    }

    @Override
    public void onClosed(g0_2 webSocket, int code, String reason) {
        x_2.h("webSocket", webSocket);
        x_2.h("reason", reason);
        // Only clears the connected flag; AppState.webSocket keeps the closed socket.
        AppState.connected = false;
    }

    @Override
    public void onFailure(g0_2 webSocket, Throwable t, b0_2 response) {
        x_2.h("webSocket", webSocket);
        x_2.h("t", t);
        r_2 updateCallback = this.updateCallback;
        if (updateCallback != null) {
            // Any transport failure is reported as ERROR with no further details.
            updateCallback.b(UpdateMessageType.ERROR, null, null, null);
        }
    }

    @Override
    public void onMessage(g0_2 webSocket, String text) {
        // Every raw frame is printed to standard output.
        System.out.println((Object) text);

        // Parse the frame as a single, fully consumed JSON document
        n_2 gson = new n_2();
        a_2 typeToken = new a_2(ServerMessage.class);
        k9.a_2 reader = new k9.a_2(new StringReader(text));
        // Tells an empty frame, which yields null, apart from a document cut short after its first
        // token, which is an error.
        boolean isEmpty = true;
        // The reader flag is changed only for this parse and restored in finally, even when
        // parsing throws.
        reader.x = true;
        Object parsed;
        try {
            try {
                reader.U();
                isEmpty = false;
                parsed = gson.b(typeToken).b(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new q(e);
                }
                parsed = null;
            } catch (IllegalStateException e) {
                throw new q(e);
            } catch (IOException e) {
                throw new q(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            }
        } finally {
            reader.x = false;
        }
        // Only a parsed document is checked for trailing content; anything left besides the
        // document end is rejected.
        if (parsed != null) {
            try {
                if (reader.U() != 10) {
                    throw new q("JSON document was not fully consumed.");
                }
            } catch (c_2 e) {
                throw new q(e);
            } catch (IOException e) {
                throw new q(e);
            }
        }
        ServerMessage message = ServerMessage.class.cast(parsed);

        // Each frame type either answers the server or reports status; unknown types are ignored.
        switch (message.getMessage()) {
            case "process_generating": {
                Boolean success = message.getSuccess();
                x_2.e(success);
                // On success, GENERATING is reported first, then any output data goes to the queue
                // callback; a missing output sends nothing.
                if (success) {
                    r_2 updateCallback = this.updateCallback;
                    if (updateCallback != null) {
                        updateCallback.b(UpdateMessageType.GENERATING, null, null, null);
                    }
                    OutputData output = message.getOutput();
                    ArrayList<Object> outputData = output != null ? output.getData() : null;
                    if (outputData != null) {
                        l_2 queueCallback = this.queueCallback;
                        if (queueCallback != null) {
                            queueCallback.d(outputData);
                        }
                    }
                    return;
                }
                r_2 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    updateCallback.b(UpdateMessageType.ERROR, null, null, null);
                }
                return;
            }
            // The socket is closed with code 1000 (normal closure) before success is read, so it
            // closes on both outcomes.
            case "process_completed": {
                ((f_2) webSocket).b(1000, null);
                Boolean success = message.getSuccess();
                x_2.e(success);
                if (success) {
                    r_2 updateCallback = this.updateCallback;
                    if (updateCallback != null) {
                        updateCallback.b(UpdateMessageType.COMPLETE, null, null, null);
                    }
                    OutputData output = message.getOutput();
                    ArrayList<Object> outputData = output != null ? output.getData() : null;
                    if (outputData != null) {
                        l_2 queueCallback = this.queueCallback;
                        if (queueCallback != null) {
                            queueCallback.d(outputData);
                        }
                    }
                    return;
                }
                // A failed completion is reported as UNSAFE or ERROR depending on a j_2.b0 check
                // of the raw frame text against "Unsafe".
                r_2 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    if (j_2.b0(text, "Unsafe")) {
                        updateCallback.b(UpdateMessageType.UNSAFE, null, null, null);
                    } else {
                        updateCallback.b(UpdateMessageType.ERROR, null, null, null);
                    }
                }
                return;
            }
            case "send_data": {
                n_2 payloadGson = new n_2();
                // LinkedHashMap keeps insertion order, so the JSON keys come out as fn_index,
                // data, session_hash.
                Map<String, Object> payloadFields = new LinkedHashMap<>(h_2.p(3));
                payloadFields.put("fn_index", fnIndex);
                payloadFields.put("data", getData());
                payloadFields.put("session_hash", getSessionHash());
                String payload = payloadGson.d(payloadFields);
                System.out.println((Object) payload);
                ((f_2) webSocket).g(payload);
                return;
            }
            case "send_hash": {
                ((f_2) webSocket).g(generatePayload());
                return;
            }
            case "process_starts": {
                r_2 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    // process_starts passes the rank first; estimation below passes the queue size
                    // first and the rank second.
                    updateCallback.b(UpdateMessageType.PENDING, message.getRank(), 0, null);
                }
                return;
            }
            // The socket is closed with code 1000 before QUEUE_FULL is reported.
            case "queue_full": {
                ((f_2) webSocket).b(1000, null);
                r_2 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    updateCallback.b(UpdateMessageType.QUEUE_FULL, message.getRank(), 0, null);
                }
                return;
            }
            case "estimation": {
                r_2 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    updateCallback.b(UpdateMessageType.PENDING, message.getQueueSize(), message.getRank(),
                            message.getRankEta());
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onOpen(g0_2 webSocket, b0_2 response) {
        x_2.h("webSocket", webSocket);
        x_2.h("response", response);
        // The socket is published before the connected flag is set.
        AppState.webSocket = webSocket;
        AppState.connected = true;
    }

    public final void setData(ArrayList<Object> arrayList) {
        x_2.h("<set-?>", arrayList);
        this.data = arrayList;
    }

    public final void setFnIndex(int fnIndex) {
        this.fnIndex = fnIndex;
    }

    public final void setQueueCallback(l_2 queueCallback) {
        this.queueCallback = queueCallback;
    }

    public final void setSessionHash(String str) {
        x_2.h("<set-?>", str);
        this.sessionHash = str;
    }

    public final void setUpdateCallback(r_2 updateCallback) {
        this.updateCallback = updateCallback;
    }
}
