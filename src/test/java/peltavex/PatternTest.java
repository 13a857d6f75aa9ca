/*
 * Checks Pattern against worked examples. It then goes through all 60 combinations of parameters
 * and sign. The parameters found for each built pattern must build it again, but they need not be
 * the ones it came from, since several combinations can build the same text.
 */
package peltavex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PatternTest {

    @Test
    void buildsPatternsAsPOSIXPlacesSignSymbolAndSpace() {
        assertEquals("-\u00A4123.45", Pattern.getDefaultNegPattern());
        assertEquals("(\u00A4 123.45)", Pattern.getPatternFromPOSIXParams("1", "0", "1", false));
        // The order is "VSG": the sign comes after and sits beside the symbol, so sep "1" puts the
        // space between the value and the symbol-and-sign block.
        assertEquals("123.45 \u00A4+", Pattern.getPatternFromPOSIXParams("0", "2", "1", true));
        assertEquals("- 123.45\u00A4", Pattern.getPatternFromPOSIXParams("0", "1", "2", false));
        // The order is "SGV" with the sign beside the symbol, so sep "2" puts the space between
        // the symbol and the sign.
        assertEquals("\u00A4 -123.45", Pattern.getPatternFromPOSIXParams("1", "4", "2", false));
    }

    @Test
    void paramsOfEachPatternBuildItAgain() {
        for (String cs : new String[] { "0", "1" }) {
            for (String posn : new String[] { "0", "1", "2", "3", "4" }) {
                for (String sep : new String[] { "0", "1", "2" }) {
                    for (boolean positive : new boolean[] { true, false }) {
                        String pattern = Pattern.getPatternFromPOSIXParams(cs, posn, sep, positive);
                        String p[] = Pattern.getPOSIXParamsFromPattern(pattern);
                        assertEquals(pattern, p[0]);
                        // positive is reused here rather than derived again, which agrees with the
                        // '-' check inside getPOSIXParamsFromPattern because these patterns carry
                        // "-" only when negative.
                        assertEquals(pattern,
                                Pattern.getPatternFromPOSIXParams(p[1], p[2], p[3], positive));
                    }
                }
            }
        }
        // A currency code in place of ¤ matches no combination, so null is returned.
        assertNull(Pattern.getPOSIXParamsFromPattern("123.45 USD"));
    }
}
