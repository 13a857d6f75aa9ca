/*
 * Stand-in for CLDR's POSIX tools, which no registry here serves: the
 * variant of a POSIX locale, read from "key=value,..." settings. Only
 * yesno=short is used: yesstr and nostr take the first word of CLDR's list.
 */
package org.unicode.cldr.posix;

public class POSIXVariant {
    public boolean yesno_short = false;

    public POSIXVariant(String settings) {
        for (String setting : settings.split(",")) {
            if (setting.trim().equals("yesno=short")) {
                yesno_short = true;
            }
        }
    }
}
