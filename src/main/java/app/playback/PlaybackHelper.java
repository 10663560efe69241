package app.playback;

import app.player.PlayerControls;

/** Static helper functions related to playing a video. */
public final class PlaybackHelper {

  /** Cues the given videoId if {@code cued} is set, otherwise loads it. */
  public static final void playVideo(final PlayerControls player,
                                     final boolean cued,
                                     final String videoId,
                                     final float startSeconds) {

    // Exactly one of the two player calls is made; videoId and startSeconds pass through
    // unchanged.
    if (cued) {
      player.cueVideo(videoId, startSeconds);
    } else {
      player.loadVideo(videoId, startSeconds);
    }

  }

}
