package app.panel;

import android.view.View;

public final class ForwardClickListener implements View.OnClickListener {
	
	/**
	 * The owner {@link ExpandablePanel} for this listener.
	 */
	public final ExpandablePanel owner;
	
	/**
	 * Initialize this {@code ForwardClickListener}.
	 * 
	 * @param owner
	 *        the owner {@link ExpandablePanel} for this
	 *        {@code ForwardClickListener}
	 */
	public ForwardClickListener(ExpandablePanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Passes the click on to the owner's forward listener with the owner's
	 * forward view.
	 * 
	 * @param v
	 *        the {@link View} that was clicked
	 */
	@Override public final void onClick(View v) {
		// The owner's forward view is passed instead of the clicked view, so the forward listener
		// always sees its own view as the source.
		owner.forwardListener.onClick(owner.forwardView);
	}
}
