package app.listeners;

import com.pelrenia.accountbook.DrawerFragments.Feedback;
import com.pelrenia.accountbook.SAccountSection.Add5;
import com.pelrenia.accountbook.StocksSection.showItemDetails;

import u4.b_2;
import u4.c_2;

public final class FragmentResultCallback implements c_2 {
    public final int kind;

    public FragmentResultCallback(final int kind) {
        this.kind = kind;
    }

    /**
     * Shared instances by kind. Kind 0 goes to the Feedback branch, 1 to Add5, and any other value
     * to showItemDetails.
     */
    public static final FragmentResultCallback feedbackCallback = new FragmentResultCallback(0);

    public static final FragmentResultCallback add5Callback = new FragmentResultCallback(1);

    public static final FragmentResultCallback itemDetailsCallback = new FragmentResultCallback(2);

    @Override
    public void a(final b_2 result) {
        switch (kind) {
            case 0: {
                int zeroValue = Feedback.zeroValue;
                break;
            }
            case 1: {
                int defaultValue = Add5.DEFAULT_VALUE;
                break;
            }
            default: {
                int initialState = showItemDetails.INITIAL_STATE;
                break;
            }
        }
    }

}
