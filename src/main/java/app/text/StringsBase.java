/*
 * Adds no members of its own; everything comes from StringsBaseJvm.
 */
package app.text;

import ads.interstitial.StringsBaseJvm;

public class StringsBase extends StringsBaseJvm
{
}
