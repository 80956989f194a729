package unnamed;

/**
 * Asks for the boss again after the rest BossModeController waits for.
 */
final class RestBossTask implements Runnable {
    private final BossModeController controller;

    RestBossTask(BossModeController controller) {
        this.controller = controller;
    }

    public final void run() {
        // This only repeats the request. The delay is set by the code that schedules this task.
        controller.sendBossCommand();
    }
}
