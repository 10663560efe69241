/*
 * Declares what a video player exposes: volume, loading or cueing a video by id at a start time,
 * play, pause, and readiness queries.
 */
package app.player;

import qb.StyleSetter;

/** Controls for a video player. */
public interface PlayerControls {

  void setVolume(final float amount);

  void loadVideo(final String videoId, final float startTime);

  void cueVideo(final String videoId, final float startTime);

  void play();

  boolean isReady(StyleSetter wv);

  boolean isQueued(StyleSetter wv);

  void pause();

}
