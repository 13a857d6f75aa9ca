// Example: list the CLDR locales, countries and languages, then read,
// validate, write and build the locale named on the command line.
// Usage: java -cp <classpath> examples/Example.java en_US /tmp/locales
import java.util.Vector;

import peltavex.ISO3166Countries;
import peltavex.ISO639Langs;
import peltavex.LocaleData;
import peltavex.LocaleList;
import peltavex.myLocale;

public class Example {
    public static void main(String[] args) {
        System.out.println("CLDR locales: " + LocaleList.ReadCLDRLocales().size()
                + ", first " + LocaleList.ReadCLDRLocalesLong().first());
        System.out.println("Countries: " + ISO3166Countries.ReadISO3166_1());
        System.out.println("Languages: " + ISO639Langs.ReadISO639());

        // args[0] names the locale and args[1] the output folder. A missing args[0] fails here,
        // after the three lists above have printed, and a missing args[1] fails only at the build.
        myLocale locale = new myLocale(args[0], "UTF-8", "");
        LocaleData data = new LocaleData();
        System.out.println("Read " + locale.getLocale() + ": " + data.ReadData(locale));
        // copyOfRange's end is exclusive, so DAYS_POS + 7 takes exactly seven entries.
        System.out.println("Days: " + String.join(" ", java.util.Arrays.copyOfRange(
                data.m_data_values, LocaleData.DAYS_POS, LocaleData.DAYS_POS + 7)));
        // m_PosMonFmt and m_NegMonFmt are static fields of LocaleData, shared by all instances
        // rather than held by data.
        System.out.println("Currency: " + data.m_data_values[LocaleData.INT_CURR_POS]
                + " " + LocaleData.m_PosMonFmt + " " + LocaleData.m_NegMonFmt);
        System.out.println("Validate: " + data.ValidateLocaleData(true));
        System.out.println("Write: " + data.WriteData(locale));
        // The steps run in the same order as in BuildPackageTest: validate, write, then build.
        // BuildPackage returns null on success, or else a Vector of messages.
        Vector msgs = data.BuildPackage(locale, "", args[1], "PV", "Example locale");
        System.out.println("Build into " + args[1] + ": " + (msgs == null ? "done" : msgs));
    }
}
