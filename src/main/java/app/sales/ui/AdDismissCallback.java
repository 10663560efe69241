package app.sales.ui;

public class AdDismissCallback extends q4.i_2 {
	
	public final AdLoadCallback adLoadCallback;

	public AdDismissCallback(AdLoadCallback adLoadCallback) {
		this.adLoadCallback=adLoadCallback;
	}

	@Override
	public void a() {
				StocksFragment fragment = adLoadCallback.outerRef.getFragment();
				// The stored ad is cleared before the dialog opens, so that ad object is not
				// reused.
				fragment.interstitialAd = null;
				StocksFragment.showChangeQuantityDialog(fragment);
			}

	@Override
	public void b(q4.a_2 adError) {
			}

	@Override
	public void c() {
			}

}
