/*
 * Holds the editable values of one locale and moves them between CLDR data and a POSIX localedef
 * source. The values sit in a fixed array of 65 strings, while the monetary patterns, grouping and
 * fraction digits are static fields. ReadData fills the array from a CLDR locale, decoding
 * character names. ValidateLocaleData checks the array, and WriteData converts the values to POSIX
 * character names over a CLDR template and writes them to a temporary source file. BuildPackage
 * then passes that file to an external build script, so it needs WriteData to have run first,
 * since only WriteData sets the file path it reads.
 */
package peltavex;

import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UnicodeSet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Vector;

import org.unicode.cldr.posix.POSIXLocale;
import org.unicode.cldr.posix.POSIXUtilities;
import org.unicode.cldr.posix.POSIXVariant;

public class LocaleData {

    // Array to hold all data items. Arranged in various sections and
    // must not change.
    // The named positions of the individual items are defined below.
    public String[] m_data_values = { "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "" };
    /**
     * Each *_POS is the first slot of its item or group, so for example DAYS_POS + 6 = 13 is the
     * last full day name and ALT_DIGITS_POS + 9 = 54 the last alternative digit.
     */
    public final static int ABDAYS_POS = 0;            // 0-6
    public final static int DAYS_POS = 7;                  // 7-13
    public final static int ABMONS_POS = 14;              // 14-25
    public final static int MONS_POS = 26;                 // 26-37
    public final static int DATE_FMT_POS = 38;
    public final static int D_T_FMT_POS = 39;
    public final static int D_FMT_POS = 40;
    public final static int T_FMT_POS = 41;
    public final static int T_FMT_AMPM_POS = 42;
    public final static int AM_POS = 43;
    public final static int PM_POS = 44;
    public final static int ALT_DIGITS_POS = 45;          // 45-54
    public final static int DEC_SEP_POS = 55;
    public final static int THOU_SEP_POS = 56;
    public final static int INT_CURR_POS = 57;
    public final static int CURR_POS = 58;
    public final static int POS_SIGN_POS = 59;
    public final static int NEG_SIGN_POS = 60;
    public final static int MON_DEC_SEP_POS = 61;
    public final static int MON_THOU_SEP_POS = 62;
    public final static int YESSTR_POS = 63;
    public final static int NOSTR_POS = 64;

    /**
     * These fields are static, so every LocaleData instance shares them, and ReadData, WriteData
     * and initialise all read or reset the same values.
     */
    public static String m_PosMonFmt = Pattern.getDefaultPosPattern();
    public static String m_NegMonFmt = Pattern.getDefaultNegPattern();
    public static String m_Grouping = "3";
    public static String m_MonGrouping = "3";
    public static String m_FracDigits = "2"; // Default number of fraction
                                             // digits

    // Flags to indicate status of data:
    // m_bDataLoaded - data is read correctly from a locale.
    // m_bDataPredefined - TRUE = the current locale tag is for a locale
    // defined by installation for which all the locale data is read.
    // If the locale is a new custom locale, this flag will be FALSE.
    public boolean m_bDataLoaded = false;
    /**
     * WriteData uses this flag to choose its template: the locale itself when true, en_US when
     * false.
     */
    public boolean m_bDataPredefined = true;

    /**
     * Set only by WriteData and read by BuildPackage; it stays null until WriteData has created
     * the temporary file.
     */
    private File m_localedefFile = null;

    /**
     * The flags m_bDataLoaded and m_bDataPredefined are not reset here, so callers must set them
     * separately.
     */
    public final void initialise() {
        // Clear all data items and reset the formats to their defaults.
        for (int i = 0; i < m_data_values.length; i++) {
            m_data_values[i] = "";
        }
        m_PosMonFmt = Pattern.getDefaultPosPattern();
        m_NegMonFmt = Pattern.getDefaultNegPattern();
        m_Grouping = "3";
        m_MonGrouping = "3";
        m_FracDigits = "2";
    }

    /*
     * Read the data of a CLDR locale into the data array.
     */
    public boolean ReadData(myLocale locale) {

        // An empty range gives GetLocaleData empty character sets. A null result (unknown locale,
        // unsupported codeset or any exception while loading) returns false and leaves the array
        // and flags untouched.
        POSIXLocale pl = GetLocaleData(locale.getLocale(), locale.getCodeset(), "",
                Constants.CLDR_DATA_DIR);

        if (pl == null) {
            return false;
        }

        for (int i = 0; i < 7; i++) {
            // CLDR values may contain <...> character names; each is decoded into the actual
            // characters before it is stored.
            m_data_values[ABDAYS_POS + i] = GetNameFromExtendedName(pl.lc_time.abday[i]);
            m_data_values[DAYS_POS + i] = GetNameFromExtendedName(pl.lc_time.day[i]);
        }

        for (int i = 0; i < 12; i++) {
            m_data_values[ABMONS_POS + i] = GetNameFromExtendedName(pl.lc_time.abmon[i]);
            m_data_values[MONS_POS + i] = GetNameFromExtendedName(pl.lc_time.mon[i]);
        }

        m_data_values[DATE_FMT_POS] = GetNameFromExtendedName(pl.lc_time.date_fmt);
        m_data_values[D_T_FMT_POS] = GetNameFromExtendedName(pl.lc_time.d_t_fmt);
        m_data_values[D_FMT_POS] = GetNameFromExtendedName(pl.lc_time.d_fmt);
        m_data_values[T_FMT_POS] = GetNameFromExtendedName(pl.lc_time.t_fmt);
        m_data_values[T_FMT_AMPM_POS] = GetNameFromExtendedName(pl.lc_time.t_fmt_ampm);
        m_data_values[AM_POS] = GetNameFromExtendedName(pl.lc_time.am_pm[0]);
        m_data_values[PM_POS] = GetNameFromExtendedName(pl.lc_time.am_pm[1]);

        // Alternative digits are copied only when the first one is non-empty; otherwise slots
        // 45-54 keep their previous contents, which are empty after initialise.
        if (!pl.lc_time.alt_digits[0].equals("")) {
            for (int i = 0; i < 10; i++) {
                m_data_values[ALT_DIGITS_POS + i] = GetNameFromExtendedName(pl.lc_time.alt_digits[i]);
            }
        }
        m_data_values[DEC_SEP_POS] = GetNameFromExtendedName(pl.lc_numeric.decimal_point);
        m_data_values[THOU_SEP_POS] = GetNameFromExtendedName(pl.lc_numeric.thousands_sep);
        m_Grouping = pl.lc_numeric.grouping;
        // A grouping of "-1" is held as "0".
        if (m_Grouping.compareTo("-1") == 0) {
            m_Grouping = "0";
        }

        m_data_values[INT_CURR_POS] = GetNameFromExtendedName(pl.lc_monetary.int_curr_symbol);
        m_data_values[CURR_POS] = GetNameFromExtendedName(pl.lc_monetary.currency_symbol);
        m_data_values[POS_SIGN_POS] = GetNameFromExtendedName(pl.lc_monetary.positive_sign);
        m_data_values[NEG_SIGN_POS] = GetNameFromExtendedName(pl.lc_monetary.negative_sign);
        m_data_values[MON_DEC_SEP_POS] = GetNameFromExtendedName(pl.lc_monetary.mon_decimal_point);
        m_data_values[MON_THOU_SEP_POS] = GetNameFromExtendedName(pl.lc_monetary.mon_thousands_sep);
        m_MonGrouping = pl.lc_monetary.mon_grouping;
        // The monetary grouping gets the same "-1" to "0" mapping, and WriteData maps "0" back to
        // "-1" for this value.
        if (m_MonGrouping.compareTo("-1") == 0) {
            m_MonGrouping = "0";
        }

        // Fraction digits are copied as they are, with no name decoding and no "-1" mapping.
        m_FracDigits = pl.lc_monetary.frac_digits;

        // Pattern turns the POSIX precedence, sign position and space parameters into a display
        // pattern, and WriteData turns the pattern back into parameters with
        // getPOSIXParamsFromPattern.
        m_PosMonFmt = Pattern.getPatternFromPOSIXParams(pl.lc_monetary.p_cs_precedes,
                pl.lc_monetary.p_sign_posn, pl.lc_monetary.p_sep_by_space, true);

        m_NegMonFmt = Pattern.getPatternFromPOSIXParams(pl.lc_monetary.n_cs_precedes,
                pl.lc_monetary.n_sign_posn, pl.lc_monetary.n_sep_by_space, false);

        m_data_values[YESSTR_POS] = GetNameFromExtendedName(pl.lc_messages.yesstr);
        m_data_values[NOSTR_POS] = GetNameFromExtendedName(pl.lc_messages.nostr);

        // Set only after every item has been copied. WriteData uses it to decide whether to
        // overwrite its template, and ValidateLocaleData skips CLDR locales for which it is false.
        m_bDataLoaded = true;
        return true;
    }

    /*
     * Convert all strings to POSIX character names and write them to a
     * temporary localedef source file.
     * If locale is in CLDR, use its data as template, otherwise en_US.
     */
    public Vector WriteData(myLocale locale) {

        // Stays null on success, so callers read a null result as no errors.
        Vector error_msgs = null;
        POSIXLocale pl = null;

        if (m_bDataPredefined) {
            pl = GetLocaleData(locale.getLocale(), locale.getCodeset(),
                    locale.getRange(), Constants.CLDR_DATA_DIR);
        } else {
            pl = GetLocaleData("en_US", locale.getCodeset(), locale.getRange(),
                    Constants.CLDR_DATA_DIR);
        }

        // A template that cannot be loaded yields a single translated message and nothing is
        // written.
        if (pl == null) {
            if (error_msgs == null) {
                error_msgs = new Vector();
            }

            error_msgs.add(Utility.getTranslation("ERROR_NO_SUCH_LOCALE"));
            return error_msgs;
        }

        // When neither condition holds, meaning a predefined locale whose data was never read, the
        // CLDR template is written out without any of the array values.
        if (m_bDataLoaded || !m_bDataPredefined) {      // Don't write out
                                                        // unchanged data
                                                        // from CLDR
            // Convert items to equivalent POSIX entities
            for (int i = 0; i < 7; i++) {
                // POSIXCharName converts each value into POSIX character-name form before it
                // replaces the template value.
                pl.lc_time.abday[i] = POSIXUtilities.POSIXCharName(m_data_values[ABDAYS_POS + i]);
                pl.lc_time.day[i] = POSIXUtilities.POSIXCharName(m_data_values[DAYS_POS + i]);
            }

            for (int i = 0; i < 12; i++) {
                pl.lc_time.abmon[i] = POSIXUtilities.POSIXCharName(m_data_values[ABMONS_POS + i]);
                pl.lc_time.mon[i] = POSIXUtilities.POSIXCharName(m_data_values[MONS_POS + i]);
            }

            pl.lc_time.date_fmt = POSIXUtilities.POSIXCharName(m_data_values[DATE_FMT_POS]);
            pl.lc_time.d_t_fmt = POSIXUtilities.POSIXCharName(m_data_values[D_T_FMT_POS]);
            pl.lc_time.d_fmt = POSIXUtilities.POSIXCharName(m_data_values[D_FMT_POS]);
            pl.lc_time.t_fmt = POSIXUtilities.POSIXCharName(m_data_values[T_FMT_POS]);
            pl.lc_time.t_fmt_ampm = POSIXUtilities.POSIXCharName(m_data_values[T_FMT_AMPM_POS]);
            pl.lc_time.am_pm[0] = POSIXUtilities.POSIXCharName(m_data_values[AM_POS]);
            pl.lc_time.am_pm[1] = POSIXUtilities.POSIXCharName(m_data_values[PM_POS]);

            for (int i = 0; i < 10; i++) {
                // All ten alternative digit slots are written, including empty ones.
                pl.lc_time.alt_digits[i] = POSIXUtilities.POSIXCharName(m_data_values[ALT_DIGITS_POS + i]);
            }
            // There may be a need to define 2 digit strings as well
            for (short i = 10; i < 10; i++) {
                pl.lc_time.alt_digits[i] = pl.lc_time.alt_digits[i / 10]
                        + pl.lc_time.alt_digits[i % 10];
            }
            pl.lc_numeric.decimal_point = POSIXUtilities.POSIXCharName(m_data_values[DEC_SEP_POS]);
            pl.lc_numeric.thousands_sep = POSIXUtilities.POSIXCharName(m_data_values[THOU_SEP_POS]);
            pl.lc_numeric.grouping = m_Grouping;

            // The international currency symbol is stored without POSIXCharName conversion;
            // ValidateLocaleData requires it to be three capital letters.
            pl.lc_monetary.int_curr_symbol = m_data_values[INT_CURR_POS];
            pl.lc_monetary.currency_symbol = POSIXUtilities.POSIXCharName(m_data_values[CURR_POS]);
            pl.lc_monetary.positive_sign = POSIXUtilities.POSIXCharName(m_data_values[POS_SIGN_POS]);
            pl.lc_monetary.negative_sign = POSIXUtilities.POSIXCharName(m_data_values[NEG_SIGN_POS]);
            pl.lc_monetary.mon_decimal_point = POSIXUtilities.POSIXCharName(m_data_values[MON_DEC_SEP_POS]);
            pl.lc_monetary.mon_thousands_sep = POSIXUtilities.POSIXCharName(m_data_values[MON_THOU_SEP_POS]);
            pl.lc_monetary.mon_grouping = m_MonGrouping;
            if (pl.lc_monetary.mon_grouping.compareTo("0") == 0) {
                // This reverses ReadData's mapping: a CLDR value "-1" is held as "0" and written
                // back as "-1".
                pl.lc_monetary.mon_grouping = "-1";
            }
            pl.lc_monetary.frac_digits = m_FracDigits;
            // The international fraction digits always copy the local value, so both are equal in
            // the written file.
            pl.lc_monetary.int_frac_digits = pl.lc_monetary.frac_digits;
            // Only elements 1 to 3 of the result are used, and the same values fill both the local
            // and the international fields; a null result leaves the template values in place.
            String pos_params[] = Pattern.getPOSIXParamsFromPattern(m_PosMonFmt);
            if (pos_params != null) {
                pl.lc_monetary.p_cs_precedes = pos_params[1];
                pl.lc_monetary.p_sign_posn = pos_params[2];
                pl.lc_monetary.p_sep_by_space = pos_params[3];
                pl.lc_monetary.int_p_cs_precedes = pos_params[1];
                pl.lc_monetary.int_p_sign_posn = pos_params[2];
                pl.lc_monetary.int_p_sep_by_space = pos_params[3];
            }
            // The negative pattern is handled like the positive one, filling the n_ and int_n_
            // fields.
            String neg_params[] = Pattern.getPOSIXParamsFromPattern(m_NegMonFmt);
            if (neg_params != null) {
                pl.lc_monetary.n_cs_precedes = neg_params[1];
                pl.lc_monetary.n_sign_posn = neg_params[2];
                pl.lc_monetary.n_sep_by_space = neg_params[3];
                pl.lc_monetary.int_n_cs_precedes = neg_params[1];
                pl.lc_monetary.int_n_sign_posn = neg_params[2];
                pl.lc_monetary.int_n_sep_by_space = neg_params[3];
            }

            pl.lc_messages.yesstr = POSIXUtilities.POSIXCharName(m_data_values[YESSTR_POS]);
            pl.lc_messages.nostr = POSIXUtilities.POSIXCharName(m_data_values[NOSTR_POS]);

            // The expressions are derived from the yes and no strings with a suffix, e.g. "ja"
            // becomes "ja:yes" before it is passed to POSIXYesNoExpr.
            pl.lc_messages.yesexpr = POSIXUtilities.POSIXYesNoExpr(m_data_values[YESSTR_POS]
                    + ":yes");
            pl.lc_messages.noexpr = POSIXUtilities.POSIXYesNoExpr(m_data_values[NOSTR_POS]
                    + ":no");
        }

        // write locale
        try {
            // Temporary location; used when building the locale package.
            m_localedefFile =
                    File.createTempFile(
                    locale.getLocale() + "." + locale.getCodeset() + ".",
                    ".src");
            // The name combines locale and codeset as a prefix, e.g. "en_US.UTF-8.", plus a
            // generated part and ".src". The file is deleted when the JVM exits, so BuildPackage
            // must run in the same process.
            m_localedefFile.deleteOnExit();
            // The writer is opened on the directory and name of the temporary file, so it writes
            // to that same file.
            PrintWriter out =
                    POSIXUtilities.openUTF8Writer(m_localedefFile.getParent()
                    + File.separator, m_localedefFile.getName());
            try {
                // The finally block closes the writer even if writing throws, and any exception in
                // this block is reported as ERROR_LOCALEDEF.
                pl.write(out);                                          // Create file
            } finally {
                out.close();
            }
        } catch (Exception e) {
            if (error_msgs == null) {
                error_msgs = new Vector();
            }
            error_msgs.add(Utility.getTranslation("ERROR_LOCALEDEF"));

        }
        return error_msgs;
    }

    /**
     * Maps a build script exit code to messages: 0 gives null, 1 to 8 give the key "EXIT" plus the
     * number (e.g. 5 gives "EXIT5"), and any other value, including negatives, gives "EXIT_ERROR".
     */
    private Vector ProcessExitValue(int exitVal) {

        Vector msgs = new Vector();

        if (exitVal != 0) {
            switch (exitVal) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    msgs.add(Utility.getTranslation("EXIT"
                            + Integer.toString(exitVal)));
                    break;
                default:
                    msgs.add(Utility.getTranslation("EXIT_ERROR"));
                    break;
            }
        }

        // Returning null rather than an empty Vector matches the null-means-success convention of
        // the other public methods.
        if (msgs.size() == 0) {
            return null;
        } else {
            return msgs;
        }
    }

