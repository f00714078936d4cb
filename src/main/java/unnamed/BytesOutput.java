/*
 * In-memory output stream whose contents become an immutable byte string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class BytesOutput extends ByteArrayOutputStream {
    public vy toBytes() {
        return new vy(toByteArray());
    }
}
