/*
 * Stand-in for CLDR's POSIX tools, which no registry here serves: symbolic
 * character names, yes/no expressions and the writer of localedef sources.
 */
package org.unicode.cldr.posix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;

public class POSIXUtilities {
    private static boolean short_names = true;

    // true: four hex digits for characters of the BMP (<U004D>), false: eight (<U0000004D>)
    public static void setSymbolicNameLength(boolean bmp_short) {
        short_names = bmp_short;
    }

    // Each character of the string as its symbolic name.
    public static String POSIXCharName(String s) {
        StringBuffer buffer = new StringBuffer();
        s.codePoints().forEach(cp -> buffer.append(String.format(
                short_names && cp < 0x10000 ? "<U%04X>" : "<U%08X>", cp)));
        return buffer.toString();
    }

    // Anchored extended regular expression that matches any of the
    // ':'-separated answers in either case.
    public static String POSIXYesNoExpr(String answers) {
        LinkedHashSet alternatives = new LinkedHashSet();
        for (String answer : answers.split(":")) {
            StringBuffer buffer = new StringBuffer();
            answer.codePoints().forEach(cp -> {
                String lower = new String(Character.toChars(Character.toLowerCase(cp)));
                String upper = new String(Character.toChars(Character.toUpperCase(cp)));
                buffer.append(lower.equals(upper) ? lower : "[" + lower + upper + "]");
            });
            if (buffer.length() > 0) {
                alternatives.add(buffer.toString());
            }
        }
        return POSIXCharName("^(" + String.join("|", alternatives) + ")");
    }

    public static PrintWriter openUTF8Writer(String dir, String file) throws IOException {
        return new PrintWriter(new OutputStreamWriter(
                new FileOutputStream(new File(dir, file)), StandardCharsets.UTF_8));
    }
}
