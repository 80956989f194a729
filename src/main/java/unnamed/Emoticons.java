package unnamed;

/**
 * The emoticons a message may carry as {name}; the index is the slot FixedScrollSource draws.
 */
final class Emoticons {
    static final String[] NAMES = { "[R]", ":-)", ":-(" };

    /**
     * Exact, case-sensitive match against the table.
     */
    static int indexOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        // -1 for a name not in the table.
        return -1;
    }
}
