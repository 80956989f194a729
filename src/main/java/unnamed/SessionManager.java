/*
 * Keeps at most one TaskEntry and stands as the game listener in front of it. Each event callback
 * forwards to the task only while isIdle is false. So with no task, or a stopped one, nothing is
 * forwarded, but a paused task still receives events. init must run before getInstance returns
 * anything but null; the Mitabex it gets shows the status texts.
 */
package unnamed;

import cn.mitabex.dst.Mitabex;

import java.util.Vector;

/**
 * Holds the current task. 启动/停止 (startOrStop) and 恢复/暂停 (pauseOrResume) drive it, and every game
 * event is passed on to it while it runs: tasks are never in the listener list themselves.
 */
public final class SessionManager implements GameListener {
    private static SessionManager instance = null;

    private Mitabex mitabex;

    private TaskEntry task = null;

    /**
     * Replaces any earlier instance, dropping its task.
     */
    public static void init(Mitabex mitabex) {
        instance = new SessionManager();
        instance.mitabex = mitabex;
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public final boolean isIdle() {
        // A paused task is still running, because pauseOrResume only resumes a task that is
        // running but not active; so paused does not count as idle.
        return task == null || !task.isRunning();
    }

    /**
     * Mitabex asks getLink().isConnected() to leave the screen to a running task; a paused task
     * leaves it to the user.
     */
    public final SessionManager getLink() {
        return this;
    }

    public final boolean isConnected() {
        // True only for a running task that is not paused.
        return task != null && task.isActive();
    }

    public final void addTask(TaskEntry entry) {
        // Sets the task with no running check, unlike startTask, so it replaces even a running
        // task without stopping it.
        task = entry;
    }

    /**
     * Makes the task picked in the form the current one; refused while another task runs.
     */
    public final boolean startTask(TaskEntry entry) {
        if (!isIdle()) {
            mitabex.showStatus("必须先停止当前任务");
            return false;
        }
        task = entry;
        return true;
    }

    public final void startOrStop() {
        if (task == null) {
            return;
        }
        // A running task, paused or not, is stopped; otherwise the held task is started again, so
        // repeated presses toggle it.
        if (task.isRunning()) {
            stopTask(task);
        } else {
            task.start();
            // A task may refuse to start (auto chat without sentence or channel).
            if (task.isRunning()) {
                mitabex.showStatus(task + "已启动");
            }
        }
    }

    public final void pauseOrResume() {
        if (isIdle()) {
            mitabex.showStatus("没有运行中的任务");
        } else if (task.isActive()) {
            task.pause();
            mitabex.showStatus(task + "已暂停");
        } else {
            task.resume();
            mitabex.showStatus(task + "已恢复");
        }
    }

    final void stopTask(TaskEntry entry) {
        // Acts only on the current task and only while it runs, so a stale entry or a second stop
        // does nothing and shows no status.
        if (entry == task && task.isRunning()) {
            task.stop();
            mitabex.showStatus(task + "已停止");
        }
    }

    public final void onFlushComplete() {
        if (!isIdle()) task.onFlushComplete();
    }

    public final void onExperience(int hero, int pet, int mount) {
        if (!isIdle()) task.onExperience(hero, pet, mount);
    }

    public final void onBattleState(Vector states, Boolean auto, boolean ended, String actions) {
        if (!isIdle()) task.onBattleState(states, auto, ended, actions);
    }

    public final void onCombatSetup(MessageLog log) {
        if (!isIdle()) task.onCombatSetup(log);
    }

    public final void onDefeated() {
        if (!isIdle()) task.onDefeated();
    }

    public final void onRevived() {
        if (!isIdle()) task.onRevived();
    }

    public final void onInputRequest(String command, String prompt) {
        if (!isIdle()) task.onInputRequest(command, prompt);
    }

    public final void onNewAccount(String account) {
        if (!isIdle()) task.onNewAccount(account);
    }

    public final void onFriendMessage(Message message) {
        if (!isIdle()) task.onFriendMessage(message);
    }

    public final void onExitPrompt() {
        if (!isIdle()) task.onExitPrompt();
    }

    public final void onMessage(String text) {
        if (!isIdle()) task.onMessage(text);
    }

    public final void onLoginSuccess() {
        if (!isIdle()) task.onLoginSuccess();
    }

    public final void onTitle(String title) {
        if (!isIdle()) task.onTitle(title);
    }

    public final void onCharset(String[] roles) {
        if (!isIdle()) task.onCharset(roles);
    }

    public final void onKillCycle(int cycle) {
        if (!isIdle()) task.onKillCycle(cycle);
    }

    public final void onEndFight() {
        if (!isIdle()) task.onEndFight();
    }

    public final void onNpc(int id, String text) {
        if (!isIdle()) task.onNpc(id, text);
    }

    public final void onCreate() {
        if (!isIdle()) task.onCreate();
    }

    public final void onAutoMode(boolean enabled) {
        if (!isIdle()) task.onAutoMode(enabled);
    }

    public final void onAnnouncement(String text) {
        if (!isIdle()) task.onAnnouncement(text);
    }

    public final void onText(String text) {
        if (!isIdle()) task.onText(text);
    }

    public final void onMenu(String title, String command, String[] items, String[] extras) {
        if (!isIdle()) task.onMenu(title, command, items, extras);
    }

    public final void onRawData(String map, int[] ids, String[] names, byte[] cells) {
        if (!isIdle()) task.onRawData(map, ids, names, cells);
    }

    public final void onShortArray(short[] values) {
        if (!isIdle()) task.onShortArray(values);
    }

    public final void onPacket(Image2 image) {
        if (!isIdle()) task.onPacket(image);
    }
}
