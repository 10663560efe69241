/*
 * Reads from an upstream h_2 into the caller's f_2. After each successful read, it passes
 * this.sink.c() and the range just read to the caller's d, then calls O on this.sink. The closed
 * flag lets only one ending path run. End of input closes this.sink, while an IOException from the
 * read or a false j result in close calls a() on the editor. close always closes upstream.
 */
package net.dralafen;

import he.a0_2;
import he.f_2;
import he.g_2;
import he.h_2;
import he.z_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.dralafen.b_2;
import net.dralafen.c_2;

public class CacheWritingSource implements z_2 {
    public final h_2 upstream;
    public final g_2 sink;
    public final c_2 editor;
    public boolean closed;
    public CacheWritingSource(
                              final b_2 owner, final h_2 source, final c_2 editor,
                              final g_2 sink) {
        this.upstream = source;
        this.editor = editor;
        this.sink = sink;
    }
    
    @Override
    public void close() {
        // abort the cache write if the remaining input could not be discarded in time
        if (!this.closed && !xd.b_2.j(this, 100, TimeUnit.MILLISECONDS)) {
            this.closed = true;
            ((wd.c_2.b_2) this.editor).a();
        }
        this.upstream.close();
    }
    
    @Override
    public long I(final f_2 sink, final long n) {
        final long i;
        try {
            i = this.upstream.I(sink, n);
        }
        catch (Exception ex) {
            // the upstream read may throw an undeclared IOException
            if (ex instanceof IOException && !this.closed) {
                this.closed = true;
                ((wd.c_2.b_2) this.editor).a();
            }
            throw ex;
        }
        if (i == -1L) {
            if (!this.closed) {
                this.closed = true;
                this.sink.close();
            }
            return -1L;
        }
        // The offset is h minus the count read. For example, h of 100 and i of 40 pass offset 60
        // and length 40.
        sink.d(this.sink.c(), sink.h - i, i);
        this.sink.O();
        return i;
    }
    
    @Override
    public a0_2 l() {
        return this.upstream.l();
    }

}
