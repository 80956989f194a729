/*
 * Builds a chat command string from a subclass prefix, a number set by setPrefixNumber and, unless
 * mode is 3, the index of the first member that is not dead.
 */
package unnamed;

import cn.mitabex.dst.ChatCommand;

import java.util.Vector;

// 聊天频道

public abstract class ChatChannel implements ChatCommand {
    /**
     * Starts at -1, which getText emits until setPrefixNumber runs.
     */
    private int prefixNumber;
    private String label;
    private int mode;

    public ChatChannel() {
        this.prefixNumber = -1;
        this.label = null;
        this.mode = 1;
    }

    public final String getText(Vector members) {
        if (this.mode != 3) {
            // 取第一个未阵亡的角色
            CharacterStats alive = null;
            for (int index = 0; index < members.size(); ++index) {
                CharacterStats stats;
                if (!(stats = (CharacterStats) members.elementAt(index)).isDead()) {
                    alive = stats;
                    break;
                }
            }

            // With no living member, including an empty vector, 20 is appended instead of an
            // index; e.g. prefix "p", number 2 and a first living index of 5 give "p2 5".
            return this.getPrefix() + this.prefixNumber + " " + (alive == null ? 20 : alive.getIndex());
        }

        return this.getPrefix() + this.prefixNumber;
    }

    protected abstract String getPrefix();

    public final void setPrefixNumber(int prefixNumber) {
        this.prefixNumber = prefixNumber;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
