/*
 * Both message classes' readExternal get a hand-built stream with an int length prefix and a body
 * that may not match it, and the tests check which exception each mismatch raises.
 */
package com.valrevan.comfmdi.interobj;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.junit.Test;

/**
 * The length-prefixed block that ComfmdiMfmdOutMessage and ComfmdiMfmdOutMessageDlvEvent read back.
 */
public class ComfmdiMfmdBlockTest {

    /**
     * Length and bytes are independent, so the prefix can claim more bytes than actually follow;
     * the body is all zeros.
     */
    private static ObjectInputStream block(int length, int bytes) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Closing the stream flushes its buffered block data, so toByteArray sees everything
        // written.
        try (ObjectOutputStream out = new ObjectOutputStream(buffer)) {
            out.writeInt(length);
            out.write(new byte[bytes]);
        }
        return new ObjectInputStream(new ByteArrayInputStream(buffer.toByteArray()));
    }

    @Test
    public void negativeBlockLengthIsCorrupt() {
        assertThrows(StreamCorruptedException.class, () -> new ComfmdiMfmdOutMessage().readExternal(block(-1, 0)));
        assertThrows(StreamCorruptedException.class, () -> new ComfmdiMfmdOutMessageDlvEvent().readExternal(block(-1, 0)));
    }

    @Test
    public void blockCutShortEndsTheStream() {
        // The prefix claims 100 bytes but only 10 follow, so reading runs out of input.
        assertThrows(EOFException.class, () -> new ComfmdiMfmdOutMessage().readExternal(block(100, 10)));
        assertThrows(EOFException.class, () -> new ComfmdiMfmdOutMessageDlvEvent().readExternal(block(100, 10)));
    }
}
