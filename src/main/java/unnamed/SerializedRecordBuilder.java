/*
 * Builder of SerializedRecord. Its fields and presence bits mirror the record's; mergeFrom
 * overwrites set int32 fields, merges sub-messages and appends list items and unknown bytes.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SerializedRecordBuilder implements ProtoMessageBuilder {
    /**
     * Presence bits as mergeFrom maps them: 1 startValue, 2 endValue, 4 firstSubMessage, 8
     * thirdValue, 16 secondSubMessage, 32 fourthValue, 64 lastSubMessage.
     */
    public int bitField0;
    public int startValue;
    public int endValue;
    public SubMessageType firstSubMessage = SubMessageType.DEFAULT_INSTANCE;
    public int thirdValue;
    public SubMessageType secondSubMessage = SubMessageType.DEFAULT_INSTANCE;
    public int fourthValue;
    /**
     * mergeFrom only appends here, so merging the same record twice holds its items twice, while
     * its int32 fields are just overwritten.
     */
    public final List repeatedItems = new ArrayList();
    public LastSubMessageType lastSubMessage = LastSubMessageType.DEFAULT_INSTANCE;
    public ByteString unknownFields = ByteString.EMPTY;

    public static SerializedRecordBuilder create() {
        return new SerializedRecordBuilder();
    }

    public SerializedRecordBuilder mergeFrom(SerializedRecord other) {
        // Only fields whose bit is set in other are taken, and the others keep this builder's
        // values; bits 5 (1 | 4) copies startValue and merges firstSubMessage.
        int bits = other.bitField0;
        if ((bits & 1) == 1) {
            startValue = other.startValue;
        }
        if ((bits & 2) == 2) {
            endValue = other.endValue;
        }
        if ((bits & 4) == 4) {
            // A sub-message is merged, not replaced: other's bytes are appended after the current
            // ones.
            firstSubMessage = SubMessageType.newBuilder(firstSubMessage).mergeFrom(other.firstSubMessage).buildPartial();
        }
        if ((bits & 8) == 8) {
            thirdValue = other.thirdValue;
        }
        if ((bits & 16) == 16) {
            secondSubMessage = SubMessageType.newBuilder(secondSubMessage).mergeFrom(other.secondSubMessage).buildPartial();
        }
        if ((bits & 32) == 32) {
            fourthValue = other.fourthValue;
        }
        if ((bits & 64) == 64) {
            lastSubMessage = LastSubMessageType.newBuilder(lastSubMessage).mergeFrom(other.lastSubMessage).buildPartial();
        }
        // Presence accumulates, so a bit set by an earlier merge stays set even when other lacks
        // it.
        bitField0 |= bits;
        repeatedItems.addAll(other.repeatedItems);
        unknownFields = unknownFields.concat(other.unknownFields);
        return this;
    }

    @Override
    public SerializedRecord build() {
        SerializedRecord record = new SerializedRecord(this);
        record.bitField0 = bitField0;
        record.startValue = startValue;
        record.endValue = endValue;
        record.firstSubMessage = firstSubMessage;
        record.thirdValue = thirdValue;
        record.secondSubMessage = secondSubMessage;
        record.fourthValue = fourthValue;
        // The copy wrapped as unmodifiable keeps later merges into this builder from changing a
        // record already built.
        record.repeatedItems = Collections.unmodifiableList(new ArrayList(repeatedItems));
        record.lastSubMessage = lastSubMessage;
        return record;
    }
}
