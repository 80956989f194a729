package cn.mitabex.dst;

/**
 * Marks the item option of a battle.
 */
public interface Constants {
}
