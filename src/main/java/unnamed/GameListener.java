package unnamed;

import java.util.Vector;

/**
 * Receives what GameCanvas2 parses from the server, in the order the listeners were added.
 */
public interface GameListener {

    /**
     * Called after every batch of server lines, also when the batch failed.
     */
    void onFlushComplete();

    /**
     * Values for the hero, the pet and the mount, in that order.
     */
    void onExperience(int hero, int pet, int mount);

    /**
     * auto is null when the batch held no "auto" line; actions is null when it held no "actb" line.
     */
    void onBattleState(Vector states, Boolean auto, boolean ended, String actions);

    void onCombatSetup(MessageLog log);

    void onDefeated();

    void onRevived();

    void onInputRequest(String command, String prompt);

    void onNewAccount(String account);

    void onFriendMessage(Message message);

    void onExitPrompt();

    void onMessage(String text);

    void onLoginSuccess();

    void onTitle(String title);

    void onCharset(String[] roles);

    void onKillCycle(int cycle);

    void onEndFight();

    void onNpc(int id, String text);

    void onCreate();

    void onAutoMode(boolean enabled);

    void onAnnouncement(String text);

    void onText(String text);

    void onMenu(String title, String command, String[] items, String[] extras);

    void onRawData(String map, int[] ids, String[] names, byte[] cells);

    void onShortArray(short[] values);

    void onPacket(Image2 image);
}
