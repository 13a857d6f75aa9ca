/*
 * Looks up message texts by key in the peltavex.messages resource bundle and fills their {0} and
 * {1} placeholders through MessageFormat.
 */
package peltavex;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the library, read from the resource bundle peltavex/messages.properties.
 */
public final class Utility {
    private Utility() {
    }

    public static String getTranslation(String key) {
        // getBundle picks the bundle for Locale.getDefault(), so the text follows the default
        // locale. A missing key throws MissingResourceException.
        return ResourceBundle.getBundle("peltavex.messages").getString(key);
    }

    // Put the argument into the message in place of {0}.
    public static String getTranslation(String key, String arg) {
        return MessageFormat.format(getTranslation(key), arg);
    }

    // Put the translations of key1 and key2 into the message in place of {0} and {1}.
    public static String getTranslationConcat(String key, String key1, String key2) {
        // Both arguments are keys too, and each is translated before it is put into the message.
        return MessageFormat.format(getTranslation(key), getTranslation(key1),
                getTranslation(key2));
    }
}