    /* Validate basic data. */
    public Vector ValidateLocaleData(boolean bIsCldrLocale) {

        // If this is a CLDR locale and data for it is not read
        // from it, do not attempt to validate it.
        if (bIsCldrLocale && !m_bDataLoaded) {
            return null;
        }

        Vector msgs = new Vector();

        // Every slot must be non-empty except 42 (am/pm format), 45-54 (alternative digits), 59
        // and 60 (signs). The loop stops at the first empty slot, so at most one
        // ERROR_DATA_MISSING message is added however many are missing.
        for (int i = 0; i < m_data_values.length; i++) {
            // The am/pm time format, the alt digits and the positive and
            // negative signs are optional.
            if (i != T_FMT_AMPM_POS
                    && (i < ALT_DIGITS_POS || i > ALT_DIGITS_POS + 9)
                    && i != POS_SIGN_POS
                    && i != NEG_SIGN_POS) {
                if (m_data_values[i].length() < 1) {
                    msgs.add(Utility.getTranslation("ERROR_DATA_MISSING"));
                    break;
                }
            }
        }

        // Decimal and thousands separators should not be the same.
        // Monetary decimal and thousands separators should not be the same.
        // Yes and No strings should not be the same.
        if (m_data_values[DEC_SEP_POS].compareTo(m_data_values[THOU_SEP_POS]) == 0) {
            // This is also reached when both separators are empty, since two empty strings compare
            // equal.
            msgs.add(Utility.getTranslationConcat("ERROR_SEPARATORS", "DEC_SEPARATOR",
                    "THOU_SEPARATOR"));
        }
        if (m_data_values[MON_DEC_SEP_POS].compareTo(m_data_values[MON_THOU_SEP_POS]) == 0) {
            msgs.add(Utility.getTranslationConcat("ERROR_SEPARATORS",
                    "MON_DEC_SEPARATOR", "MON_THOU_SEPARATOR"));
        }

        if (m_data_values[YESSTR_POS].compareTo(m_data_values[NOSTR_POS]) == 0) {
            msgs.add(Utility.getTranslationConcat("ERROR_YESNO", "YES", "NO"));
        }

        // matches() must cover the whole string, so "EUR" passes while "eur", "EU" and "EURO"
        // fail.
        if (!m_data_values[INT_CURR_POS].matches("([A-Z][A-Z][A-Z])")) {
            msgs.add(Utility.getTranslation("ERROR_CURRENCY_CODE"));
        }

        if (msgs.size() == 0) {
            return null;
        } else {
            return msgs;
        }
    }

