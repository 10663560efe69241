package app.proto;

import chunks.BufferedOutputChunk;

import output.ProtoOutput;
import output.ProtoOutputSink;

/**
 * Splits output into chunks. Size counts each chunk's used bytes plus four bytes per chunk.
 */
public final class SizeTrackingWriter implements ProtoOutputSink
{
    /**
     * Output that discards everything written to it; its reserved output is itself.
     */
    public static final ProtoOutputSink NULL_OUTPUT=new ProtoOutput()
    {

        @Override
        public void writeDouble(double v)
        {

        }

        @Override
        public void writeShort(int v)
        {

        }

        @Override
        public void writeInt(int v)
        {

        }

        @Override
        public void writeByte(int v)
        {

        }

        @Override
        public void write(byte[] bytes)
        {

        }

        @Override
        public void write(byte[] bytes, int offset, int length)
        {

        }

        @Override
        public ProtoOutputSink reserveOutput(int position)
        {
            // Returning itself keeps reserved outputs discarding too.
            return this;
        }
    };

    /**
     * Chunk currently being filled.
     */
    public BufferedOutputChunk buffer;

    /**
     * Output the chunks are written to.
     */
    public final ProtoOutputSink out;

    /**
     * Total size of the chunks flushed so far.
     */
    public int position;

    /**
     * @param out Output to write to. Each flush to this output will trigger an update to {@link #position}.
     */
    public SizeTrackingWriter(ProtoOutputSink out,int bufferLength)
    {
        buffer=new BufferedOutputChunk(out,bufferLength);
        this.out=out;
        position=0;
    }

    public int size()
    {
        // The open chunk always counts, so a writer with nothing written reports 4. Flushed chunks
        // using 10 and 20 plus an open one using 5 give 14+24+9=47.
        return position + (buffer.used + 4);
    }

    /**
     * Flushes the output buffer to the output sink, adding the length of the output to the {@link #position}.
     */
    public void flushBuffer()
    {
        buffer.finish();
        position += buffer.used + 4;
        // Every chunk after the first gets length 60, whatever the constructor received.
        buffer = new BufferedOutputChunk(out,60);
    }

    @Override
    public void writeDouble(double v)
    {
        ensureSpace(8);
        buffer.writeDouble(v);
    }

    @Override
    public void writeShort(int v)
    {
        ensureSpace(2);
        buffer.writeShort(v);
    }

    @Override
    public void writeInt(int v)
    {
        ensureSpace(4);
        buffer.writeInt(v);
    }

    @Override
    public void writeByte(int v)
    {
        ensureSpace(1);
        buffer.writeByte(v);
    }

    /**
     * Make sure there is enough buffer space to fit the data to be written. If not, flush the buffer to the
     * output and reset state for a new buffer.
     * Does not support for outputting more bytes than can fit in a single buffer.
     */
    public void ensureSpace(int required)
    {
        if(buffer.availableSpace() < required)
        {
            flushBuffer();
            return;
        }
        return;
    }

    @Override
    public void write(byte[] bytes)
    {
        ensureSpace(bytes.length);
        buffer.write(bytes);
    }

    /**
     * Overridden write method to write across multiple buffers if need be.
     */
    @Override
    public void write(byte[] src,int offsetOne,int byteCount)
    {
        // Copies byte by byte, flushing whenever the current chunk fills. A byteCount of 0 returns
        // without flushing.
        int srcIdx = 0;
        while (true)
        {
            int chunkLength = Math.min(byteCount - srcIdx,buffer.availableSpace() / 1);

            for (int copied = 0; copied < chunkLength; ++copied) {
                this.buffer.writeByte(src[srcIdx+offsetOne]);
                ++srcIdx;
            }

            if(srcIdx < byteCount)
            {
                this.flushBuffer();
            }
            else
            {
                return;
            }

        }
    }

    /**
     * Writes the characters as two-byte or one-byte values; when a chunk is full, a new one is started
     * with the width flag written first.
     */
    public final void writeString(String s, boolean wide)
    {
        // Wide characters take two bytes each, so 7 free bytes fit 3 of them. An empty string
        // writes nothing.
        int length=s.length();
        int numSourceChars=0;
        while(numSourceChars<length)
        {
            if(wide)
            {
                final int numChars=Math.min(length - numSourceChars, buffer.availableSpace() / 2);
                for(int j=0;j<numChars;++j)
                {
                    buffer.writeShort(s.charAt(numSourceChars++));
                }
                if(numSourceChars<length)
                {
                    flushBuffer();
                    // writeByte goes through ensureSpace, so the flag lands at the start of the
                    // fresh chunk and tells a reader how the rest is encoded.
                    writeByte(1);
                }
                else
                {
                    return;
                }
            }
            else
            {
                int numChars=Math.min(length - numSourceChars,buffer.availableSpace() / 1);
                for(int j=0;j<numChars;++j)
                {
                    buffer.writeByte(s.charAt(numSourceChars++));
                }
                if(numSourceChars<length)
                {
                    flushBuffer();
                    writeByte(0);
                }
                else
                {
                    return;
                }
            }
        }
    }
}
