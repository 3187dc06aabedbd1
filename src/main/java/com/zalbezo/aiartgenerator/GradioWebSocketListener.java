/*
 * Drives one queued request over a WebSocket: each text frame is parsed strictly into a
 * ServerMessage and dispatched on its message kind. When the server asks for the hash or the data,
 * the listener replies with JSON built from fnIndex, data and sessionHash. setData and
 * setSessionHash must therefore be called before those requests arrive, or the replies throw.
 * Status changes go to the optional update callback as an UpdateMessageType plus three nullable
 * values, and output lists go to the optional queue callback. Opening, closing and failure keep
 * AppState.webSocket and AppState.connected in step with the socket.
 */
package com.zalbezo.aiartgenerator;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.ui.AppState;

public final class GradioWebSocketListener extends WebSocketListener {

    /**
     * Input values sent as the data entry of both reply payloads; getData throws while this is
     * still null.
     */
    public ArrayList<Object> data;
    /**
     * Receives the output data list of successful process_generating and process_completed
     * messages; while it is null those lists are dropped.
     */
    private Function1 queueCallback;
    /**
     * Receives an UpdateMessageType and three nullable values whose meaning depends on the message
     * kind; while it is null, status updates are dropped.
     */
    private Function4 updateCallback;
    public String sessionHash;
    /**
     * Sent as fn_index in the data reply; it stays 0 unless setFnIndex changes it.
     */
    private int fnIndex = 0;

    /**
     * Serializes a Payload of the same three values; only the send_hash reply uses it, while
     * send_data builds its own map.
     */
    private final String generatePayload() {
        return new Gson().toJson(new Payload(getData(), this.fnIndex, getSessionHash()));
    }

