/*
 * Holds streams asked for before a picker can route them, keeping pendingStreams, picker,
 * pickerVersion, shutdownStatus and pendingRunnable under lock. e() returns one of three things: a
 * stream from the picked transport, a new PendingStream when there is no picker or no transport,
 * or an f0_2 once shut down. updatePicker installs a picker and re-picks each pending stream,
 * starting the placed ones on an executor. g() must run first, as it builds the runnables handed
 * to syncContext.
 */
package app.delayed;

import app.delayed.b0_2;
import app.delayed.c2_2;
import app.delayed.f0_2;
import app.delayed.n0_2;
import app.delayed.s_2;
import app.delayed.t1_2;
import app.delayed.u_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * A transport that queues streams before a real transport is available.
 */
public final class DelayedTransport implements t1_2 {

    public final Executor executor;
    public final dd.g1_2 syncContext;
    public final dd.e0_2 attributes = dd.e0_2.a(DelayedTransport.class, null);

    public final Object lock = new Object();

    /**
     * b() swaps a non-empty set for an immutable empty list only after c() has set shutdownStatus,
     * so e() returns before addStream can reach it.
     */
    public Collection<PendingStream> pendingStreams = new LinkedHashSet<>();
    public dd.c1_2 shutdownStatus;
    /**
     * Built by g(); readyRunnable goes to syncContext.c when the set goes from empty to one
     * stream, and notReadyRunnable goes there when it empties again.
     */
    public Runnable readyRunnable;
    public Runnable notReadyRunnable;
    /**
     * Reports termination; set to {@code null} once it has been scheduled.
     */
    public Runnable pendingRunnable;
    public t1_2.a_2 listener;
    // Must hold 'lock' when accessing
    public dd.i0_2.i_2 picker;

    // Incremented every time a new picker is set
    public long pickerVersion;

    public DelayedTransport(Executor executor, dd.g1_2 syncContext) {
        this.executor = executor;
        this.syncContext = syncContext;
    }

