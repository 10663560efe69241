package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.AboutUs;
import com.pelrenia.accountbook.SAccountSection.CreditActivity;

import u4.b_2;
import u4.c_2;

public final class FragmentInitCallback implements c_2 {
    public final int kind;

    public FragmentInitCallback(final int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances. Kind 0 takes the AboutUs branch, and any other kind takes the
     * CreditActivity branch.
     */
    public static final FragmentInitCallback aboutUsCallback = new FragmentInitCallback(0);
    public static final FragmentInitCallback creditCallback = new FragmentInitCallback(1);


    @Override
    public void a(final b_2 result) {
        switch (kind) {
            case 0: {
                int zeroValue = AboutUs.zeroValue;
                break;
            }
            default: {
                int defaultFlag = CreditActivity.DEFAULT_FLAG;
                break;
            }
        }
    }
}
