/*
 * Thread base with a protected running flag, true from construction until requestStop clears it.
 */
package unnamed;

// 可停止的线程

class StoppableThread extends Thread {
    protected boolean running;

    private StoppableThread() {
        this.running = true;
    }

    public final void requestStop() {
        this.running = false;
    }

    StoppableThread(int id) {
        this();
    }
}
