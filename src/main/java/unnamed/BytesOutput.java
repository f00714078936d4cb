/*
 * In-memory output stream whose contents become an immutable byte string.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;

public final class BytesOutput extends ByteArrayOutputStream {
    public ByteString toBytes() {
        return ByteString.copyFrom(toByteArray());
    }
}
