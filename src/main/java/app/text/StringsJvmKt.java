/*
 * Case-optional wrappers over the String region and equality methods.
 */
package app.text;

import runtime.Checks;

public class StringsJvmKt extends StringsCommon
{
    public static final boolean regionMatchesMaybeIgnoreCase(String thisRegionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase)
    {
        if(thisRegionMatches==null)
        {
            Checks.reportNullParameter("$this$regionMatches");
            throw null;
        }
        if(other==null)
        {
            Checks.reportNullParameter("other");
            throw null;
        }

        // Delegates to the case-sensitive or case-insensitive String.regionMatches, which return
        // false for out-of-range offsets instead of throwing.
        return !ignoreCase?thisRegionMatches.regionMatches(thisOffset,other,otherOffset,length):thisRegionMatches.regionMatches(ignoreCase,thisOffset,other,otherOffset,length);
    }

    public static final boolean equalsMaybeIgnoreCase(String equalsImpl,String anotherString,boolean ignoreCase)
    {
        // A null receiver yields false, even when anotherString is also null.
        if (equalsImpl == null) {
            return false;
        }

        return !ignoreCase?equalsImpl.equals(anotherString):equalsImpl.equalsIgnoreCase(anotherString);
    }
}
