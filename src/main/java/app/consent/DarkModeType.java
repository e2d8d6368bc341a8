package app.consent;

public final class DarkModeType {

    public static final int SYSTEM = 1;
    public static final int OFF = 2;
    public static final int ON = 3;

    /**
     * The constant of a stored theme value, or null for a value that is no dark mode name.
     */
    public static Integer parse(String value) {
        try {
            return valueOf(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    // Maps a dark mode name to its constant: 1 follow system, 2 off, 3 on.
    public static int valueOf(String name) {
        // Matching is exact and case-sensitive; any other name throws IllegalArgumentException.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("DARK_MODE_FOLLOW_SYSTEM")) {
            return SYSTEM;
        }
        if (name.equals("DARK_MODE_OFF")) {
            return OFF;
        }
        if (!name.equals("DARK_MODE_ON")) {
            throw new IllegalArgumentException("No enum constant com.zalteria.app.whatschatviewer.core.DarkModeType."
                    .concat(name));
        }
        return ON;
    }
}
