/*
 * Builds a sorted set of country entries from a semicolon-separated ISO 3166 file, labelling each
 * two-letter code with the JDK display name for the default locale, as in "Name (CC)".
 */
package peltavex;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.TreeSet;

public final class ISO3166Countries {
    private ISO3166Countries() {
    }

    // Read ISO 3166 country names and codes into treeset.
    public static TreeSet ReadISO3166_1() {
        TreeSet data = new TreeSet();
        try {
            BufferedReader in = new BufferedReader(new FileReader(
                    Constants.ISO3166_1_FILE));
            // A row is kept only when it has exactly two fields and the second one is two
            // characters long; on an IOException the entries collected so far are returned,
            // possibly none.
            in.readLine();              // Skip first line with column names
            String str;

            while ((str = in.readLine()) != null) {
                String record[] = str.split(";");
                if (record.length == 2 && record[1].length() == 2) {
                    data.add(getCountryDescription(record[1]) + " ("
                            + record[1] + ")");
                }
            }
            in.close();

        } catch (IOException e) {
        }
        return data;
    }

    public static String getCountryDescription(String code) {
        // An empty language with the code as country makes getDisplayCountry return only the
        // country name, in the default locale.
        Locale locale = new Locale("", code);
        return (locale.getDisplayCountry());
    }
}
