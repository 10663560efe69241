package app.proto;

import qe.SerializableBase;

import output.ByteArrayOutput;

public abstract class MessageSizer extends SerializableBase
{
    /**
     * Calculates the serialized length of this message.
     */
    @Override
    public final int totalSize()
    {
        // Sizing pass: bytes go to a discarding sink, and only the counted size is kept.
        SizeTrackingWriter out=new SizeTrackingWriter(SizeTrackingWriter.NULL_OUTPUT,-777);
        encodeFields(out);
        out.buffer.finish();
        // The open chunk is counted with its four extra bytes, the same amount flushBuffer adds
        // for a flushed chunk.
        return out.size();
    }

    /**
     * Serializes this message into the array from the given position and returns the resulting size.
     */
    @Override
    public final int writeTo(int position, byte[] bytesArray)
    {
        // Writing is bounded by the array space left after position.
        ByteArrayOutput out=new ByteArrayOutput(bytesArray,position,bytesArray.length - position);
        SizeTrackingWriter sizeTrackingOut=new SizeTrackingWriter(out,chunkId());
        encodeFields(sizeTrackingOut);
        sizeTrackingOut.buffer.finish();
        return sizeTrackingOut.size();
    }

    /**
     * Writes the fields of this message.
     */
    public abstract void encodeFields(SizeTrackingWriter out);
}
