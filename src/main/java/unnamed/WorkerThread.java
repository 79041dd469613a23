/*
 * A thread that runs one ProceedCallback; start() runs it on the new thread, while calling run()
 * directly would run it on the caller's thread.
 */
package unnamed;

public final class WorkerThread extends Thread {
    public final ProceedCallback task;

    public WorkerThread(ProceedCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
