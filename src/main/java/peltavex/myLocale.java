/*
 * Holds a locale name, a codeset and a character range, all set in the constructor and never
 * changed. getTag joins the name and codeset with a dot.
 */
package peltavex;

/**
 * A locale to work on: its name (en_US), its codeset (UTF-8) and a character
 * range, a UnicodeSet pattern such as [a-z] or empty.
 */
public class myLocale {
    private String m_locale;
    private String m_codeset;
    private String m_range;

    public myLocale(String locale, String codeset, String range) {
        m_locale = locale;
        m_codeset = codeset;
        m_range = range;
    }

    public String getLocale() {
        return m_locale;
    }

    public String getCodeset() {
        return m_codeset;
    }

    public String getRange() {
        return m_range;
    }

    // Name of the locale that is built, e.g. en_US.UTF-8
    public String getTag() {
        // Nothing is checked here: a null part comes out as "null", giving for example
        // "null.UTF-8".
        return m_locale + "." + m_codeset;
    }
}