    /**
     * Convert an character extended name to a character reference.
     * Handle numbers as well as strings.
     *
     * @param extended
     *            a character extended name with optional international
     *            numbers
     *
     * @return correct character string
     */
    private String GetNameFromExtendedName(String extended) {
        // Text without '<' is returned unchanged, so plain values skip all name lookups.
        if (extended.indexOf("<") < 0) {
            return extended;
        }

        StringBuffer buffer = new StringBuffer();
        // For "<U0041><one>x" the parts are "", "U0041", "", "one" and "x"; the empty ones are
        // skipped, "U0041" is read as hex 0x41 giving 'A', "one" is looked up as "DIGIT ONE"
        // giving '1', and "x" is appended as is when the lookup fails, giving "A1x".
        String parts[] = extended.split("[<>]");

        for (int i = 0; i < parts.length; i++) {
            int cp = -1;
            String part = parts[i];
            if (part.length() == 0) {
                continue;
            }

            // Handle U-prefixed code point.
            if (part.charAt(0) == 'U' && part.length() > 1) {
                cp = Integer.parseInt(part.substring(1, part.length()), 16);
            } // Handle DIGIT names and other character names
            else {
                // Underscores become spaces before the lookup, so a name written with underscores
                // is searched with spaces instead.
                part = parts[i].replace("_", " ");
                if (part.compareTo("zero") == 0 || part.compareTo("one") == 0
                        || part.compareTo("two") == 0 || part.compareTo("three") == 0
                        || part.compareTo("four") == 0 || part.compareTo("five") == 0
                        || part.compareTo("six") == 0 || part.compareTo("seven") == 0
                        || part.compareTo("eight") == 0 || part.compareTo("nine") == 0) {

                    cp = UCharacter.getCharFromExtendedName("DIGIT " + part.toUpperCase());
                } else {
                    cp = UCharacter.getCharFromExtendedName(part.toLowerCase());
                }
            }

            // A lookup that fails, or any result not above zero, appends the raw part without its
            // angle brackets.
            if (cp > 0) {
                buffer.appendCodePoint(cp);
            } else {
                buffer.append(parts[i]);
            }
        }

        return buffer.toString();
    }

