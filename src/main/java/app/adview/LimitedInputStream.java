/*
 * Wraps a stream so that reading starts a given number of bytes in and stops after a given count.
 * The constructor consumes the offset at once. Every read, skip and available call then works
 * against the single remaining counter, and reads return -1 once it reaches zero even if the
 * source has more data. Closing this stream closes the wrapped one.
 */
package app.adview;

import java.io.IOException;
import java.io.InputStream;

// Reads at most a given number of bytes after skipping an initial offset.
public class LimitedInputStream extends InputStream {
    public int remaining;
    public InputStream stream;

    public LimitedInputStream(InputStream inputStream, int skip, int limit) throws IOException {
        int s = skip;
        this.stream = inputStream;
        // skip may skip fewer bytes than asked for, so this repeats until the whole offset is
        // consumed or the stream ends.
        while (s > 0) {
            long n = inputStream.skip((long)s);
            if (n <= 0) {
                // When skip makes no progress, a single read tells a stalled skip apart from end
                // of stream; a successful read counts as one skipped byte.
                if (inputStream.read() == -1) {
                    break;
                }
                n = 1;
            }
            s -= (int)n;
        }
        // The limit counts from the offset, so skip 10 with limit 5 yields source bytes 10 to 14.
        this.remaining = limit;
    }

    public int available() throws IOException {
        int i = this.stream.available();
        int i2 = this.remaining;
        // Reports the smaller of what the source says is available and what the window still
        // allows.
        if (i <= i2) {
            return i;
        }
        return i2;
    }

    public void close() throws IOException {
        this.stream.close();
    }

    public int read() throws IOException {
        int i = this.remaining;
        if (i == 0) {
            return -1;
        }
        // The counter drops before the read, so the byte counts against the limit even when the
        // source returns -1.
        this.remaining = i-1;
        return this.stream.read();
    }

    public int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    public int read(byte[] b, int offset, int length) throws IOException {
        int i = this.remaining;
        if (i == 0) {
            return -1;
        }
        int len = length;
        // The request is clipped to the remaining count; asking for 100 bytes with 30 left reads
        // at most 30.
        if (len > i) {
            len = i;
        }
        int read = this.stream.read(b, offset, len);
        if (read == -1) {
            return -1;
        }
        this.remaining -= read;
        return read;
    }

    public long skip(long n) throws IOException {
        // The count is narrowed to int and clamped to remaining, and remaining is reduced by the
        // full amount before any bytes are skipped.
        int s = (int)n;
        if (s <= 0) {
            return 0;
        }
        int i = this.remaining;
        if (s > i) {
            s = i;
        }
        this.remaining -= s;
        int skipped = s;
        // Loops because the source may skip fewer bytes than asked.
        while (s > 0) {
            s -= (int)this.stream.skip((long)s);
        }
        return skipped;
    }
}
