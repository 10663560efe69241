/*
 * Text search helpers over CharSequence: finding where one sequence occurs inside another,
 * forwards or backwards, and comparing regions with optional case folding. indexOfString clamps
 * its bounds to the text, then steps through candidate positions and tests each with a region
 * match. It uses String.regionMatches when both sides are Strings and regionMatchesImpl otherwise.
 */
package app.text;

import runtime.Checks;

import rd.a_2;
import rd.c_2;

public class StringSearchKt extends StringsJvmKt
{
    /**
     * Yields -1 for an empty sequence.
     */
    public static final int lastIndex(CharSequence lastIndex)
    {
        if(lastIndex == null)
        {
            Checks.reportNullParameter("$this$lastIndex");
            throw null;
        }

        return lastIndex.length() - 1;
    }

    public static final int indexOfString(CharSequence indexOfString,CharSequence other,int startIndex,int endIndex,boolean ignoreCase,boolean last)
    {
        a_2 indices;

        // Forward search clamps the start up to 0 and the end down to the text length; backward
        // search clamps the start down to the last index and the end up to 0, stepping by -1.
        if(!last)
        {
            int clampedStart=startIndex;

            if(startIndex < 0)
            {
                clampedStart = 0;
            }

            int clampedEnd=endIndex;

            int length=indexOfString.length();

            if(clampedEnd > length)
            {
                clampedEnd = length;
            }

            indices = new c_2(clampedStart,clampedEnd);
        }
        else
        {
            int lastCharIndex=lastIndex(indexOfString);

            int clampedStart=startIndex;

            if(startIndex > lastCharIndex)
            {
                clampedStart = lastCharIndex;
            }

            int clampedEnd = endIndex;

            if(endIndex < 0)
            {
                clampedEnd = 0;
            }

            indices = new a_2(clampedStart,clampedEnd,-1);
        }

        if(indexOfString instanceof String && other instanceof String)
        {
            int index = indices.g;
            int endPosition = indices.h;
            int step = indices.i;
            // An empty range, such as a start beyond the end going forward, returns -1 without any
            // comparison.
            if(step >= 0 ? index > endPosition : index < endPosition)
            {
                return -1;
            }
            else
            {
                // Example: "na" in "banana" going forward from 0 fails at 0 and 1 and returns 2;
                // going backward from 5 to 0, position 5 fails because the region would run past
                // the text, and 4 is returned.
                while(!StringsJvmKt.regionMatchesMaybeIgnoreCase((String) other,0,(String) indexOfString,index,other.length(),ignoreCase))
                {
                    if(index == endPosition)
                    {
                        return -1;
                    }

                    index += step;
                }

                return index;
            }
        }
        else
        {
            int index = indices.g;
            int endPosition = indices.h;
            int step = indices.i;
            if(step >= 0 ? index > endPosition : index < endPosition)
            {
                return -1;
            }
            else
            {
                while(!regionMatchesImpl(other, 0, indexOfString, index, other.length(), ignoreCase))
                {
                    if(index == endPosition)
                    {
                        return -1;
                    }

                    index += step;
                }

                return index;
            }
        }
    }

    public static final boolean regionMatchesImpl(CharSequence regionMatchesImpl,int thisOffset,CharSequence other,int otherOffset,int length,boolean ignoreCase)
    {
        if(regionMatchesImpl == null)
        {
            Checks.reportNullParameter("$this$regionMatchesImpl");
            throw null;
        }
        else if(other == null)
        {
            Checks.reportNullParameter("other");
            throw null;
        }
        else
        {
            // A region that starts at a negative offset or runs past the end of either sequence
            // never matches, while a zero length with in-range offsets matches.
            if(otherOffset >= 0 && thisOffset >= 0 && thisOffset <= regionMatchesImpl.length() - length)
            {
                int otherLength = other.length();

                if(otherOffset <= otherLength - length)
                {
                    int index = 0;
                    while(index < length)
                    {
                        char thisChar = regionMatchesImpl.charAt(thisOffset + index);
                        char otherChar = other.charAt(otherOffset + index);

                        // With ignoreCase, characters match if either their upper-case or their
                        // lower-case forms agree, so "Ab" and "aB" match.
                        boolean matches = thisChar == otherChar || (ignoreCase && (Character.toUpperCase(thisChar) == Character.toUpperCase(otherChar) || Character.toLowerCase(thisChar) == Character.toLowerCase(otherChar)));

                        if(!matches)
                        {
                            return false;
                        }

                        index++;
                    }
                    return true;
                }
            }

            return false;
        }
    }
}
