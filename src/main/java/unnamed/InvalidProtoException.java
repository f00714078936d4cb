/*
 * Thrown when input bytes are not a valid message; unfinishedMessage holds what was parsed so far.
 */
package unnamed;

import java.io.IOException;

public class InvalidProtoException extends IOException {
    public ProtoMessage unfinishedMessage;

    public InvalidProtoException(String message) {
        super(message);
    }
}
