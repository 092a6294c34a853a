/* Stand-in for protobuf-lite's CodedInputStream (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class w_2 {
    private final byte[] buffer;
    private int pos;

    w_2(byte[] buffer) {
        this.buffer = buffer.clone();
    }

    public String D() throws IOException {
        return new String(readLengthDelimited(), StandardCharsets.UTF_8);
    }

    public String E() throws IOException {
        return StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(readLengthDelimited()))
                .toString();
    }

    public byte[] n() throws IOException {
        return readLengthDelimited();
    }

    private byte[] readLengthDelimited() throws IOException {
        int length = readVarint32();
        // Bad lengths and varints throw plain IOException here; protobuf's CodedInputStream throws
        // InvalidProtocolBufferException, an IOException subclass.
        if (length < 0 || length > buffer.length - pos) {
            throw new IOException("invalid or truncated length: " + length);
        }
        byte[] bytes = Arrays.copyOfRange(buffer, pos, pos + length);
        pos += length;
        return bytes;
    }

    private int readVarint32() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            if (pos >= buffer.length) {
                throw new IOException("truncated varint");
            }
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return (int) result;
            }
        }
        throw new IOException("malformed varint");
    }
}
