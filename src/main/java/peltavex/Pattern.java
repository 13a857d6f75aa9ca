/*
 * Converts between the POSIX monetary parameters and a sample amount that a user can read, in both
 * directions. getPatternFromPOSIXParams orders the symbol, value and sign tokens from cs_precedes
 * and sign_posn. It then adds spaces by sep_by_space, and brackets when sign_posn is "0".
 * getPOSIXParamsFromPattern inverts this by trying all 30 parameter combinations through the same
 * builder, so the two methods stay in step on their own.
 */
package peltavex;

/**
 * Monetary formats. A pattern is a sample amount as a user sees it: the
 * currency symbol, a number and the sign, placed, bracketed and spaced as
 * the POSIX parameters cs_precedes, sign_posn and sep_by_space say.
 */
public final class Pattern {
    private static final String SYMBOL = "\u00A4";
    private static final String NUMBER = "123.45";

    private Pattern() {
    }

    public static String getDefaultPosPattern() {
        return getPatternFromPOSIXParams("1", "1", "0", true);
    }

    public static String getDefaultNegPattern() {
        return getPatternFromPOSIXParams("1", "1", "0", false);
    }

    /*
     * Build the pattern of the parameters: S stands for the symbol, V for
     * the value and G for the sign until the pattern is put together.
     */
    public static String getPatternFromPOSIXParams(String cs_precedes, String sign_posn,
            String sep_by_space, boolean positive) {
        // Any cs_precedes other than "1", not just "0", puts the symbol after the value.
        String order = cs_precedes.equals("1") ? "SV" : "VS";
        // A sign_posn that is not a number throws NumberFormatException. For 0, and for values
        // outside 1 to 4, no sign token is added.
        switch (Integer.parseInt(sign_posn)) {
            case 1:
                order = "G" + order;
                break;
            case 2:
                order = order + "G";
                break;
            case 3:
                // The sign goes straight before the symbol: "SV" becomes "GSV" and "VS" becomes
                // "VGS".
                order = order.replace("S", "GS");
                break;
            case 4:
                // The sign goes straight after the symbol: "SV" becomes "SGV" and "VS" becomes
                // "VSG".
                order = order.replace("S", "SG");
                break;
        }
        // sep_by_space 1: a space between the value and the symbol, or the
        // symbol and sign next to it. 2: a space between the symbol and a sign
        // next to it, else between the sign and the value.
        boolean block = order.contains("GS") || order.contains("SG");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < order.length(); i++) {
            char c = order.charAt(i);
            // Every token that is not S or V is G, written as "+" or "-" according to positive.
            buffer.append(c == 'S' ? SYMBOL : c == 'V' ? NUMBER : positive ? "+" : "-");
            if (i + 1 < order.length()) {
                // Each pair of neighbouring tokens decides whether a space follows the first of
                // them.
                String pair = order.substring(i, i + 2);
                // For example, "SGV" with sep 1 has block true, so the pair "GV" gets the space:
                // "¤- 123.45". "SV" with sep 1 spaces the pair "SV": "¤ 123.45".
                boolean space = sep_by_space.equals("1") && pair.contains("V")
                        && (block || pair.contains("S"));
                space |= sep_by_space.equals("2") && pair.contains("G")
                        && pair.contains(block ? "S" : "V");
                if (space) {
                    buffer.append(" ");
                }
            }
        }
        // The sign is dropped here because no G was placed for "0", so a positive and a negative
        // amount give the same bracketed text. For example, "1","0","1" gives "(¤ 123.45)".
        if (sign_posn.equals("0")) {
            return "(" + buffer + ")";
        }
        return buffer.toString();
    }

    /*
     * Give {pattern, cs_precedes, sign_posn, sep_by_space} of parameters that
     * build the pattern, or null if no parameters build it.
     */
    public static String[] getPOSIXParamsFromPattern(String pattern) {
        // The search runs cs, then posn, then sep, in ascending order and returns the first match.
        // When several combinations build the same text, the smallest wins: "(¤123.45)" gives sep
        // "0", although "2" builds the same text. The amount counts as negative only when the
        // pattern contains '-'.
        for (int cs = 0; cs <= 1; cs++) {
            for (int posn = 0; posn <= 4; posn++) {
                for (int sep = 0; sep <= 2; sep++) {
                    String params[] = { pattern, Integer.toString(cs),
                            Integer.toString(posn), Integer.toString(sep) };
                    if (pattern.equals(getPatternFromPOSIXParams(params[1], params[2],
                            params[3], pattern.indexOf("-") < 0))) {
                        return params;
                    }
                }
            }
        }
        // Reached when no combination builds the text, for instance one with a currency code in
        // place of ¤.
        return null;
    }
}