    @Override
    public final Runnable g(t1_2.a_2 listener) {
        this.listener = listener;

        readyRunnable = new Runnable() {
            @Override
            public void run() {
                listener.c(true);
            }
        };
        notReadyRunnable = new Runnable() {
            @Override
            public void run() {
                listener.c(false);
            }
        };
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        };
        return null;
    }

    /**
     * Runs c(reason) first so shutdownStatus is set, then takes pendingRunnable and the set under
     * the lock. Because pendingRunnable is then null, each f(reason) below skips its removal
     * block, and a second b() call finds nothing to do.
     */
    @Override
    public final void b(final dd.c1_2 reason) {
        c(reason);
        Collection<PendingStream> savedPendingStreams;
        Runnable savedPendingRunnable;

        synchronized (lock) {
            savedPendingStreams = pendingStreams;
            savedPendingRunnable = pendingRunnable;
            pendingRunnable = null;
            if (!pendingStreams.isEmpty()) {
                pendingStreams = Collections.emptyList();
            }
        }

        if (savedPendingRunnable != null) {
            for (PendingStream stream : savedPendingStreams) {
                stream.f(reason);
            }
            Queue<Runnable> queue = syncContext.h;
            i.f_2.j(savedPendingRunnable, "runnable is null");
            queue.add(savedPendingRunnable);
            syncContext.a();
        }
    }

    /**
     * Only the first call records a reason and queues a notice for listener.b. With no pending
     * streams, the termination runnable is handed on here and cleared; otherwise updatePicker or
     * PendingStream.f hands it on once the set empties, or b() does.
     */
    @Override
    public final void c(final dd.c1_2 reason) {
        synchronized (lock) {
            if (shutdownStatus != null) {
                return;
            }
            shutdownStatus = reason;
            Runnable shutdownNotice =
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.b(reason);
                        }
                    };
            Queue<Runnable> queue = syncContext.h;
            i.f_2.j(shutdownNotice, "runnable is null");
            queue.add(shutdownNotice);

            if (!hasPendingStreams() && pendingRunnable != null) {
                syncContext.c(pendingRunnable);
                pendingRunnable = null;
            }
        }
        syncContext.a();
    }

    @Override
    public dd.e0_2 f() {
        return attributes;
    }

    /**
     * Example: with picker P at version 3, the first pass copies P and 3 and picks outside the
     * lock. If no transport results and the fields still hold P and 3, the stream is queued, but a
     * newer picker set meanwhile is tried instead. The finally calls syncContext.a() on every
     * exit.
     */
    @Override
    public final s_2 e(
            dd.p0_2<?, ?> method,
            dd.o0_2 headers,
            dd.c_2 callOptions) {
        try {
            c2_2 args = new c2_2(method, headers, callOptions);
            dd.i0_2.i_2 picker = null;
            // Null and -1 never match an installed picker, so at least one pick is tried before
            // queueing.
            long pickerVersion = -1;
            while (true) {
                synchronized (lock) {
                    if (shutdownStatus != null) {
                        return new f0_2(shutdownStatus);
                    }
                    if (this.picker != null) {
                        if (picker == this.picker && pickerVersion == this.pickerVersion) {
                            return addStream(args);
                        }
                        picker = this.picker;
                        pickerVersion = this.pickerVersion;
                    } else {
                        return addStream(args);
                    }
                }
                // The pick happens outside the lock
                dd.i0_2.e_2 pickResult = picker.a(args);
                u_2 transport = n0_2.e(pickResult, callOptions.b());
                if (transport != null) {
                    return transport.e(
                            args.c, args.b_4, args.a);
                }
            }
        } finally {
            syncContext.a();
        }
    }

    // Caller holds the lock
    public final PendingStream addStream(dd.i0_2.f_2 args) {
        // Callers already hold lock and Java monitors are reentrant, so the inner block does not
        // wait. A size of 1 marks the change from empty to non-empty, the only time readyRunnable
        // is handed to syncContext.c.
        PendingStream stream = new PendingStream(args);
        pendingStreams.add(stream);
        int size;
        synchronized (lock) {
            size = pendingStreams.size();
        }
        if (size == 1) {
            syncContext.c(readyRunnable);
        }
        return stream;
    }

    /**
     * Sets a new picker and hands the pending streams it can place to their real transports.
     */
    public final void updatePicker(dd.i0_2.i_2 picker) {
        ArrayList<PendingStream> toProcess;
        // Installing the picker and bumping pickerVersion makes an e() call whose pick found no
        // transport try again with it. The snapshot lets picks run outside the lock; a null picker
        // or an empty set ends the call here.
        synchronized (lock) {
            this.picker = picker;
            pickerVersion++;
            if (picker != null && hasPendingStreams()) {
                toProcess = new ArrayList<>(pendingStreams);
            } else {
                return;
            }
        }

        ArrayList<PendingStream> toRemove = new ArrayList<>();
        for (final PendingStream stream : toProcess) {
            dd.i0_2.e_2 pickResult = picker.a(stream.args);
            dd.c_2 initialCallOptions = ((c2_2) stream.args).a;
            final u_2 transport = n0_2.e(pickResult, initialCallOptions.b());
            if (transport != null) {
                Executor executor = this.executor;
                final Executor delegate = initialCallOptions.b;
                if (delegate != null) {
                    executor = delegate;
                }
                executor.execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the chosen executor: b() is called on the context
                                // captured at construction, and its result goes to m() in the
                                // finally even if transport.e() throws; q(realStream) is reached
                                // only when transport.e() returns.
                                final dd.q_2 origContext = stream.context.b();
                                s_2 realStream;
                                try {
                                    realStream =
                                            transport.e(
                                                    ((c2_2) stream.args).c,
                                                    ((c2_2) stream.args).b_4,
                                                    ((c2_2) stream.args).a);
                                } finally {
                                    stream.context.m(origContext);
                                }
                                stream.q(realStream);
                            }
                        });
                toRemove.add(stream);
            } // else: stay pending
        }

        synchronized (lock) {
            if (!hasPendingStreams()) {
                // Nothing else to do
                return;
            }
            pendingStreams.removeAll(toRemove);

            if (pendingStreams.isEmpty()) {
                pendingStreams = new LinkedHashSet<>();
            }

            // Once the set is empty, notReadyRunnable goes to syncContext.c. After shutdown, the
            // termination runnable is also queued on syncContext.h and cleared, so it is handed on
            // only once.
            if (!hasPendingStreams()) {
                syncContext.c(notReadyRunnable);
                if (shutdownStatus != null) {
                    if (pendingRunnable != null) {
                        Queue<Runnable> queue = syncContext.h;
                        i.f_2.j(pendingRunnable, "runnable is null");
                        queue.add(pendingRunnable);
                        pendingRunnable = null;
                    }
                }
            }
        }
        syncContext.a();
    }

    /**
     * Get whether there are buffered streams waiting to create their real streams.
     */
    public final boolean hasPendingStreams() {
        synchronized (lock) {
            return !pendingStreams.isEmpty();
        }
    }

    public class PendingStream extends b0_2 {
        public final dd.i0_2.f_2 args;
        public final dd.q_2 context = dd.q_2.k();

        public PendingStream(dd.i0_2.f_2 args) {
            this.args = args;
        }

        /**
         * After super.f, the stream removes itself only while pendingRunnable is still set, so
         * nothing happens here once b() has taken it. justRemovedAnElement keeps a repeat call on
         * the same stream from handing notReadyRunnable on twice.
         */
        @Override
        public void f(dd.c1_2 reason) {
            super.f(reason);
            synchronized (lock) {
                if (pendingRunnable != null) {
                    boolean justRemovedAnElement = pendingStreams.remove(this);
                    if (!hasPendingStreams() && justRemovedAnElement) {
                        syncContext.c(notReadyRunnable);
                        if (shutdownStatus != null) {
                            syncContext.c(pendingRunnable);
                            pendingRunnable = null;
                        }
                    }
                }
            }
            syncContext.a();
        }
    }
}
