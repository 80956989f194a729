package unnamed;

/**
 * Work split into index ranges; RangeRunner runs one range on its thread.
 */
abstract class Worker {
    abstract void process(int from, int to);

    static void processRange(Worker worker, int from, int to) {
        worker.process(from, to);
    }
}
