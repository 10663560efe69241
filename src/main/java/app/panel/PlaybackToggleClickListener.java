package app.panel;

import android.view.View;

public final class PlaybackToggleClickListener implements View.OnClickListener {
	
	/**
	 * The owner {@link ExpandablePanel} for this listener.
	 */
	public final ExpandablePanel owner;
	
	/**
	 * Initialize this {@code PlaybackToggleClickListener}.
	 * 
	 * @param owner
	 *        the owner {@link ExpandablePanel} for this
	 *        {@code PlaybackToggleClickListener}
	 */
	public PlaybackToggleClickListener(ExpandablePanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Plays the owner's player when the owner is expanded, otherwise pauses it.
	 * 
	 * @param v
	 *        the {@link View} that was clicked
	 */
	@Override public final void onClick(View v) {
		// The expanded flag is read on every click, so the same button plays while the owner is
		// expanded and pauses while it is collapsed.
		if(owner.expanded) {
			owner.player.play();
		}else {
			owner.player.pause();
		}
	}
}
