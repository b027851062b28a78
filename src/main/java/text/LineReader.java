package text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads a stream one line at a time through an internal buffer.
 */
public final class LineReader
        implements Closeable {

    public final FileInputStream fis;
    public final Charset charset;

    /**
     * 8192-byte read buffer; {@code null} once the reader is closed.
     */
    public byte buffer[];
    public int bufferPos, bufferEnd;

    /**
     * @param is stream to read data from; it is closed by {@link #close()}.
     * @param charset must be {@link Charsets#SUPPORTED}
     */
    public LineReader(FileInputStream is, Charset charset) {
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(Charsets.SUPPORTED)) throw new IllegalArgumentException("Unsupported encoding");
        this.fis = is;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * @throws IOException If an I/O error has occurred
     * @throws EOFException If the end of the stream is reached
     * @return The next line, without the line terminator (\n or \r\n)
     */
    public String readLine()
            throws IOException {
        // Locks the stream so readLine and close never interleave their changes to the buffer and
        // its positions.
        synchronized (fis) {
            if (buffer == null) throw new IOException("LineReader is closed");
            // Refill only once every buffered byte is consumed; end of stream here means no
            // further line exists.
            if (bufferPos >= bufferEnd) {
                final int n = this.fis.read(buffer, 0/*off*/, buffer.length/*len*/);
                if (n == -1) throw new EOFException();
                bufferPos = 0;
                bufferEnd = n;
            }
            for (int i = this.bufferPos; i != this.bufferEnd; ++i) {
                if (this.buffer[i] == '\n') { // Found a new line
                    final String line;
                    final int j;
                    // Drop a '\r' before the '\n' only if it lies inside the current line, so
                    // "ab\r\n" yields "ab" and a bare "\n" yields an empty line.
                    if (i == this.bufferPos || this.buffer[j = i - 1] != '\r') line = new String(this.buffer, this.bufferPos, i - this.bufferPos, this.charset.name());
                    else line = new String(this.buffer, this.bufferPos, j - this.bufferPos, this.charset.name());
                    // The next call starts right after the '\n'.
                    this.bufferPos = i + 1;
                    return line;
                }
            }
            /*
             * No line end in the buffered data: collect it and keep reading until one is found.
             */
            final ByteArrayOutputStream baos = new ByteArrayOutputStream(80 + (this.bufferEnd - this.bufferPos)) {
                @Override public String toString() {
                    final int dataLen;
                    // A '\r' ending a chunk may pair with a '\n' at the start of the next read, so
                    // it is stripped here.
                    if (this.count > 0 && this.buf[this.count - 1] == '\r') { // Drop a trailing \r
                        dataLen = this.count - 1;
                    } else dataLen = this.count;
                    try {
                        return new String(this.buf, 0/*off*/, dataLen, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) { throw new AssertionError(e); }
                }
            };
            for (; ; ) {
                baos.write(
                        this.buffer,
                        this.bufferPos/*off*/,
                        this.bufferEnd - this.bufferPos/*len*/
                );
                // If the read below throws, bufferPos >= -1 forces a refill next call, so bytes
                // already copied are not returned twice.
                this.bufferEnd = -1;
                final int n = this.fis.read(this.buffer, 0/*off*/, this.buffer.length/*len*/);
                if (n == -1) throw new EOFException();
                this.bufferPos = 0;
                this.bufferEnd = n;
                for (int i = 0; i != this.bufferEnd; ++i) if (this.buffer[i] == '\n') { // Found a new line
                    // bufferPos is 0 here, so a '\n' at index 0 adds nothing.
                    if (i != this.bufferPos) baos.write(this.buffer, this.bufferPos/*off*/, i - this.bufferPos/*len*/);
                    this.bufferPos = i + 1;
                    return baos.toString();
                }
            }
        }
    }

    @Override public void close()
            throws IOException {
        synchronized (fis) {
            // Closing twice is harmless; the stream is closed only once.
            if (buffer != null) {
                buffer = null; // marks the reader as closed
                fis.close();
            }
        }
    }

}
