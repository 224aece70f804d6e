/*
 * Holds compiled patterns as static constants, so each is built only once; the class cannot be
 * instantiated.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns for what the user types in.
 */
public final class RegexPatterns {

    /** An http or https address: host, optional port and path. */
    public static final Pattern URL = Pattern.compile("https?://[A-Za-z0-9.-]+(:\\d{1,5})?(/\\S*)?");

    private RegexPatterns() {
    }
}
