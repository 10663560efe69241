/*
 * Plays one AndroidViewAnimations technique on a view for the given duration in milliseconds,
 * through the YoYo builder.
 */
package app.dialog;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public final class AnimationHelper {

    public static void play(Techniques techniques, long l, View view) {
        YoYo.with(techniques).duration(l).playOn(view);
    }
}
