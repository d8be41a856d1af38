package merlin;

/**
 * The program's texts; it has one language, so each text is used as given.
 */
public class Intl {
    /**
     * Returns text unchanged, so a null text comes back as null.
     */
    public static String intl(String text) {
        return text;
    }
}
