// Stand-in for mutil's AbstractScheduler: only the members tetrawear calls.
package se.fenmenix.mutil.scheduling;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs tasks after a number of ticks. A task of delay 0 runs at the next tick; scheduling under a
 * key that is already waiting replaces that task.
 */
public abstract class AbstractScheduler {
    private final List<Task> tasks = new ArrayList<>();

    public synchronized void schedule(String key, int delay, Runnable runnable) {
        if (key != null) {
            tasks.removeIf(task -> key.equals(task.key));
        }
        tasks.add(new Task(key, delay, runnable));
    }

    public void schedule(int delay, Runnable runnable) {
        schedule(null, delay, runnable);
    }

    /** One tick: runs the due tasks (in the order they were scheduled) and counts down the rest. */
    protected void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            for (Task task : new ArrayList<>(tasks)) {
                if (task.remaining <= 0) {
                    due.add(task);
                    tasks.remove(task);
                } else {
                    task.remaining--;
                }
            }
        }
        due.forEach(task -> task.runnable.run());
    }

    private static class Task {
        final String key;
        int remaining;
        final Runnable runnable;

        Task(String key, int delay, Runnable runnable) {
            this.key = key;
            this.remaining = delay;
            this.runnable = runnable;
        }
    }
}
