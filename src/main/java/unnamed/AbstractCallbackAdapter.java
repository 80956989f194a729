package unnamed;

import java.util.Vector;

/**
 * Empty GameListener callbacks, so subclasses override only what they need. The final ones always
 * do nothing.
 */
public abstract class AbstractCallbackAdapter
    implements GameListener
{
    protected MessageLog owner = null;

    public void onMessage(String msg) {}

    public void onAnnouncement(String message) {}

    public final void onCharset(String[] options) {}

    public void onNewAccount(String input) {}

    public void onFlushComplete() {}

    public void onText(String text) {}

    public void onKillCycle(int index) {}

    public void onDefeated() {}

    /**
     * Stores the controller as given, including null.
     */
    public void onCombatSetup(MessageLog controller)
    {
        owner = controller;
    }

    public void onBattleState(Vector range, Boolean legacy, boolean modal, String sender) {}

    public void onRevived() {}

    public final void onFriendMessage(Message msg) {}

    public void onMenu(String msg, String origin, String[] buffer, String[] keys) {}

    public void onExperience(int min, int max, int id) {}

    public void onNpc(int index, String data) {}

    public void onEndFight() {}

    public void onAutoMode(boolean value) {}

    public final void onExitPrompt() {}

    public final void onTitle(String name) {}

    public void onRawData(String name, int[] ids, String[] labels, byte[] data) {}

    public final void onInputRequest(String title, String text) {}

    public void onLoginSuccess() {}

    public void onCreate() {}

    public final void onShortArray(short[] values) {}

    public final void onPacket(Image2 image) {}
}
