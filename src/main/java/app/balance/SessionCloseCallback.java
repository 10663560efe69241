package app.balance;

import q4.a_2;
import q4.i_2;

public class SessionCloseCallback extends i_2 {
    public final SessionCallback owner;

    public SessionCloseCallback(SessionCallback owner) {
        super();
        this.owner = owner;
    }

    /**
     * When the session closes it is cleared, then the change-balance dialog opens.
     */
    @Override
    public final void a() {
        AccountFragment fragment = owner.owner.fragment;
        fragment.session = null;
        AccountFragment.showChangeBalanceDialog(fragment);
    }

    @Override
    public final void b(a_2 state) { }

    @Override
    public final void c() { }
}