    /**
     * Retrieve a locales data.
     *
     * @param locale
     *            the name of the POSIX locale
     * @param codeset
     *            the name of the codeset in 'canonical' form
     */
    private POSIXLocale GetLocaleData(String locale, String codeset, String range,
            String source) {

        // Point the CLDR DTD cache at CER_DIR
        System.setProperty("CLDR_DTD_CACHE", Constants.CER_DIR);

        // Any exception while building the variant, parsing the range, resolving the codeset with
        // Charset.forName or constructing the POSIXLocale turns into a null result.
        POSIXLocale pl = null;
        try {
            POSIXVariant variant = new POSIXVariant("yesno=short,platform=solaris");
            UnicodeSet collate_set;
            UnicodeSet repertoire;
            // A non-empty range is parsed twice, into separate sets for collation and repertoire,
            // while an empty range gives two empty sets.
            if (range.compareTo("") != 0) {
                collate_set = new UnicodeSet(range);
                repertoire = new UnicodeSet(range);
            } else {
                collate_set = new UnicodeSet();
                repertoire = new UnicodeSet();
            }
            POSIXUtilities.setSymbolicNameLength(true);
            pl = new POSIXLocale(locale, source, repertoire, Charset.forName(codeset), codeset,
                    collate_set, variant, "");
        } catch (Exception e) {
            pl = null;
        }
        return (pl);
    }

