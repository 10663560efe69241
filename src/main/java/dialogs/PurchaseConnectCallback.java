package dialogs;

import com.pelrenia.accountbook.StartAcctivities.MainActivity;

import d9.r0_2;

import q4.j_2;

public class PurchaseConnectCallback extends e5.c_2 {
    public final MainActivity activity;

    public PurchaseConnectCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override // e5.c_2
    public void a(j_2 error) {
        this.activity.adManager = null;
    }

    @Override // e5.c_2
    public void b(Object obj) {
        e5.b_2 ad = (e5.b_2) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.adManager = ad;
        ad.b(new ClearSessionCallback(this));
        e5.b_2 loadedAd = this.activity.adManager;
        if (loadedAd != null) {
            loadedAd.c(this.activity, r0_2.g);
        }
    }
}
