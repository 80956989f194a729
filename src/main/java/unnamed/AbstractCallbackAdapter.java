/*
 * Gives GameListener empty implementations so that subclasses override only the events they
 * handle. The one callback with a body, onCombatSetup, stores the MessageLog it receives in owner
 * for subclasses to use. The methods declared final stay empty in every subclass, because the
 * language forbids overriding them.
 */
package unnamed;

import java.util.Vector;

public abstract class AbstractCallbackAdapter
    implements GameListener
{
    /**
     * Null until onCombatSetup runs; each later call replaces it.
     */
    protected MessageLog owner = null;

    public void onMessage(String msg) {}

    public void onAnnouncement(String message) {}

    public final void onCharset(String[] roles) {}

    public void onNewAccount(String account) {}

    public void onFlushComplete() {}

    public void onText(String text) {}

    public void onKillCycle(int cycle) {}

    public void onDefeated() {}

    public void onCombatSetup(MessageLog controller)
    {
        owner = controller;
    }

    public void onBattleState(Vector states, Boolean auto, boolean ended, String actions) {}

    public void onRevived() {}

    public final void onFriendMessage(Message msg) {}

    public void onMenu(String title, String command, String[] items, String[] extras) {}

    public void onExperience(int hero, int pet, int mount) {}

    public void onNpc(int id, String text) {}

    public void onEndFight() {}

    public void onAutoMode(boolean value) {}

    public final void onExitPrompt() {}

    public final void onTitle(String title) {}

    public void onRawData(String map, int[] ids, String[] names, byte[] cells) {}

    public final void onInputRequest(String command, String prompt) {}

    public void onLoginSuccess() {}

    public void onCreate() {}

    public final void onShortArray(short[] values) {}

    public final void onPacket(Image2 image) {}
}
