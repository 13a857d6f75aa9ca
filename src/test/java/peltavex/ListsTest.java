/*
 * Checks the lists read from CLDR and from the ISO code files. The default locale is set to
 * English once, before any test runs, because every name asserted here is English.
 */
package peltavex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ListsTest {

    @BeforeAll
    static void english() {
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    void listsCLDRLocalesWithCountry() {
        Vector locales = LocaleList.ReadCLDRLocales();
        assertTrue(locales.contains("en_US") && locales.contains("fr_FR"));
        // Only locales with a country part are listed. The root locale, the bare language en and
        // the region code 001 must all be missing.
        assertFalse(locales.contains("root") || locales.contains("en") || locales.contains("en_001"));
        assertTrue(LocaleList.ReadCLDRLocalesLong().contains("English - United States (en_US)"));
    }

    @Test
    void listsCountries() {
        TreeSet countries = ISO3166Countries.ReadISO3166_1();
        // The count ties this test to the contents of the file at ISO3166_1_FILE.
        assertEquals(12, countries.size());
        assertTrue(countries.contains("United States (US)"));
    }

    @Test
    void listsLanguagesAndSkipsSignLanguagesAndZxx() {
        TreeSet langs = ISO639Langs.ReadISO639();
        assertTrue(langs.contains("English (en)") && langs.contains("Swiss German (gsw)"));
        // a 639-2 line without an alpha-2 code gives its first column
        assertTrue(langs.contains("Hawaiian (haw)"));
        for (Object lang : langs) {
            // Any entry ending in one of these bracketed codes fails, with the entry itself as the
            // failure message.
            assertFalse(((String) lang).matches(".*\\((zxx|zza|ase|sgn)\\)"), (String) lang);
        }
    }
}
