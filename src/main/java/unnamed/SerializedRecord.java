/*
 * Protocol-buffer message with four int32 fields, three singular sub-messages, a repeated message
 * list and extensions, plus preserved unknown bytes. The stream constructor reads tags until the
 * input ends and sets a presence bit in bitField0 for each singular field it reads. isInitialized,
 * getSerializedSize and writeTo consult the same bits, so a field counts as present only when its
 * bit is set. The initialization check and the size are memoized in fields. Instances come from a
 * builder, from a stream, or as DEFAULT_INSTANCE.
 */
package unnamed;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SerializedRecord extends ExtendableMessage {
    public static final IndexedParser PARSER = new IndexedParser(27);
    /**
     * Presence bits are 1 startValue, 2 endValue, 4 firstSubMessage, 8 thirdValue, 16
     * secondSubMessage, 32 fourthValue and 64 lastSubMessage. The bit order does not follow field
     * numbers: field 4 uses 16 and field 5 uses 8.
     */
    public int bitField0;
    public SubMessageType firstSubMessage;
    public SubMessageType secondSubMessage;
    public int startValue;
    public int endValue;
    public int thirdValue;
    public int fourthValue;
    public List repeatedItems;
    public LastSubMessageType lastSubMessage;
    /**
     * Bytes of fields this message does not recognize, kept so writeTo can reproduce them.
     */
    public final ByteString unknownFields;
    /**
     * -1 means the check has not run yet, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; after that it holds the cached byte count.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Declared after PARSER, so static initialization builds PARSER first. The static block below
     * then fills this instance's default field values.
     */
    public static final SerializedRecord DEFAULT_INSTANCE = new SerializedRecord();

    static {
        DEFAULT_INSTANCE.startValue = 0;
        DEFAULT_INSTANCE.endValue = 0;
        SubMessageType defaultSubMessage = SubMessageType.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.firstSubMessage = defaultSubMessage;
        DEFAULT_INSTANCE.thirdValue = 0;
        DEFAULT_INSTANCE.secondSubMessage = defaultSubMessage;
        DEFAULT_INSTANCE.fourthValue = 0;
        DEFAULT_INSTANCE.repeatedItems = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.lastSubMessage = LastSubMessageType.DEFAULT_INSTANCE;
    }

    /**
     * Used for DEFAULT_INSTANCE. Its field defaults come from the static block, and it has no
     * unknown fields.
     */
    public SerializedRecord() {
        this.unknownFields = ByteString.EMPTY;
    }

    public SerializedRecord(SerializedRecordBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Parses one message from input. Each tag is (field number << 3) | wire type, so 8 is field 1
     * as a varint and 26 is field 3 length-delimited (3 << 3 | 2). Tag 0 means the input has
     * ended, and a tag that parseUnknownField declines also ends parsing.
     */
    public SerializedRecord(ProtoInput input, ExtensionLookup extensionRegistry) throws InvalidProtoException {
        this.startValue = 0;
        this.endValue = 0;
        SubMessageType defaultSubMessage = SubMessageType.DEFAULT_INSTANCE;
        this.firstSubMessage = defaultSubMessage;
        this.thirdValue = 0;
        this.secondSubMessage = defaultSubMessage;
        this.fourthValue = 0;
        this.repeatedItems = Collections.EMPTY_LIST;
        this.lastSubMessage = LastSubMessageType.DEFAULT_INSTANCE;
        // Tracks which repeated lists this parse created, so only those are made unmodifiable in
        // the finally block.
        int mutableBits = 0;
        BytesOutput unknownFieldsBuilder = new BytesOutput();
        // Unknown fields are copied through this output into unknownFieldsBuilder.
        ProtoOutput output = ProtoOutput.newInstance(unknownFieldsBuilder, 1);
        boolean done = false;

        try {
            while (!done) {
                InvalidProtoException exception = null;

                try {
                    int tag = input.readTag();
                    if (tag != 0) {
                        SubMessageTypeBuilder firstSubMessageBuilder = null;
                        SubMessageTypeBuilder secondSubMessageBuilder = null;
                        LastSubMessageTypeBuilder lastSubMessageBuilder = null;

                        if (tag == 8) {
                            this.bitField0 |= 1;
                            this.startValue = input.readInt32();
                            continue;
                        }

                        if (tag == 16) {
                            this.bitField0 |= 2;
                            this.endValue = input.readInt32();
                            continue;
                        }

                        if (tag == 26) {
                            // A second occurrence of field 3 is merged into the first rather than
                            // replacing it. Fields 4 and 8 follow the same pattern.
                            if ((this.bitField0 & 4) == 4) {
                                firstSubMessageBuilder = SubMessageType.newBuilder(this.firstSubMessage);
                            }

                            this.firstSubMessage = (SubMessageType) input.readMessage(SubMessageType.PARSER, extensionRegistry);
                            if (firstSubMessageBuilder != null) {
                                firstSubMessageBuilder.mergeFrom(this.firstSubMessage);
                                this.firstSubMessage = firstSubMessageBuilder.buildPartial();
                            }

                            this.bitField0 |= 4;
                            continue;
                        }

                        if (tag == 34) {
                            if ((this.bitField0 & 16) == 16) {
                                secondSubMessageBuilder = SubMessageType.newBuilder(this.secondSubMessage);
                            }

                            this.secondSubMessage = (SubMessageType) input.readMessage(SubMessageType.PARSER, extensionRegistry);
                            if (secondSubMessageBuilder != null) {
                                secondSubMessageBuilder.mergeFrom(this.secondSubMessage);
                                this.secondSubMessage = secondSubMessageBuilder.buildPartial();
                            }

                            this.bitField0 |= 16;
                            continue;
                        }

                        if (tag == 40) {
                            this.bitField0 |= 8;
                            this.thirdValue = input.readInt32();
                            continue;
                        }

                        if (tag == 48) {
                            this.bitField0 |= 32;
                            this.fourthValue = input.readInt32();
                            continue;
                        }

                        if (tag == 58) {
                            // The first item replaces the shared Collections.EMPTY_LIST with a
                            // fresh ArrayList, since items cannot be added to the empty list.
                            if ((mutableBits & 64) != 64) {
                                this.repeatedItems = new ArrayList();
                                mutableBits |= 64;
                            }

                            this.repeatedItems.add(input.readMessage(ListItemType.PARSER, extensionRegistry));
                            continue;
                        }

                        if (tag == 66) {
                            if ((this.bitField0 & 64) == 64) {
                                lastSubMessageBuilder = LastSubMessageType.newBuilder(this.lastSubMessage);
                            }

                            this.lastSubMessage = (LastSubMessageType) input.readMessage(LastSubMessageType.PARSER, extensionRegistry);
                            if (lastSubMessageBuilder != null) {
                                lastSubMessageBuilder.mergeFrom(this.lastSubMessage);
                                this.lastSubMessage = lastSubMessageBuilder.buildPartial();
                            }

                            this.bitField0 |= 64;
                            continue;
                        }

                        if (parseUnknownField(input, output, extensionRegistry, tag)) {
                            continue;
                        }
                    }

                    done = true;
                } catch (InvalidProtoException e) {
                    exception = e;
                    exception.unfinishedMessage = this;
                    throw exception;
                } catch (IOException e) {
                    exception = new InvalidProtoException(e.getMessage());
                    exception.unfinishedMessage = this;
                    throw exception;
                }
            }
        } finally {
            // Runs even when parsing throws, so in every outcome the list is frozen, the unknown
            // bytes are captured and the extensions are made immutable.
            if ((mutableBits & 64) == 64) {
                this.repeatedItems = Collections.unmodifiableList(this.repeatedItems);
            }

            try {
                // A flush failure is ignored, and whatever already reached unknownFieldsBuilder is
                // kept.
                output.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFieldsBuilder.toBytes();
            }

            makeExtensionsImmutable();
        }

    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else if ((this.bitField0 & 2) != 2) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            if ((this.bitField0 & 4) == 4 && !this.firstSubMessage.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if ((this.bitField0 & 16) == 16 && !this.secondSubMessage.isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                for (int i = 0; i < this.repeatedItems.size(); ++i) {
                    if (!((ListItemType) this.repeatedItems.get(i)).isInitialized()) {
                        this.memoizedIsInitialized = 0;
                        return false;
                    }
                }

                if ((this.bitField0 & 64) == 64 && !this.lastSubMessage.isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else if (!this.extensionsAreInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                } else {
                    this.memoizedIsInitialized = 1;
                    return true;
                }
            }
        }
    }

    @Override
    public final int getSerializedSize() {
        // Each present field adds the size of its tag and value, and each repeated item adds a
        // full field-7 entry. Extensions and unknown bytes are added last, and the total is
        // cached.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        } else {
            int size = 0;
            if ((this.bitField0 & 1) == 1) {
                size += ProtoOutput.computeInt32Size(1, this.startValue);
            }

            if ((this.bitField0 & 2) == 2) {
                size += ProtoOutput.computeInt32Size(2, this.endValue);
            }

            if ((this.bitField0 & 4) == 4) {
                size += ProtoOutput.computeMessageSize(3, this.firstSubMessage);
            }

            if ((this.bitField0 & 16) == 16) {
                size += ProtoOutput.computeMessageSize(4, this.secondSubMessage);
            }

            if ((this.bitField0 & 8) == 8) {
                size += ProtoOutput.computeInt32Size(5, this.thirdValue);
            }

            if ((this.bitField0 & 32) == 32) {
                size += ProtoOutput.computeInt32Size(6, this.fourthValue);
            }

            for (int i = 0; i < this.repeatedItems.size(); ++i) {
                size += ProtoOutput.computeMessageSize(7, (ProtoMessage) this.repeatedItems.get(i));
            }

            if ((this.bitField0 & 64) == 64) {
                size += ProtoOutput.computeMessageSize(8, this.lastSubMessage);
            }

            size = size + this.extensionsSerializedSize() + this.unknownFields.size();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    @Override
    public final ProtoMessageBuilder newBuilderForType() {
        return SerializedRecordBuilder.create();
    }

    @Override
    public final ProtoMessageBuilder toBuilder() {
        SerializedRecordBuilder builder = SerializedRecordBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(ProtoOutput output) throws IOException {
        // Ensures memoizedSerializedSize is filled before any bytes are written.
        this.getSerializedSize();
        // Fields are written in field-number order from 1 to 8. Extension fields then follow
        // through extensionWriter with the bound 200, and the unknown bytes come last, unchanged.
        ExtensionFieldWriter extensionWriter = new ExtensionFieldWriter(this);
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.startValue);
        }

        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.endValue);
        }

        if ((this.bitField0 & 4) == 4) {
            output.writeMessage(3, this.firstSubMessage);
        }

        if ((this.bitField0 & 16) == 16) {
            output.writeMessage(4, this.secondSubMessage);
        }

        if ((this.bitField0 & 8) == 8) {
            output.writeInt32(5, this.thirdValue);
        }

        if ((this.bitField0 & 32) == 32) {
            output.writeInt32(6, this.fourthValue);
        }

        for (int i = 0; i < this.repeatedItems.size(); ++i) {
            output.writeMessage(7, (ProtoMessage) this.repeatedItems.get(i));
        }

        if ((this.bitField0 & 64) == 64) {
            output.writeMessage(8, this.lastSubMessage);
        }

        extensionWriter.writeUntil(200, output);
        output.writeRawBytes(this.unknownFields);
    }

    /**
     * Same as toBuilder, but typed as SerializedRecordBuilder so callers avoid a cast.
     */
    public final SerializedRecordBuilder toRecordBuilder() {
        SerializedRecordBuilder builder = SerializedRecordBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }
}
