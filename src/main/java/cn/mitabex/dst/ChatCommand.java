package cn.mitabex.dst;

/**
 * Marks the battle options (skill, pet, item) that MessageLog collects.
 */
public interface ChatCommand {
}
