/*
 * Tests SerializedRecord on its protocol-buffer runtime: parsing, writing back, the
 * initialization check, the builder round trip and truncated input.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;

public class SerializedRecordTest {
    // Field 1 = 150, field 2 = -2 (a ten-byte varint).
    private static final int[] HEAD = {
        8, 0x96, 1, 16, 0xFE, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 1};
    // Field 4 empty, 5 = 5, 6 = 7, 7 twice, 8, then unknown field 9 = 42.
    private static final int[] TAIL = {
        34, 0, 40, 5, 48, 7, 58, 2, 8, 3, 58, 0, 66, 2, 8, 9, 72, 42};
    // Field 3 twice, merged on parse into one field 3.
    private static final byte[] INPUT = bytes(HEAD, new int[] {26, 2, 8, 1, 26, 2, 16, 2}, TAIL);
    /**
     * OUTPUT shares HEAD and TAIL with INPUT, so writing must keep field order and the unknown
     * field byte for byte; only the field 3 part differs.
     */
    private static final byte[] OUTPUT = bytes(HEAD, new int[] {26, 4, 8, 1, 16, 2}, TAIL);

    /**
     * ByteArrayOutputStream.write keeps the low eight bits of each int, so values above 127 can be
     * listed without casts.
     */
    private static byte[] bytes(int[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int[] part : parts) {
            for (int b : part) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static SerializedRecord parse(byte[] bytes) throws IOException {
        // Partial parsing skips the initialization check, so a record that lacks a required field
        // still comes back for isInitialized to judge.
        return (SerializedRecord) SerializedRecord.PARSER.parsePartialFrom(
                new ProtoInput(bytes), null);
    }

    @Test
    public void parsesAllFieldsAndWritesThemBack() throws IOException {
        SerializedRecord record = parse(INPUT);
        assertEquals(127, record.bitField0);
        assertEquals(150, record.startValue);
        assertEquals(-2, record.endValue);
        assertEquals(4, record.firstSubMessage.getSerializedSize());
        assertEquals(5, record.thirdValue);
        assertEquals(7, record.fourthValue);
        assertEquals(2, record.repeatedItems.size());
        assertEquals(2, record.unknownFields.size());
        assertArrayEquals(OUTPUT, record.toByteArray());
        // The computed size must agree with what toByteArray writes.
        assertEquals(OUTPUT.length, record.getSerializedSize());
    }

    @Test
    public void isInitializedRequiresField2() throws IOException {
        // A record with only field 1 fails the check; one with only field 2 passes.
        assertFalse(parse(new byte[] {8, 1}).isInitialized());
        assertTrue(parse(new byte[] {16, 1}).isInitialized());
    }

    @Test
    public void toBuilderBuildsAnEqualRecord() throws IOException {
        SerializedRecord record = parse(INPUT);
        // The builder's copy keeps the merged field 3 and the unknown bytes, so it writes the same
        // OUTPUT.
        assertArrayEquals(OUTPUT, record.toBuilder().build().toByteArray());
    }

    @Test
    public void truncatedInputKeepsThePartlyParsedRecord() {
        // Field 1 = 5, then field 2 cut off inside its varint.
        byte[] input = {8, 5, 16, (byte) 0xFF};
        // The exception carries the record as parsed so far: field 1 was stored before field 2's
        // varint ran out.
        InvalidProtoException e = assertThrows(InvalidProtoException.class, () -> parse(input));
        assertEquals(5, ((SerializedRecord) e.unfinishedMessage).startValue);
    }
}