    /**
     * Throws when setData was never called; the throw null that follows guarantees the method never
     * returns without a value.
     */
    public final ArrayList<Object> getData() {
        ArrayList<Object> data = this.data;
        if (data != null) {
            return data;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        throw null;
    }

    public final int getFnIndex() {
        return this.fnIndex;
    }

    public final Function1 getQueueCallback() {
        return this.queueCallback;
    }

    /**
     * Same guard as getData: throws when setSessionHash was never called, so neither reply can go
     * out without a hash.
     */
    public final String getSessionHash() {
        String sessionHash = this.sessionHash;
        if (sessionHash != null) {
            return sessionHash;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sessionHash");
        throw null;
    }

    public final Function4 getUpdateCallback() {
        return this.updateCallback;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Only the connected flag is cleared; AppState.webSocket keeps pointing at the closed
        // socket.
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(reason, "reason");
        AppState.connected = false;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failed socket is closed too, though no close callback follows.
        AppState.connected = false;
        Function4 updateCallback = this.updateCallback;
        if (updateCallback != null) {
            // The Throwable and response are not passed on; the update callback only learns that
            // an ERROR happened.
            updateCallback.invoke(UpdateMessageType.ERROR, null, null, null);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // The raw frame is printed to standard output before parsing.
        System.out.println(text);

        // Parse the frame as a single, fully consumed JSON document
        Gson gson = new Gson();
        TypeToken<ServerMessage> typeToken = TypeToken.get(ServerMessage.class);
        JsonReader reader = new JsonReader(new StringReader(text));
        boolean isEmpty = true;
        reader.setLenient(true);
        Object parsed;
        try {
            try {
                reader.peek();
                // Reaching this line means peek found a token, so a later EOFException marks a
                // truncated document rather than an empty one.
                isEmpty = false;
                parsed = gson.getAdapter(typeToken).read(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
                // An empty frame hits EOFException on the first peek and leaves parsed null
                // instead of raising a syntax error.
                parsed = null;
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            }
        } finally {
            // Strict mode is restored before the trailing-data check below.
            reader.setLenient(false);
        }
        if (parsed != null) {
            try {
                // Anything after the first value is rejected; for example, a frame holding two
                // JSON objects back to back throws here.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("JSON document was not fully consumed.");
                }
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
        }
        ServerMessage message = ServerMessage.class.cast(parsed);

        // Any message text not listed falls to the default branch and is ignored.
        switch (message.getMessage()) {
            case "process_generating": {
                Boolean success = message.getSuccess();
                // A missing success flag makes checkNotNull throw, so both process_generating and
                // process_completed need the flag.
                Intrinsics.checkNotNull(success);
                if (success) {
                    Function4 updateCallback = this.updateCallback;
                    if (updateCallback != null) {
                        // The state update goes out before the output, so the update callback sees
                        // GENERATING before the queue callback gets data.
                        updateCallback.invoke(UpdateMessageType.GENERATING, null, null, null);
                    }
                    OutputData output = message.getOutput();
                    // With no output or no data list, only the state update is sent.
                    ArrayList<Object> outputData = output != null ? output.getData() : null;
                    if (outputData != null) {
                        Function1 queueCallback = this.queueCallback;
                        if (queueCallback != null) {
                            queueCallback.invoke(outputData);
                        }
                    }
                    return;
                }
                Function4 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    updateCallback.invoke(UpdateMessageType.ERROR, null, null, null);
                }
                return;
            }
            case "process_completed": {
                // The socket is closed with the normal closure code 1000 before the flag is read,
                // so it closes whether the job succeeded or not.
                webSocket.close(1000, null);
                Boolean success = message.getSuccess();
                Intrinsics.checkNotNull(success);
                if (success) {
                    Function4 updateCallback = this.updateCallback;
                    if (updateCallback != null) {
                        updateCallback.invoke(UpdateMessageType.COMPLETE, null, null, null);
                    }
                    OutputData output = message.getOutput();
                    ArrayList<Object> outputData = output != null ? output.getData() : null;
                    if (outputData != null) {
                        Function1 queueCallback = this.queueCallback;
                        if (queueCallback != null) {
                            queueCallback.invoke(outputData);
                        }
                    }
                    return;
                }
                // A failed completion is reported as UNSAFE or ERROR depending on a contains check
                // of the raw frame text against "Unsafe".
                Function4 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    if (text.contains("Unsafe")) {
                        updateCallback.invoke(UpdateMessageType.UNSAFE, null, null, null);
                    } else {
                        updateCallback.invoke(UpdateMessageType.ERROR, null, null, null);
                    }
                }
                return;
            }
            case "send_data": {
                Gson payloadGson = new Gson();
                // LinkedHashMap keeps the JSON keys in the order fn_index, data, session_hash, and
                // mapCapacity(3) sizes it for three entries without rehashing.
                Map<String, Object> payloadFields = new LinkedHashMap<>(MapsKt.mapCapacity(3));
                payloadFields.put("fn_index", fnIndex);
                payloadFields.put("data", getData());
                payloadFields.put("session_hash", getSessionHash());
                String payload = payloadGson.toJson(payloadFields);
                // The payload is printed before it is sent.
                System.out.println(payload);
                webSocket.send(payload);
                return;
            }
            case "send_hash": {
                webSocket.send(generatePayload());
                return;
            }
            case "process_starts": {
                Function4 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    // The rank fills the first value slot, with 0 and null after it.
                    updateCallback.invoke(UpdateMessageType.PENDING, message.getRank(), 0, null);
                }
                return;
            }
            case "queue_full": {
                // The socket is closed before QUEUE_FULL is reported, again with the rank in the
                // first slot.
                webSocket.close(1000, null);
                Function4 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    updateCallback.invoke(UpdateMessageType.QUEUE_FULL, message.getRank(), 0, null);
                }
                return;
            }
            case "estimation": {
                Function4 updateCallback = this.updateCallback;
                if (updateCallback != null) {
                    // Here the queue size takes the first slot and the rank the second, the
                    // reverse of process_starts where the rank comes first; the rank ETA fills the
                    // third.
                    updateCallback.invoke(UpdateMessageType.PENDING, message.getQueueSize(), message.getRank(),
                            message.getRankEta());
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Intrinsics.checkNotNullParameter(webSocket, "webSocket");
        Intrinsics.checkNotNullParameter(response, "response");
        // The socket is stored in AppState along with the connected flag, so code outside the
        // listener can reach the live connection.
        AppState.webSocket = webSocket;
        AppState.connected = true;
    }

    public final void setData(ArrayList<Object> data) {
        // A null argument fails checkNotNullParameter, so data can only go from unset to a
        // non-null list.
        Intrinsics.checkNotNullParameter(data, "<set-?>");
        this.data = data;
    }

    public final void setFnIndex(int fnIndex) {
        this.fnIndex = fnIndex;
    }

    public final void setQueueCallback(Function1 queueCallback) {
        this.queueCallback = queueCallback;
    }

    public final void setSessionHash(String sessionHash) {
        // Null is refused here in the same way as in setData.
        Intrinsics.checkNotNullParameter(sessionHash, "<set-?>");
        this.sessionHash = sessionHash;
    }

    public final void setUpdateCallback(Function4 updateCallback) {
        this.updateCallback = updateCallback;
    }
}
