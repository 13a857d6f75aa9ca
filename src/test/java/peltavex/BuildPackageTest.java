/*
 * Runs the whole path from reading en_US to building it, with one abbreviated day name changed. It
 * then asks the system's locale command, pointed at the built folder, to give that name back. It
 * also checks the first message returned by a repeat build with an empty description and by a
 * build into a folder below a folder that does not exist. Last, it builds with a fake localedef
 * that writes about 300 KB, so that a pipe that is never drained would show as a timeout.
 */
package peltavex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildPackageTest {

    @Test
    void builtPackageGivesChangedDayNameBack(@TempDir Path dir) throws Exception {
        myLocale locale = new myLocale("en_US", "UTF-8", "");
        LocaleData data = LocaleDataTest.read("en_US");
        data.m_data_values[LocaleData.ABDAYS_POS] = "Sol";
        assertNull(data.ValidateLocaleData(true));
        assertNull(data.WriteData(locale));
        assertNull(data.BuildPackage(locale, "", dir.toString(), "PV", "test package"));

        ProcessBuilder pb = new ProcessBuilder("locale", "abday");
        // LOCPATH points at the folder named by the "PV" prefix plus the tag en_US.UTF-8, so
        // locale reads the built data instead of the system's.
        pb.environment().put("LOCPATH", dir + "/PVen_US.UTF-8");
        pb.environment().put("LC_ALL", "en_US.UTF-8");
        Process p = pb.start();
        // Only the first entry, set to "Sol" before the build, differs from the days that en_US
        // reads.
        assertEquals("Sol;Mon;Tue;Wed;Thu;Fri;Sat", new String(p.getInputStream().readAllBytes()).trim());

        assertEquals(Utility.getTranslation("EXIT8"),
                data.BuildPackage(locale, "", dir.toString(), "PV", "").get(0));
        String missing = dir + File.separator + "no" + File.separator + "pkgs";
        assertEquals(Utility.getTranslation("ERROR_MKDIR", missing),
                data.BuildPackage(locale, "", missing, "PV", "").get(0));

        // a compiler that writes more than a pipe holds must not stall the build
        File compiler = Files.writeString(dir.resolve("localedef"),
                "#!/bin/sh\nyes '[warning] long' | head -c 300000\n").toFile();
        compiler.setExecutable(true);
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertNull(data.BuildPackage(
                locale, dir.toString(), dir + File.separator + "loud", "PV", "")));
    }
}
