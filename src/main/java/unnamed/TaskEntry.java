package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.Vector;

/**
 * Base of the tasks SessionManager runs: start, pause, resume and stop come from the 任务 menu,
 * and the game events reach the current task while it runs. All listener bodies are empty.
 */
public abstract class TaskEntry implements GameListener {
    protected Mitabex mitabex = Mitabex.getInstance();

    private boolean running = false;

    private boolean paused = false;

    private boolean finished = false;

    public void start() {
        running = true;
        paused = false;
        finished = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        running = false;
        paused = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public final boolean isActive() {
        return running && !paused;
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Marks the task done and stops it if it is the one running.
     */
    public final void finish() {
        finished = true;
        SessionManager.getInstance().stopTask(this);
    }

    /**
     * Adds the task's own controls to the 任务 tab.
     */
    public void buildUi(ComponentContainer panel) {}

    public void onFlushComplete() {}

    public void onExperience(int hero, int pet, int mount) {}

    public void onBattleState(Vector states, Boolean auto, boolean ended, String actions) {}

    public void onCombatSetup(MessageLog log) {}

    public void onDefeated() {}

    public void onRevived() {}

    public void onInputRequest(String command, String prompt) {}

    public void onNewAccount(String account) {}

    public void onFriendMessage(Message message) {}

    public void onExitPrompt() {}

    public void onMessage(String text) {}

    public void onLoginSuccess() {}

    public void onTitle(String title) {}

    public void onCharset(String[] roles) {}

    public void onKillCycle(int cycle) {}

    public void onEndFight() {}

    public void onNpc(int id, String text) {}

    public void onCreate() {}

    public void onAutoMode(boolean enabled) {}

    public void onAnnouncement(String text) {}

    public void onText(String text) {}

    public void onMenu(String title, String command, String[] items, String[] extras) {}

    public void onRawData(String map, int[] ids, String[] names, byte[] cells) {}

    public void onShortArray(short[] values) {}

    public void onPacket(Image2 image) {}
}