    /*
     * Create a locale package.
     *
     * Use the POSIX locale source file written by WriteData in the
     * locale package.
     */
    public Vector BuildPackage(myLocale mylocale, String compilerpath,
            String packagepath, String pkgprefix, String pkginfo) {
        // Returns null on success; otherwise the Vector may hold translated strings and exception
        // objects together.
        Vector error_msgs = null;

        // Default compiler path
        if (compilerpath == null || compilerpath.compareTo("") == 0) {
            // A null or empty compiler path falls back to a fixed directory, which is placed first
            // in PATH below.
            compilerpath = "/opt/SUNWspro/bin";
        }

        if (pkginfo == null) {
            pkginfo = "";
        }

        // Create package directory if one does not exist
        File pkg_dir = new File(packagepath);
        if (!pkg_dir.isDirectory()) {
            // mkdir creates only the last directory of the path, so a missing parent makes it fail
            // and returns ERROR_MKDIR with the path.
            if (!pkg_dir.mkdir()) {
                error_msgs = new Vector();
                error_msgs.add(Utility.getTranslation("ERROR_MKDIR", packagepath));
                return error_msgs;
            }
        }

        try {
            // The charmap argument is named after the codeset, e.g. "UTF-8" gives
            // APP_DIR/UTF-8.cm. The -l argument is the source file from WriteData, which must have
            // run first because m_localedefFile is null until then.
            ProcessBuilder pb =
                    new ProcessBuilder(Constants.APP_DIR + File.separator
                    + "build_locales.pl", "-c", Constants.APP_DIR
                    + File.separator + mylocale.getCodeset() + ".cm", "-t",
                    mylocale.getTag(), "-d", packagepath, "-i", pkginfo, "-l",
                    m_localedefFile.getAbsolutePath(), "-p", pkgprefix);
            Map<String, String> env = pb.environment();
            // Directories are searched in the order compiler path, APP_DIR, then the inherited
            // PATH, so tools in the first two take precedence.
            env.put("PATH", compilerpath + ":" + Constants.APP_DIR
                    + ":" + env.get("PATH"));
            pb.redirectErrorStream(true);
            // The output is not read, so it is discarded rather than left to fill the pipe.
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            Process p = pb.start();
            try {
                // waitFor blocks until the script ends, and ProcessExitValue turns a zero exit
                // into null.
                int exitVal = p.waitFor();
                error_msgs = ProcessExitValue(exitVal);
            } catch (InterruptedException e) {
                if (error_msgs == null) {
                    error_msgs = new Vector();
                }
                // On interruption or a start failure the exception object itself is added to the
                // returned Vector, not a translated message.
                error_msgs.add(e);
            }
        } catch (IOException e) {
            if (error_msgs == null) {
                error_msgs = new Vector();
            }
            error_msgs.add(e);
        }
        return error_msgs;
    }
}
