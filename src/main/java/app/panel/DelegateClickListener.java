package app.panel;

import android.view.View;

public final class DelegateClickListener implements View.OnClickListener {
	
	/**
	 * The owner {@link ExpandablePanel} for this listener.
	 */
	public final ExpandablePanel owner;
	
	/**
	 * Initialize this {@code DelegateClickListener}.
	 * 
	 * @param owner
	 *        the owner {@link ExpandablePanel} for this
	 *        {@code DelegateClickListener}
	 */
	public DelegateClickListener(ExpandablePanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Passes the click on to the owner's delegate listener with the owner's
	 * delegate view.
	 * 
	 * @param v
	 *        the {@link View} that was clicked
	 */
	@Override public final void onClick(View v) {
		// The clicked view is ignored, and the delegate listener always gets the owner's delegate
		// view, whichever view carried this listener.
		owner.delegateListener.onClick(owner.delegateView);
	}
}
