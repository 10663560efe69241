/*
 * Finds the earliest position at or after a start index where any of a fixed list of delimiters
 * occurs in a character sequence, and reports that position with the matched delimiter's length,
 * or null when none occurs. The delimiter list and case flag are fixed at construction, while b
 * receives the text and the start index as untyped arguments. A single case-sensitive delimiter
 * takes a direct search. Otherwise each position is tried in turn against every delimiter: String
 * receivers go through String.regionMatches and other sequences through the character-by-character
 * matcher.
 */
package app.text;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import nd.b_2;

import pd.c_2;

import qd.AbstractFunction;

import rd.a_2;

import runtime.Checks;

public final class IndexOfAnyFunction extends AbstractFunction implements c_2
{
    public final List<String> delimiters;
    public final boolean ignoreCase;

    /**
     * Returns null when nothing matches. Example: delimiters ["ab", "c"] on "xxcab" from 0 find
     * "c" at 2 before "ab" at 3, giving index 2 and length 1.
     */
    @Override
    public Object b(Object receiver, Object from)
    {
        CharSequence indexOfAnyCharAnyString = (CharSequence) receiver;
        int startIndex = ((Number) from).intValue();

        if (indexOfAnyCharAnyString == null)
        {
            Checks.reportNullParameter("$receiver");
            throw null;
        }

        b_2<Integer,Integer> result = null;

        List delimitersAnyString=this.delimiters;
        boolean ignoreCaseAnyString = this.ignoreCase;

        b_2<Integer,String> match = null;

        // The labelled loop runs at most once; break search leaves it as soon as a match is
        // stored, skipping the reset to null that follows each scan.
        search:
        while(true)
        {
            // Fast path for exactly one case-sensitive delimiter; its result, found or not, ends
            // the search without the position scan.
            if (!ignoreCaseAnyString && delimitersAnyString.size() == 1)
            {
                int foundIndex;
                if(delimitersAnyString.size() == 0)
                {
                    throw new NoSuchElementException("List is empty.");
                }
                else if(delimitersAnyString.size() != 1)
                {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                else
                {
                    String delimiter=(String) delimitersAnyString.get(0);
                    if (delimiter == null) {
                        Checks.reportNullParameter("string");
                        throw null;
                    }

                    if(!(indexOfAnyCharAnyString instanceof String))
                    {
                        foundIndex = StringSearchKt.indexOfString(indexOfAnyCharAnyString,delimiter,startIndex,indexOfAnyCharAnyString.length(),ignoreCaseAnyString,false);
                    }
                    else
                    {
                        // String receivers use String.indexOf, which treats a negative start as 0,
                        // and other sequences use indexOfString, which clamps the start the same
                        // way.
                        foundIndex = ((String) indexOfAnyCharAnyString).indexOf(delimiter,startIndex);
                    }

                    if(foundIndex >= 0){
                        Integer index = foundIndex;
                        match = new b_2<Integer, String>(index, delimiter);
                    }
                    break;
                }
            }

            // A negative start is floored to 0 so the scan never reads before the text; positions
            // then run from this floor by the step field i until they equal the end field h.
            int startIndexFloor = startIndex;
            if (startIndex < 0) {
                startIndexFloor = 0;
            }

            a_2 indexOfAnyCharAny = new rd.c_2(startIndexFloor, indexOfAnyCharAnyString.length());
            int startIndexAny;
            if (indexOfAnyCharAnyString instanceof String) {
                startIndexAny = startIndexFloor;
                int endIndexAny = indexOfAnyCharAny.h;
                int stepAny = indexOfAnyCharAny.i;
                if (stepAny >= 0 ? startIndexAny <= endIndexAny : startIndexAny >= endIndexAny) {
                    while(true) {
                        Iterator delimiterIterator = delimitersAnyString.iterator();

                        Object candidate;
                        do {
                            if (!delimiterIterator.hasNext()) {
                                candidate = null;
                                break;
                            }

                            // Delimiters are tried in list order at each position, so when several
                            // match at the same spot the earliest listed wins: with ["a", "ab"] on
                            // "ab", "a" is reported with length 1.
                            candidate = delimiterIterator.next();
                        } while(!StringsJvmKt.regionMatchesMaybeIgnoreCase((String)candidate, 0, (String)indexOfAnyCharAnyString, startIndexAny, ((String)candidate).length(), ignoreCaseAnyString));

                        String delimiter = (String)candidate;
                        if (delimiter != null) {
                            Integer index = startIndexAny;
                            match = new b_2<Integer, String>(index, delimiter);
                            break search;
                        }

                        // A position where no delimiter fits, including one where a delimiter
                        // would run past the text, fails every region check and the scan moves on.
                        if (startIndexAny == endIndexAny) {
                            break;
                        }

                        startIndexAny += stepAny;
                    }
                }

                // Reached only when every position failed.
                match = null;
            } else {
                startIndexAny = startIndexFloor;
                int endIndexAny = indexOfAnyCharAny.h;
                int stepAny = indexOfAnyCharAny.i;
                if (stepAny >= 0 ? startIndexAny <= endIndexAny : startIndexAny >= endIndexAny) {
                    while(true) {
                        Iterator iterator = delimitersAnyString.iterator();

                        Object candidate;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }

                            candidate = iterator.next();
                        } while(!StringSearchKt.regionMatchesImpl((String)candidate, 0, indexOfAnyCharAnyString, startIndexAny, ((String)candidate).length(), ignoreCaseAnyString));

                        String delimiter = (String)candidate;
                        if (delimiter != null) {
                            Integer index = startIndexAny;
                            match = new b_2<Integer, String>(index, delimiter);
                            break search;
                        }

                        if (startIndexAny == endIndexAny) {
                            break;
                        }

                        startIndexAny += stepAny;
                    }
                }
                match = null;
            }

            break;
        }

        // The result carries the match index and the delimiter's length rather than the delimiter
        // itself.
        if(match!=null){
            Integer indexAnyCharAny = (Integer) match.g;
            int delimiterLength = (match.h).length();
            result = new b_2<Integer,Integer>(indexAnyCharAny,delimiterLength);
        }

        return result;
    }

    /**
     * The list is stored as given, so later changes to it affect searches.
     */
    public IndexOfAnyFunction(List delimitersAny, boolean ignoreCaseAny)
    {
        super(2);

        this.delimiters = delimitersAny;
        this.ignoreCase = ignoreCaseAny;
    }
}
