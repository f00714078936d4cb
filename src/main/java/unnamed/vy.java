/*
 * Immutable byte string, filled through BytesOutput.toBytes().
 */
package unnamed;

public final class vy {
    public static final vy EMPTY = new vy(new byte[0]);
    final byte[] bytes;

    vy(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }

    vy concat(vy other) {
        BytesOutput joined = new BytesOutput();
        joined.writeBytes(bytes);
        joined.writeBytes(other.bytes);
        return joined.toBytes();
    }
}
