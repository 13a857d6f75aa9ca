package peltavex;

import java.io.File;
import java.io.FileFilter;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Reads list of locales supported by CLDR<br />
 *
 */
public final class LocaleList {

    private LocaleList() {
    }

    // Read CLDR locales with their full descriptions into treeset.
    public static TreeSet ReadCLDRLocalesLong() {

        Vector cldr_locales = ReadCLDRLocales();
        if (cldr_locales == null) {
            return null;
        }

        TreeSet locale_set = new TreeSet();
        for (int i = 0; i < cldr_locales.size(); i++) {
            String locale =
                    GetFullLocaleDescription((String) cldr_locales.elementAt(i));
            // The description is never null. A tag that does not split into two parts gives an
            // empty string.
            if (locale != null) {
                locale_set.add(locale);
            }
        }

        return locale_set;
    }

    // Read the locale tags of the CLDR main directory files named
    // language_COUNTRY.xml, with a two letter country.
    // This excludes e.g. root.xml and th.xml (a language without a
    // country).
    public static Vector ReadCLDRLocales() {
        Vector cldr_locales = new Vector();

        try {
            File dir = new File(Constants.CLDR_MAIN_DIR);
            CLDRLocaleFilter filter = new CLDRLocaleFilter();
            // listFiles returns null when the directory is missing. The resulting exception in the
            // loop makes the method return null.
            File[] files = dir.listFiles(filter);

            // Get locale tag from filename.
            for (int i = 0; i < files.length; i++) {
                String filename = files[i].getName();
                // Strips the extension, e.g. "en_US.xml" gives "en_US".
                String locale =
                        filename.substring(0, filename.lastIndexOf("."));

                cldr_locales.add(locale);

            }
        } catch (Exception e) {
            return null;
        }

        return (cldr_locales);
    }

    // Generate full description from locale tag.
    private static String GetFullLocaleDescription(String locale) {
        String description = "";

        // Description consists of "lang - country (tag)",
        // e.g. "English - United States (en_US)".
        String lang[] = locale.split("_");

        // Only tags with exactly one '_' get a description.
        if (lang.length == 2) {
            description =
                    ISO639Langs.getLangDescription(lang[0])
                    + " - " + ISO3166Countries.getCountryDescription(lang[1])
                    + " (" + locale + ")";
        }

        return description;
    }

    // Accept files named language_COUNTRY.xml with a two letter country.
    protected static class CLDRLocaleFilter implements FileFilter {

        @Override
        public final boolean accept(File pathname) {
            boolean accepted = false;

            String filename = pathname.getName();

            // The extension check ignores case, so ".XML" is also accepted.
            if (filename == null || !filename.toLowerCase().endsWith(".xml")) {
                return false;
            }

            String locale = filename.substring(0, filename.lastIndexOf("."));
            // locale must contain exactly one '_' followed by two characters.
            if (locale.indexOf("_") > 0 && locale.indexOf("_") == locale.lastIndexOf("_")) {
                if (locale.lastIndexOf("_") == (locale.length() - 2 - 1)) {
                    accepted = true;
                }
            }

            return accepted;
        }
    }
}
