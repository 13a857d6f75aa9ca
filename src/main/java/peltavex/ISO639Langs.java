/*
 * Builds one sorted set of "Name (code)" language entries from two files, a pipe-separated ISO
 * 639-2 list and a tab-separated ISO 639-3 list. ReadISO639 fills a new set from the first file
 * and then passes that same set to the reader of the second. Because the result is a TreeSet of
 * strings, an entry produced identically by both files appears only once. Names come from the JDK
 * display language for the default locale.
 */
package peltavex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TreeSet;

public final class ISO639Langs {

    private ISO639Langs() {
    }

    // Read ISO639 Language names and codes into treeset.
    public static TreeSet ReadISO639() {
        TreeSet LangDescriptions = ReadISO639_2();
        LangDescriptions = ReadISO639_3(LangDescriptions);
        return LangDescriptions;
    }

    // Read ISO639-2 language codes; the third column is used when present,
    // otherwise the first one.
    private static TreeSet ReadISO639_2() {
        TreeSet data = new TreeSet();
        try {
            BufferedReader in = new BufferedReader(new FileReader(
                    Constants.ISO639_2_FILE));
            String str;

            while ((str = in.readLine()) != null) {
                // String.split drops trailing empty fields, so a row whose last field is empty
                // yields fewer than five elements and is skipped; this file has no header line to
                // skip.
                String record[] = str.split("\\|");
                if (record.length == 5
                        && record[0].compareTo("zxx") != 0
                        && record[0].compareTo("zza") != 0) {
                    // For a row like "abc|x|de|y|z" the code is "de"; if the third field is empty
                    // it falls back to "abc".
                    String code = record[2];
                    if (code.compareTo("") == 0) {
                        code = record[0];
                    }
                    data.add(getLangDescription(code) + " (" + code + ")");
                }
            }
            in.close();
        } catch (IOException e) {
        }
        return data;
    }

    // Add ISO639-3 language codes to treeset.
    // Skip signed languages and zxx.
    private static TreeSet ReadISO639_3(TreeSet data) {
        try {
            // An IOException here leaves the set with whatever ISO639_2 and this reader added
            // before the failure.
            BufferedReader in = new BufferedReader(new FileReader(
                    Constants.ISO639_3_FILE));
            in.readLine();              // Skip first line with column names
            String str;

            while ((str = in.readLine()) != null) {
                String record[] = str.split("\\t");
                // The "Sign" test matches anywhere in the second column, so any name containing
                // that text is excluded.
                if (record.length == 3
                        && record[1].indexOf("Sign") < 0
                        && record[0].compareTo("zxx") != 0) {
                    data.add(getLangDescription(record[0]) + " (" + record[0]
                            + ")");
                }
            }
            in.close();
        } catch (IOException e) {
        }
        return data;
    }

    public static String getLangDescription(String code) {
        // The code is used as the language of a Locale, so the display name is given in the
        // default locale.
        Locale locale = new Locale(code);
        return (locale.getDisplayLanguage());
    }
}
