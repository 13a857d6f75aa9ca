/*
 * Tests reading, validating and writing locale data. They go through the helper read, which fails
 * the calling test when ReadData returns false; BuildPackageTest uses the same helper. The cases
 * cover the values of CLDR locales, including one whose letters need surrogate pairs, and a
 * user-defined locale written under a new name. They also cover an unknown locale, and one
 * validation run with several faults at once.
 */
package peltavex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class LocaleDataTest {

    static LocaleData read(String name) {
        LocaleData data = new LocaleData();
        assertTrue(data.ReadData(new myLocale(name, "UTF-8", "")));
        return data;
    }

    @Test
    void readsValidatesAndWritesCLDRLocale() {
        LocaleData data = read("en_US");
        String v[] = data.m_data_values;
        assertEquals("Sun", v[LocaleData.ABDAYS_POS]);
        // The twelfth month, since MONS_POS is the first.
        assertEquals("December", v[LocaleData.MONS_POS + 11]);
        assertEquals(".", v[LocaleData.DEC_SEP_POS]);
        assertEquals("USD", v[LocaleData.INT_CURR_POS]);
        assertEquals("yes", v[LocaleData.YESSTR_POS]);
        // This is what Pattern builds for cs_precedes "1", sign_posn "1" and sep_by_space "0" with
        // a positive sign. The order "SV" becomes "GSV", and with no spaces the result is
        // "+¤123.45".
        assertEquals("+\u00A4123.45", LocaleData.m_PosMonFmt);
        assertNull(data.ValidateLocaleData(true));
        // The range [a-z] is given only for the write, so this also shows that writing accepts a
        // range that is not empty.
        assertNull(data.WriteData(new myLocale("en_US", "UTF-8", "[a-z]")));
        assertEquals(",", read("fr_FR").m_data_values[LocaleData.DEC_SEP_POS]);
        // Chakma letters lie outside the BMP
        assertEquals("\uD804\uDD22",
                read("ccp_BD").m_data_values[LocaleData.DAYS_POS].substring(0, 2));
    }

    @Test
    void writesCustomLocaleOnEnUSTemplate() {
        LocaleData data = read("de_DE");
        // Clearing the flag makes the data read from de_DE count as not predefined. It is then
        // validated with false and written under the new name xx_XX.
        data.m_bDataPredefined = false;
        assertNull(data.ValidateLocaleData(false));
        assertNull(data.WriteData(new myLocale("xx_XX", "UTF-8", "")));
    }

    @Test
    void unknownLocaleFailsToReadAndWrite() {
        LocaleData data = new LocaleData();
        myLocale unknown = new myLocale("xx_YY", "UTF-8", "");
        assertFalse(data.ReadData(unknown));
        // On failure WriteData returns a Vector whose first entry is the no-such-locale text.
        assertEquals(Utility.getTranslation("ERROR_NO_SUCH_LOCALE"), data.WriteData(unknown).get(0));
    }

    @Test
    void validationFindsEachFault() {
        LocaleData data = read("en_US");
        // v is the same array as data.m_data_values, so the edits below change the data being
        // validated.
        String v[] = data.m_data_values;
        v[LocaleData.T_FMT_AMPM_POS] = "";
        v[LocaleData.THOU_SEP_POS] = ".";
        v[LocaleData.NOSTR_POS] = "yes";
        v[LocaleData.INT_CURR_POS] = "US$";
        v[LocaleData.DAYS_POS + 3] = "";
        Vector msgs = data.ValidateLocaleData(true);
        // Five values are broken but four messages are expected. The two emptied values give a
        // single message between them, the missing-data one, and the messages come in a fixed
        // order.
        assertEquals(4, msgs.size());
        assertEquals(Utility.getTranslation("ERROR_DATA_MISSING"), msgs.get(0));
        // Unlike its neighbours, this message is compared against literal English text, not a
        // bundle lookup.
        assertEquals("The decimal separator and the thousands separator must not be the same.",
                msgs.get(1));
        assertEquals(Utility.getTranslationConcat("ERROR_YESNO", "YES", "NO"), msgs.get(2));
        assertEquals(Utility.getTranslation("ERROR_CURRENCY_CODE"), msgs.get(3));
        // a CLDR locale whose data was never read is not validated
        assertNull(new LocaleData().ValidateLocaleData(true));
    }
}
