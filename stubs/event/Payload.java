// Stand-in for datatransport's EncodedPayload (renamed library internal). Used only by app.ui.EventStoreOperation's datatransport branches (apply, storeEvent), which nothing in the app reaches.
package event;

import transport.PayloadEncoding;

public final class Payload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public Payload(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
