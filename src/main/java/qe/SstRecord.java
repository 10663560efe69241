/*
 * Holds a list of strings with two counts and writes them as record 252, with encodeFields driving
 * a SizeTrackingWriter in one pass. The output holds both counts as ints, then for each string its
 * length, an option byte, an optional format-run count, the characters and the runs. While
 * writing, the position at every eighth string is saved as a bucket offset. toString renders the
 * counts and each string's fields.
 */
package qe;

import androidx.appcompat.widget.z_2;

import app.proto.MessageSizer;
import app.proto.SizeTrackingWriter;

import se.UnicodeString;

import rf.TextUtils;

import java.util.List;
import java.util.Objects;

public final class SstRecord extends MessageSizer {
    public static final UnicodeString EMPTY_STRING = new UnicodeString("");
    /**
     * Null until encodeFields runs; after that, both arrays hold the same bucket offsets, one per
     * eight strings.
     */
    public int[] firstOffsets;
    public int[] lastOffsets;
    public int numStrings = 0;
    public z_2 strings = new z_2(19, null);
    public int uniqueStrings = 0;

    public SstRecord() {
        // Reading the constant makes sure its class is initialised
        int i = Constants.DEFAULT_VALUE;
    }

    @Override
    public short getSid() {
        return 252;
    }

    @Override
    public void encodeFields(SizeTrackingWriter sizeTrackingWriter) {
        z_2 k = this.strings;
        int i = this.numStrings;
        int i2 = this.uniqueStrings;
        int u = k.u();
        // The bucket count is the string count divided by 8, rounded up: 20 strings give 2 plus 1
        // for the remainder of 4, so 3 buckets; no strings give empty arrays.
        int i3 = u / 8;
        if (u % 8 != 0) {
            i3++;
        }
        // At most 128 buckets: 1100 strings would need 138, so strings from index 1024 onward get
        // no recorded offset.
        if (i3 > 128) {
            i3 = 128;
        }
        int[] iArr = new int[i3];
        int[] iArr2 = new int[i3];
        sizeTrackingWriter.writeInt(i);
        sizeTrackingWriter.writeInt(i2);
        for (int i4 = 0; i4 < k.u(); i4++) {
            // Every eighth string starts a new bucket whose offset is recorded
            if (i4 % 8 == 0) {
                int size = sizeTrackingWriter.size();
                int i5 = i4 / 8;
                if (i5 < 128) {
                    iArr[i5] = size;
                    iArr2[i5] = size;
                }
            }
            UnicodeString unicodeString = (UnicodeString) ((List) k.h).get(i4);
            int i6 = 0;
            // Format runs count only when the RICH_TEXT option flag is set and the run list
            // exists; otherwise the string is written plain.
            int size2 = (!UnicodeString.RICH_TEXT.isSet(unicodeString.optionFlags) || unicodeString.formatRuns == null) ? 0 : unicodeString.formatRuns.size();
            Objects.requireNonNull(UnicodeString.HIGH_BYTE);
            String string = unicodeString.string;
            boolean isUtf16 = TextUtils.isUtf16(string);
            // The reservation covers the 3-byte header (a 2-byte length and a 1-byte flag) plus
            // one character's width, 1 byte or 2 for UTF-16, and 2 more for the run count. For
            // example, a UTF-16 string with runs reserves 7 bytes and writes flag 9.
            int i7 = isUtf16 ? 5 : 4;
            int i8 = isUtf16 ? 1 : 0;
            if (size2 > 0) {
                i8 |= 8;
                i7 += 2;
            }
            sizeTrackingWriter.ensureSpace(i7);
            // Writes the Java string length in chars, not the charCount field that toString shows.
            sizeTrackingWriter.writeShort(string.length());
            sizeTrackingWriter.writeByte(i8);
            if (size2 > 0) {
                sizeTrackingWriter.ensureSpace(2);
                sizeTrackingWriter.buffer.writeShort(size2);
            }
            sizeTrackingWriter.writeString(string, isUtf16);
            if (size2 > 0) {
                while (i6 < size2) {
                    // Each run takes two shorts, 4 bytes; when fewer bytes remain in the buffer,
                    // it is flushed before the run is written.
                    if (sizeTrackingWriter.buffer.remaining() < 4) {
                        sizeTrackingWriter.flushBuffer();
                    }
                    UnicodeString.FormatRun formatRun = unicodeString.formatRuns.get(i6);
                    sizeTrackingWriter.writeShort(formatRun.characterPos);
                    sizeTrackingWriter.writeShort(formatRun.fontIndex);
                    i6++;
                }
            }
        }
        this.firstOffsets = iArr;
        this.lastOffsets = iArr2;
    }

    @Override
    public String toString() {
        StringBuffer concat = TaxFormatter.concat("[SST]\n", "    .numstrings     = ");
        HexFieldWriter.appendHexField(this.numStrings, concat, "\n", "    .uniquestrings  = ");
        concat.append(Integer.toHexString(this.uniqueStrings));
        concat.append("\n");
        for (int i = 0; i < this.strings.u(); i++) {
            UnicodeString unicodeString = (UnicodeString) this.strings.k(i);
            concat.append("    .string_" + i + "      = ");
            Objects.requireNonNull(unicodeString);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("[UNICODESTRING]\n");
            stringBuffer.append("    .charcount       = ");
            int charCount = unicodeString.charCount;
            // Shown as an unsigned 16-bit value, so -1 becomes 65535.
            if (charCount < 0) {
                charCount += 65536;
            }
            HexFieldWriter.appendHexField(charCount, stringBuffer, "\n", "    .optionflags     = ");
            HexFieldWriter.appendHexField(unicodeString.optionFlags, stringBuffer, "\n", "    .string          = ");
            stringBuffer.append(unicodeString.string);
            stringBuffer.append("\n");
            if (unicodeString.formatRuns != null) {
                for (int i2 = 0; i2 < unicodeString.formatRuns.size(); i2++) {
                    UnicodeString.FormatRun formatRun = unicodeString.formatRuns.get(i2);
                    stringBuffer.append("      .format_run" + i2 + "          = ");
                    stringBuffer.append(formatRun);
                    stringBuffer.append("\n");
                }
            }
            concat.append(stringBuffer.append("[/UNICODESTRING]\n").toString());
            concat.append("\n");
        }
        return concat.append("[/SST]\n").toString();
    }
}
