package app.panel;

/**
 * Every setter returns PanelOptions so calls can be chained, for example
 * setVisible(true).setEnabled(false). Each flag is set on its own, apart from the others.
 */
public interface PanelOptions {
	
	/**
	 * Set the visible status.
	 * 
	 * @param visible
	 *        the visible status
	 */
	PanelOptions setVisible(boolean visible);
	
	/**
	 * Set the clickable status.
	 * 
	 * @param clickable
	 *        the clickable status
	 */
	PanelOptions setClickable(boolean clickable);
	
	/**
	 * Set the focusable status.
	 * 
	 * @param focusable
	 *        the focusable status
	 */
	PanelOptions setFocusable(boolean focusable);
	
	/**
	 * Set the selected status.
	 * 
	 * @param selected
	 *        the selected status
	 */
	PanelOptions setSelected(boolean selected);
	
	/**
	 * Set the enabled status.
	 * 
	 * @param enabled
	 *        the enabled status
	 */
	PanelOptions setEnabled(boolean enabled);
	
	/**
	 * Set the checked status.
	 * 
	 * @param checked
	 *        the checked status
	 */
	PanelOptions setChecked(boolean checked);
}
