package app.sales.ui;

public class AdLoadCallback extends e5.c_2 {
	
	public final StocksFragment.RefreshThread outerRef;
	
	public AdLoadCallback(StocksFragment.RefreshThread outerRef) {
		super();
		this.outerRef=outerRef;
	}


		@Override
		public void b(Object _ad) {
			
			 e5.b_2 ad = (e5.b_2) _ad;
			 // The loaded ad is stored and given a callback that opens the dialog.
			 outerRef.getFragment().interstitialAd=ad;
			 ad.b(new AdDismissCallback(this));
		}

		@Override
		public void a(q4.j_2 error) {
			// A failed load leaves no stored ad.
			outerRef.getFragment().interstitialAd=null;
		}
		
	}
