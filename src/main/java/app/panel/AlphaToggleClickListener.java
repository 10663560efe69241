package app.panel;

import android.view.View;

/**
 * Each click checks the faded flag again, so a faded panel goes fully transparent and any other
 * panel goes fully opaque.
 */
public final class AlphaToggleClickListener implements View.OnClickListener {
	
	/**
	 * The owner {@link ExpandablePanel} for this listener.
	 */
	public final ExpandablePanel owner;
	
	/**
	 * Initialize this {@code AlphaToggleClickListener}.
	 * 
	 * @param owner
	 *        the owner {@link ExpandablePanel} for this
	 *        {@code AlphaToggleClickListener}
	 */
	public AlphaToggleClickListener(ExpandablePanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Sets the alpha of the owner's fade panel to 0 if it is faded, otherwise
	 * to 1.
	 * 
	 * @param v
	 *        the {@link View} that was clicked
	 */
	@Override public final void onClick(View v) {
		owner.fadePanel.setAlpha(owner.fadePanel.faded ? 0.0f : 1.0f);
	}
}
