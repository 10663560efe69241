/*
 * Runnable that blanks the duration text of the given seek bar; since it touches a view, run it on
 * the UI thread.
 */
package app.player.ui;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.views.YouTubePlayerSeekBar;

public final class ClearDurationTask implements Runnable {

    public final YouTubePlayerSeekBar seekBar;

    public ClearDurationTask(YouTubePlayerSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        this.seekBar.getVideoDurationTextView().setText("");
    }
}
