/*
 * Gives the folders and data files the library reads and writes. Each folder comes from a system
 * property, or from a default when the property is not set. All fields are static finals, fixed
 * once when the class initializes, so setting a property after the first use of Constants changes
 * nothing. CLDR_MAIN_DIR and the ISO file paths are built from those folders and follow them.
 */
package peltavex;

import java.io.File;

/**
 * Folders and data files used by the library. Each folder can be set by a
 * Java system property (-Dpeltavex.app.dir=... and so on).
 */
public final class Constants {
    private Constants() {
    }

    // Folder of the package builder build_locales.pl and the <codeset>.cm charmaps
    public static final String APP_DIR = System.getProperty("peltavex.app.dir", "stubs");

    // CLDR's common folder and its main folder with the locale XML files
    public static final String CLDR_DATA_DIR = System.getProperty("peltavex.cldr.dir",
            "/usr/share/unicode/cldr/common");
    /**
     * Built from CLDR_DATA_DIR, so it moves with -Dpeltavex.cldr.dir and has no property of its
     * own.
     */
    public static final String CLDR_MAIN_DIR = CLDR_DATA_DIR + File.separator + "main";

    // Writable folder for the CLDR DTD cache
    public static final String CER_DIR = System.getProperty("peltavex.cer.dir",
            System.getProperty("java.io.tmpdir"));

    // ISO 3166 and ISO 639 code lists
    public static final String DATA_DIR = System.getProperty("peltavex.data.dir", "data");
    /**
     * With the relative default "data", these paths resolve against the process's working
     * directory, not against the location of the library.
     */
    public static final String ISO3166_1_FILE = DATA_DIR + File.separator + "iso3166-1.txt";
    public static final String ISO639_2_FILE = DATA_DIR + File.separator + "iso639-2.txt";
    public static final String ISO639_3_FILE = DATA_DIR + File.separator + "iso639-3.tab";
}
