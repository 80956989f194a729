/*
 * Timer task: while logged in, picks one random non-empty sentence from the owner's list. It sends
 * that sentence through the session once for each enabled channel, with the channel name as
 * prefix.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Each interval sends one randomly picked non-empty sentence on every enabled channel.
 */
final class AutoChatTask extends TimerTask {
    private final AutoChatModule owner;

    AutoChatTask(AutoChatModule owner) {
        this.owner = owner;
    }

    public final void run() {
        if (Mitabex.loginState != 1) {
            return;
        }
        // Empty sentences are dropped first, so the random index only hits usable text; when none
        // are left, nothing is sent.
        Vector filled = new Vector();
        for (int si = 0; si < owner.sentences.size(); si++) {
            String str = owner.sentences.elementAt(si).toString();
            if (str.length() > 0) {
                filled.addElement(str);
            }
        }
        if (filled.isEmpty()) {
            return;
        }
        String sentence = (String) filled.elementAt(AutoChatModule.getRandom(owner).nextInt(filled.size()));
        Hashtable enabled = AutoChatModule.getChannelEnabled(owner);
        for (int ci = 0; ci < owner.channels.size(); ci++) {
            ChannelSource channel = (ChannelSource) owner.channels.elementAt(ci);
            // A channel missing from the map makes get return null, and unboxing it throws, so the
            // map needs an entry for every listed channel.
            if (((Boolean) enabled.get(channel)).booleanValue()) {
                owner.mitabex.getSession().sendCommand(channel.getName() + sentence);
            }
        }
    }
}
