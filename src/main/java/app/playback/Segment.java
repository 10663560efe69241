package app.playback;

import timeline.Mark;
import timeline.PlaybackPoint;

/** A segment of playback. */
public final class Segment {

  /** Starting point for playing. */
  public final PlaybackPoint start;

  /** Ending point for playing. */
  public final PlaybackPoint end;

  /** Optional mark; may be null. */
  public final Mark mark;

  /** Segment set to play the requested portion. The flag is not used. */
  public Segment(final PlaybackPoint start,
                 final PlaybackPoint end, final Mark mark, final boolean flag) {
    this.start = start;
    this.end = end;
    this.mark = mark;
  }

  /** String representation. Not to be relied upon. */
  @Override public String toString() {
    return "[ " + start + " , " + end + " : " + (mark == null ? "null" : mark.value) + " ]";
  }

  /** True if the two are equal. */
  @Override public boolean equals(final Object obj) {
    if (!(obj instanceof Segment))
      return false;

    final Segment s = (Segment)obj;

    // Null fields compare equal only to null, so two segments without a mark can be equal. The
    // constructor's flag takes no part.
    return equalsNullable(start, s.start)
        && equalsNullable(end, s.end)
        && equalsNullable(mark, s.mark);
  }

  /** Hashcode. */
  @Override public int hashCode() {
    // XOR of null-aware hashes stays consistent with equals. Swapping start and end gives the same
    // hash, which only adds collisions.
    return hashNullable(start)
        ^ hashNullable(end)
        ^ hashNullable(mark);
  }

  /** True if both are null, or equal. */
  public static boolean equalsNullable(final Object a, final Object b) {
    return a == null ? b == null : a.equals(b);
  }

  /** Null-aware object hashcode. */
  public static int hashNullable(final Object v) {
    return v == null ? 0 : v.hashCode();
  }

}
