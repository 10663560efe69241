/*
 * Cuts pieces out of one fixed input sequence, taking each piece's bounds from the range object
 * passed to c.
 */
package app.text;

import pd.b_2;

import qd.AbstractFunction;

import rd.a_2;
import rd.c_2;

import runtime.Checks;

public final class SubstringFunction extends AbstractFunction implements b_2
{
    public final CharSequence input;

    @Override
    public Object c(Object range)
    {
        a_2 currentRange=(c_2)range;
        if (currentRange == null) {
            Checks.reportNullParameter("it");
            throw null;
        }

        CharSequence text = this.input;
        int startIndex = currentRange.g;
        // The end field h is inclusive, hence the +1 for the exclusive end of subSequence: with g
        // 2 and h 4, "banana" gives "nan".
        int endIndex = currentRange.h + 1;
        if (text == null) {
            Checks.reportNullParameter("$this$substring");
            throw null;
        } else {
            return text.subSequence(Integer.valueOf(startIndex),Integer.valueOf(endIndex)).toString();
        }
    }


    public SubstringFunction(CharSequence input)
    {
        super(1);
        this.input=input;
    }

}
