package app.playback;

import java.util.ArrayList;
import java.util.List;

/** A playlist of segments of playback. */
public final class Playlist {

  /** Ordered list of segments. */
  public final List<Segment> items;

  /** True if the playlist should be looped through endlessly. */
  public final boolean looping;

  /** The position of the item currently at in-focus. */
  public final int position;

  /** Construct from copied collection. */
  public Playlist(final List<Segment> segments, final int position, final boolean looping) {
    // The copy keeps later changes to the caller's list out of this playlist; items itself can
    // still be modified.
    this.items = new ArrayList<>(segments);
    this.position = position;
    this.looping = looping;
  }

  /** Hashcode. */
  @Override public int hashCode() {
    return items.hashCode() ^ Boolean.valueOf(looping).hashCode();
  }

  /** True if equal. */
  @Override public boolean equals(final Object obj) {
    if (!(obj instanceof Playlist)) {
      return false;
    }

    final Playlist p = (Playlist)obj;

    // Position is left out of both equals and hashCode, so playlists differing only in focus are
    // equal.
    return items.equals(p.items) && looping == p.looping;
  }

  /** String representation. Not to be relied upon. */
  @Override public String toString() {
    return "{ " + items + " }";
  }

}
