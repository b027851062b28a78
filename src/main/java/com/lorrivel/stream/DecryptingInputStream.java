/*
 * Reads input as 8-byte blocks and, before returning a block's bytes, passes its two big-endian
 * 32-bit halves to b_2.c along with the key schedule built in the constructor. In mode 2, each
 * result is also XORed with the previous input block, starting from 8 bytes given at construction.
 * One byte of look-ahead tells refillBlock when a block is the last, so that block's final byte
 * can set how many trailing bytes are dropped. Reading only goes forward: mark is unsupported and
 * skip reads byte by byte.
 */
package com.lorrivel.stream;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {
    private byte[] block;
    /**
     * blockLen is how many bytes of block may be returned. A blockPos of 8 means the block is used
     * up and the next call to refillBlock reads another.
     */
    private int blockLen;
    private int blockPos;
    private final int chainLimit;
    private KeySchedule cipher;
    private int counter;
    private byte[] feedback;
    private final int maxBlocks;
    private int mode;
    /**
     * Holds the next unread input byte, -1 at end of input, or Integer.MAX_VALUE before the first
     * read.
     */
    private int peekedByte;
    private int[] roundKeys;
    private final int rounds;
    private byte[] savedFeedback;

    public DecryptingInputStream(InputStream inputStream, int[] iArr, byte[] bArr, int i, boolean z, int i2) throws IOException {
        this(inputStream, iArr, bArr, i, z, i2, (byte) 0);
    }

    private void xorFeedback() {
        for (int i = 0; i < 8; i++) {
            byte[] bArr = this.block;
            bArr[i] = (byte) (bArr[i] ^ this.feedback[i]);
        }
    }

    /**
     * In mode 2 the input block is saved first, because block is overwritten in place and that
     * input becomes the next feedback.
     */
    private void decryptBlock() {
        if (this.mode == 2) {
            byte[] bArr = this.block;
            System.arraycopy(bArr, 0, this.savedFeedback, 0, bArr.length);
        }
        byte[] bArr2 = this.block;
        // Big-endian packing: bytes 01 02 03 04 give 0x01020304. The masks remove the sign
        // extension of each signed byte.
        int i = ((bArr2[0] << 24) & (~0xffffff)) + ((bArr2[1] << 16) & 16711680) + ((bArr2[2] << 8) & 65280) + (bArr2[3] & 255);
        int i2 = ((bArr2[4] << 24) & (~0xffffff)) + ((bArr2[5] << 16) & 16711680) + ((bArr2[6] << 8) & 65280) + (bArr2[7] & 255);
        int i3 = this.rounds;
        KeySchedule schedule = this.cipher;
        io.sentry.config.b_2.c(i, i2, false, i3, schedule.subkeys, schedule.tables, this.roundKeys);
        // After the call, block is refilled from roundKeys[0] and roundKeys[1], high byte first.
        int[] iArr = this.roundKeys;
        int i4 = iArr[0];
        int i5 = iArr[1];
        byte[] bArr3 = this.block;
        bArr3[0] = (byte) (i4 >> 24);
        bArr3[1] = (byte) (i4 >> 16);
        bArr3[2] = (byte) (i4 >> 8);
        bArr3[3] = (byte) i4;
        bArr3[4] = (byte) (i5 >> 24);
        bArr3[5] = (byte) (i5 >> 16);
        bArr3[6] = (byte) (i5 >> 8);
        bArr3[7] = (byte) i5;
        if (this.mode == 2) {
            xorFeedback();
            byte[] bArr4 = this.savedFeedback;
            System.arraycopy(bArr4, 0, this.feedback, 0, bArr4.length);
        }
    }

    private void advanceCounter() {
        int i = this.counter;
        if (i < this.chainLimit) {
            this.counter = i + 1;
        } else {
            this.counter = 1;
        }
    }

    /**
     * Does work only when blockPos is 8; otherwise it just returns blockLen. A first byte of -1,
     * or input that ends partway through a block, throws IllegalStateException, so the input must
     * be a nonzero multiple of 8 bytes.
     */
    private int refillBlock() throws IOException {
        int iRead;
        if (this.peekedByte == Integer.MAX_VALUE) {
            this.peekedByte = this.in.read();
        }
        if (this.blockPos == 8) {
            byte[] bArr = this.block;
            int i = this.peekedByte;
            bArr[0] = (byte) i;
            if (i < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int iRead2 = 1;
            do {
                // This loops because an underlying read may return fewer bytes than requested.
                iRead = this.in.read(this.block, iRead2, 8 - iRead2);
                if (iRead <= 0) {
                    break;
                }
                iRead2 += iRead;
            } while (iRead2 < 8);
            if (iRead2 < 8) {
                throw new IllegalStateException("unexpected block size");
            }
            // maxBlocks and chainLimit are both 100, so this branch is taken and every block goes
            // through decryptBlock.
            if (this.maxBlocks == this.chainLimit) {
                decryptBlock();
            } else {
                if (this.counter <= this.maxBlocks) {
                    decryptBlock();
                }
                advanceCounter();
            }
            // Peeks one byte past the block. If it is -1, this block is the last and its final
            // byte is the count to drop; for example, a final byte of 3 leaves blockLen at 5.
            int iRead3 = this.in.read();
            this.peekedByte = iRead3;
            this.blockPos = 0;
            this.blockLen = iRead3 < 0 ? 8 - (this.block[7] & 255) : 8;
        }
        return this.blockLen;
    }

    /**
     * Forces a block read, so it can block or throw on malformed input, and it counts only the
     * bytes left in the current block.
     */
    @Override
    public final int available() throws IOException {
        refillBlock();
        return this.blockLen - this.blockPos;
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    /**
     * Returns -1 once blockPos reaches the shortened blockLen of the last block.
     */
    @Override
    public final int read() throws IOException {
        int iRefillBlock = refillBlock();
        int i = this.blockPos;
        if (i >= iRefillBlock) {
            return -1;
        }
        byte[] bArr = this.block;
        this.blockPos = i + 1;
        return bArr[i] & 255;
    }

    /**
     * Costs one read() per byte, so every skipped byte is still processed. It stops early at end
     * of stream, and a count of zero or less returns 0.
     */
    @Override
    public final long skip(long j) throws IOException {
        long j2 = 0;
        while (j2 < j) {
            if (read() == -1) {
                return j2;
            }
            j2++;
        }
        return j2;
    }

    /**
     * rounds is clamped to 3..16, so 1 becomes 3 and 20 becomes 16. In mode 2, bArr must hold at
     * least 8 bytes to seed the feedback. The 4096-byte buffer absorbs the single-byte reads that
     * refillBlock makes.
     */
    private DecryptingInputStream(InputStream inputStream, int[] iArr, byte[] bArr, int i, boolean z, int i2, byte b) throws IOException {
        super(new BufferedInputStream(inputStream, 4096));
        this.maxBlocks = 100;
        this.chainLimit = 100;
        this.counter = 1;
        this.peekedByte = Integer.MAX_VALUE;
        this.rounds = Math.min(Math.max(i, 3), 16);
        this.block = new byte[8];
        this.feedback = new byte[8];
        this.savedFeedback = new byte[8];
        this.roundKeys = new int[2];
        this.blockPos = 8;
        this.blockLen = 8;
        this.mode = i2;
        if (i2 == 2) {
            System.arraycopy(bArr, 0, this.feedback, 0, 8);
        }
        this.cipher = new KeySchedule(iArr, this.rounds, true, z);
    }

    /**
     * Copies byte by byte across block boundaries and returns -1 only if nothing was copied. For
     * example, with off 2 and len 10, stopping at i4 = 5 returns 10 - (12 - 5) = 3. A len of 0
     * returns 0 without reading.
     */
    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int i3 = i + i2;
        int i4 = i;
        while (i4 < i3) {
            int iRefillBlock = refillBlock();
            int i5 = this.blockPos;
            if (i5 >= iRefillBlock) {
                return i4 == i ? -1 : i2 - (i3 - i4);
            }
            byte[] bArr2 = this.block;
            this.blockPos = i5 + 1;
            bArr[i4] = bArr2[i5];
            i4++;
        }
        return i2;
    }
}
