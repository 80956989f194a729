package unnamed;

/**
 * A skill of the battle's "skill|..." line.
 */
public final class SkillOption extends ChatChannel {
    /**
     * The trailing space is part of the prefix.
     */
    protected final String getPrefix() {
        return "skill ";
    }
}
