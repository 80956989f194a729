package unnamed;

import cn.mitabex.dst.ChatCommand;
import cn.mitabex.dst.Mitabex;

import java.util.Vector;

public final class MessageLog {
    /**
     * Commands and messages feed size and toString; UserManager reads the option vectors.
     */
    private Vector commands = new Vector();
    private Vector messages = new Vector();
    private Vector channels = new Vector();
    private Vector listeners = new Vector();
    private Vector extras = new Vector();

    public final void addMessage(CharacterStats stats) {
        this.messages.addElement(stats);
    }

    public final void addCommand(CharacterStats stats) {
        this.commands.addElement(stats);
    }

    public final void addChannel(ChatCommand command) {
        this.channels.addElement(command);
    }

    public final void addListener(ChatCommand command) {
        this.listeners.addElement(command);
    }

    public final void addExtra(ChatCommand command) {
        this.extras.addElement(command);
    }


    /**
     * Returns the live vector, so changes made by callers alter the log.
     */
    public final Vector getCommands() {
        return this.commands;
    }

    public final Vector getMessages() {
        return this.messages;
    }

    public final Vector getChannels() {
        return this.channels;
    }

    public final Vector getListeners() {
        return this.listeners;
    }

    public final Vector getExtras() {
        return this.extras;
    }


    /**
     * One line per message and per command, plus one more for each command with a next item. e.g.
     * 2 messages and 3 commands, one chained, give 6.
     */
    public final int size() {
        int count = this.messages.size();

        // 带后续项的指令占两行
        for (int index = 0; index < this.commands.size(); ++index) {
            CharacterStats stats = (CharacterStats) this.commands.elementAt(index);
            ++count;
            if (stats.getNext() != null) {
                ++count;
            }
        }

        return count;
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        if (Mitabex.getBusyFlag() != null) {
            buffer.append("战斗模式：");
            buffer.append(Mitabex.getBusyFlag().booleanValue() ? "自动" : "手动");
        }


        // The newline is added either way, so without a busy flag the text starts with an empty
        // line.
        buffer.append("\n");

        int index;
        for (index = 0; index < this.commands.size(); ++index) {
            buffer.append(((CharacterStats) this.commands.elementAt(index)).toString());
            buffer.append("\n");
        }

        for (index = 0; index < this.messages.size(); ++index) {
            buffer.append(((CharacterStats) this.messages.elementAt(index)).toString());
            buffer.append("\n");
        }

        return buffer.toString();
    }

}
