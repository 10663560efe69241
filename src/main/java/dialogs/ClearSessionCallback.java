package dialogs;

public class ClearSessionCallback extends q4.i_2 {
    public final PurchaseConnectCallback host;

    public ClearSessionCallback(PurchaseConnectCallback purchaseConnectCallback) {
        super();
        this.host = purchaseConnectCallback;
    }

    @Override // q4.i_2
    public void a() {
        this.host.activity.adManager = null;
    }

    @Override // q4.i_2
    public void c() {
    }

    @Override // q4.i_2
    public void b(q4.a_2 error) {
    }
}
