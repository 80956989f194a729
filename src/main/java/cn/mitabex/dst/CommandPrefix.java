package cn.mitabex.dst;

/**
 * Marks the pet option of a battle.
 */
public interface CommandPrefix {
}
