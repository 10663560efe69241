package app.balance;

import e5.b_2;
import e5.c_2;
import q4.j_2;

public class SessionCallback extends c_2 {
    public final AccountFragment.RefreshThread owner;

    public SessionCallback(AccountFragment.RefreshThread owner) {
        super();
        this.owner = owner;
    }

    /**
     * A failed load leaves session null, so confirming opens the dialog directly.
     */
    @Override
    public final void a(j_2 error) {
        owner.fragment.session = null;
    }

    /**
     * Stores the loaded session and registers the close callback that clears it again.
     */
    @Override
    public final void b(Object loaded) {
        b_2 result = (b_2) loaded;
        owner.fragment.session = result;
        result.b(new SessionCloseCallback(this));
    }
}
