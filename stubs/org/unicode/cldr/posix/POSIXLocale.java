/*
 * Stand-in for CLDR's POSIX tools, which no registry here serves: a POSIX
 * locale computed from ICU4J's locale data (which is CLDR's), with yesstr and
 * nostr read from the posix element of CLDR's XML files, and written out as
 * a localedef source file.
 */
package org.unicode.cldr.posix;

import com.ibm.icu.text.Collator;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.DecimalFormatSymbols;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.NumberingSystem;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.text.UnicodeSet;
import com.ibm.icu.util.Currency;
import com.ibm.icu.util.ULocale;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class POSIXLocale {

    public static class Time {
        public String[] abday = new String[7];
        public String[] day = new String[7];
        public String[] abmon = new String[12];
        public String[] mon = new String[12];
        public String[] am_pm = new String[2];
        public String[] alt_digits = new String[10];
        public String d_t_fmt, d_fmt, t_fmt, t_fmt_ampm, date_fmt;
    }

    public static class Numeric {
        public String decimal_point, thousands_sep, grouping;
    }

    public static class Monetary {
        public String int_curr_symbol, currency_symbol, mon_decimal_point, mon_thousands_sep,
                mon_grouping, positive_sign, negative_sign, int_frac_digits, frac_digits,
                p_cs_precedes, p_sign_posn, p_sep_by_space, n_cs_precedes, n_sign_posn,
                n_sep_by_space, int_p_cs_precedes, int_p_sign_posn, int_p_sep_by_space,
                int_n_cs_precedes, int_n_sign_posn, int_n_sep_by_space;
    }

    public static class Messages {
        public String yesexpr, noexpr, yesstr, nostr;
    }

    public Time lc_time = new Time();
    public Numeric lc_numeric = new Numeric();
    public Monetary lc_monetary = new Monetary();
    public Messages lc_messages = new Messages();

    private ULocale ulocale;
    private UnicodeSet collate_set;

    // repertoire, charset and the last argument are not used by this stand-in.
    public POSIXLocale(String locale, String cldr_dir, UnicodeSet repertoire, Charset charset,
            String codeset, UnicodeSet collate_set, POSIXVariant variant, String unused)
            throws Exception {
        File main = new File(cldr_dir, "main");
        if (!new File(main, locale + ".xml").isFile()) {
            throw new FileNotFoundException(locale);
        }
        ulocale = new ULocale(locale);
        this.collate_set = collate_set;

        // Day names start with Sunday, at index 1 of ICU's arrays
        DateFormatSymbols dfs = new DateFormatSymbols(ulocale);
        String[] abdays = dfs.getShortWeekdays(), days = dfs.getWeekdays();
        String[] abmons = dfs.getShortMonths(), mons = dfs.getMonths();
        for (int i = 0; i < 7; i++) {
            lc_time.abday[i] = name(abdays[i + 1]);
            lc_time.day[i] = name(days[i + 1]);
        }
        for (int i = 0; i < 12; i++) {
            lc_time.abmon[i] = name(abmons[i]);
            lc_time.mon[i] = name(mons[i]);
        }
        lc_time.am_pm[0] = name(dfs.getAmPmStrings()[0]);
        lc_time.am_pm[1] = name(dfs.getAmPmStrings()[1]);
        lc_time.d_fmt = strftime(DateFormat.getDateInstance(DateFormat.SHORT, ulocale));
        String time = strftime(DateFormat.getTimeInstance(DateFormat.MEDIUM, ulocale));
        lc_time.t_fmt = time;
        lc_time.t_fmt_ampm = time.contains(name("%p")) ? time : "";
        lc_time.d_t_fmt = strftime(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM, ulocale));
        lc_time.date_fmt = strftime(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.LONG, ulocale));
        NumberingSystem ns = NumberingSystem.getInstance(ulocale);
        int[] digits = ns.getDescription().codePoints().toArray();
        for (int i = 0; i < 10; i++) {
            lc_time.alt_digits[i] = ns.isAlgorithmic() || ns.getName().equals("latn")
                    ? "" : name(new String(Character.toChars(digits[i])));
        }

        DecimalFormatSymbols sym = new DecimalFormatSymbols(ulocale);
        lc_numeric.decimal_point = name(sym.getDecimalSeparatorString());
        lc_numeric.thousands_sep = name(sym.getGroupingSeparatorString());
        lc_numeric.grouping = grouping((DecimalFormat) NumberFormat.getInstance(ulocale));

        Currency currency = Currency.getInstance(ulocale);
        DecimalFormat cf = (DecimalFormat) NumberFormat.getInstance(ulocale,
                NumberFormat.CURRENCYSTYLE);
        lc_monetary.int_curr_symbol = currency.getCurrencyCode();
        lc_monetary.currency_symbol = name(currency.getSymbol(ulocale));
        lc_monetary.mon_decimal_point = name(sym.getMonetaryDecimalSeparatorString());
        lc_monetary.mon_thousands_sep = name(sym.getMonetaryGroupingSeparatorString());
        lc_monetary.mon_grouping = grouping(cf);
        lc_monetary.positive_sign = "";
        lc_monetary.negative_sign = name(sym.getMinusSignString());
        lc_monetary.frac_digits = Integer.toString(currency.getDefaultFractionDigits());
        lc_monetary.int_frac_digits = lc_monetary.frac_digits;
        // The positive subpattern, and the negative one or else "-" before the positive one
        String[] sub = (cf.toPattern() + ";-" + cf.toPattern()).split(";");
        String[] p = flags(sub[0]);
        String[] n = flags(sub[1]);
        lc_monetary.p_cs_precedes = lc_monetary.int_p_cs_precedes = p[0];
        lc_monetary.p_sign_posn = lc_monetary.int_p_sign_posn = p[1];
        lc_monetary.p_sep_by_space = lc_monetary.int_p_sep_by_space = p[2];
        lc_monetary.n_cs_precedes = lc_monetary.int_n_cs_precedes = n[0];
        lc_monetary.n_sign_posn = lc_monetary.int_n_sign_posn = n[1];
        lc_monetary.n_sep_by_space = lc_monetary.int_n_sep_by_space = n[2];

        // yes and no answers of the locale, else of its language, else of root; a file is
        // parsed only while an answer is still missing
        String answers[] = new String[2];
        String tags[] = { "yesstr", "nostr" };
        for (String file : new String[] { locale, locale.split("_")[0], "root" }) {
            File xml = new File(main, file + ".xml");
            if (xml.isFile() && (answers[0] == null || answers[1] == null)) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature(
                        "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document doc = factory.newDocumentBuilder().parse(xml);
                for (int i = 0; i < 2; i++) {
                    NodeList found = doc.getElementsByTagName(tags[i]);
                    if (answers[i] == null && found.getLength() > 0) {
                        answers[i] = found.item(0).getTextContent();
                    }
                }
            }
        }
        lc_messages.yesexpr = POSIXUtilities.POSIXYesNoExpr(answers[0]);
        lc_messages.noexpr = POSIXUtilities.POSIXYesNoExpr(answers[1]);
        lc_messages.yesstr = name(variant.yesno_short ? answers[0].split(":")[0] : answers[0]);
        lc_messages.nostr = name(variant.yesno_short ? answers[1].split(":")[0] : answers[1]);
    }

    private static String name(String s) {
        return POSIXUtilities.POSIXCharName(s);
    }

    // "3", "3;2" or "-1" for no grouping
    private static String grouping(DecimalFormat format) {
        int primary = format.getGroupingSize();
        int secondary = format.getSecondaryGroupingSize();
        if (!format.isGroupingUsed() || primary <= 0) {
            return "-1";
        }
        return primary + (secondary > 0 && secondary != primary ? ";" + secondary : "");
    }

    // cs_precedes, sign_posn and sep_by_space of a subpattern of a currency format
    private static String[] flags(String pattern) {
        Matcher number = Pattern.compile("[#0-9][#0-9.,]*").matcher(pattern);
        number.find();
        int symbol = pattern.indexOf('\u00A4');
        int sign = pattern.indexOf('-');
        boolean precedes = symbol < number.start();
        String between = precedes ? pattern.substring(symbol + 1, number.start())
                : pattern.substring(number.end(), symbol);
        String sign_posn = pattern.contains("(") ? "0"
                : sign < Math.min(symbol, number.start()) ? "1"
                : sign > Math.max(symbol, number.start()) ? "2"
                : precedes ? "4" : "3";
        return new String[] { precedes ? "1" : "0", sign_posn,
                between.matches(".*[\\s\u00A0\u202F].*") ? "1" : "0" };
    }

    // A date pattern of ICU turned into strftime conversions, as symbolic names
    private static String strftime(DateFormat format) {
        String pattern = ((SimpleDateFormat) format).toPattern();
        StringBuffer out = new StringBuffer();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int n = 1;
            while (i + n < pattern.length() && pattern.charAt(i + n) == c) {
                n++;
            }
            if (c == '\'') {
                // '' is a quote, 'text' is literal text
                int end = n > 1 ? i + 1 : pattern.indexOf('\'', i + 1);
                end = end < 0 ? pattern.length() : end;
                out.append(n > 1 ? "'" : pattern.substring(i + 1, end).replace("%", "%%"));
                i = end + 1;
                continue;
            }
            switch (c) {
                case 'y':
                    out.append(n == 2 ? "%y" : "%Y");
                    break;
                case 'M':
                case 'L':
                    out.append(n <= 2 ? "%m" : n == 3 ? "%b" : "%B");
                    break;
                case 'd':
                    out.append(n == 1 ? "%e" : "%d");
                    break;
                case 'E':
                    out.append(n <= 3 ? "%a" : "%A");
                    break;
                case 'H':
                case 'k':
                    out.append("%H");
                    break;
                case 'h':
                case 'K':
                    out.append("%I");
                    break;
                case 'm':
                    out.append("%M");
                    break;
                case 's':
                    out.append("%S");
                    break;
                case 'a':
                    out.append("%p");
                    break;
                case 'z':
                case 'Z':
                case 'v':
                case 'V':
                case 'O':
                    out.append("%Z");
                    break;
                default:
                    // Other pattern letters have no conversion and are left out
                    if (!Character.isLetter(c)) {
                        out.append(pattern.substring(i, i + n).replace("%", "%%"));
                    }
            }
            i += n;
        }
        return name(out.toString());
    }

    // Write the locale as a localedef source file.
    public void write(PrintWriter out) {
        out.println("comment_char %");
        out.println("escape_char /");
        out.println("LC_CTYPE\ncopy \"i18n\"\nEND LC_CTYPE\nLC_COLLATE");
        if (collate_set.isEmpty()) {
            out.println("copy \"POSIX\"");
        } else {
            // The collate set's characters in the order of the locale's collator
            TreeSet sorted = new TreeSet(Collator.getInstance(ulocale));
            for (String s : collate_set) {
                sorted.add(s);
            }
            out.println("order_start forward");
            for (Object s : sorted) {
                out.println(name((String) s));
            }
            out.println("UNDEFINED\norder_end");
        }
        out.println("END LC_COLLATE\nLC_TIME");
        strings(out, "abday", lc_time.abday);
        strings(out, "day", lc_time.day);
        strings(out, "abmon", lc_time.abmon);
        strings(out, "mon", lc_time.mon);
        strings(out, "d_t_fmt", lc_time.d_t_fmt);
        strings(out, "d_fmt", lc_time.d_fmt);
        strings(out, "t_fmt", lc_time.t_fmt);
        strings(out, "am_pm", lc_time.am_pm);
        strings(out, "t_fmt_ampm", lc_time.t_fmt_ampm);
        if (!lc_time.alt_digits[0].equals("")) {
            strings(out, "alt_digits", lc_time.alt_digits);
            // localedef reads the line after alt_digits as part of it unless it is empty
            out.println();
        }
        strings(out, "date_fmt", lc_time.date_fmt);
        out.println("END LC_TIME\nLC_NUMERIC");
        strings(out, "decimal_point", lc_numeric.decimal_point);
        strings(out, "thousands_sep", lc_numeric.thousands_sep);
        out.println("grouping " + lc_numeric.grouping);
        out.println("END LC_NUMERIC\nLC_MONETARY");
        Monetary m = lc_monetary;
        strings(out, "int_curr_symbol", name(m.int_curr_symbol + " "));
        strings(out, "currency_symbol", m.currency_symbol);
        strings(out, "mon_decimal_point", m.mon_decimal_point);
        strings(out, "mon_thousands_sep", m.mon_thousands_sep);
        out.println("mon_grouping " + m.mon_grouping);
        strings(out, "positive_sign", m.positive_sign);
        strings(out, "negative_sign", m.negative_sign);
        String[] numbers = { "int_frac_digits", m.int_frac_digits, "frac_digits", m.frac_digits,
                "p_cs_precedes", m.p_cs_precedes, "p_sep_by_space", m.p_sep_by_space,
                "n_cs_precedes", m.n_cs_precedes, "n_sep_by_space", m.n_sep_by_space,
                "p_sign_posn", m.p_sign_posn, "n_sign_posn", m.n_sign_posn,
                "int_p_cs_precedes", m.int_p_cs_precedes, "int_p_sep_by_space",
                m.int_p_sep_by_space, "int_n_cs_precedes", m.int_n_cs_precedes,
                "int_n_sep_by_space", m.int_n_sep_by_space, "int_p_sign_posn",
                m.int_p_sign_posn, "int_n_sign_posn", m.int_n_sign_posn };
        for (int i = 0; i < numbers.length; i += 2) {
            out.println(numbers[i] + " " + numbers[i + 1]);
        }
        out.println("END LC_MONETARY\nLC_MESSAGES");
        strings(out, "yesexpr", lc_messages.yesexpr);
        strings(out, "noexpr", lc_messages.noexpr);
        strings(out, "yesstr", lc_messages.yesstr);
        strings(out, "nostr", lc_messages.nostr);
        out.println("END LC_MESSAGES");
    }

    private static void strings(PrintWriter out, String key, String... values) {
        out.println(key + " \"" + String.join("\";\"", values) + "\"");
    }
}
