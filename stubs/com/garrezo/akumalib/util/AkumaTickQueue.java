// Stand-in for the maker's library: tasks run a given number of server ticks later.
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;

public final class AkumaTickQueue {
    private record Task(long due, Runnable task) {}

    private static final List<Task> TASKS = new ArrayList<>();
    private static long now;

    private AkumaTickQueue() {}

    public static synchronized void runIn(int ticks, Runnable task) {
        TASKS.add(new Task(now + ticks, task));
    }

    /** Called once per server tick; runs the tasks that are due, in the order they were queued. */
    public static void tick() {
        List<Task> due;
        synchronized (AkumaTickQueue.class) {
            now++;
            due = TASKS.stream().filter(t -> t.due() <= now).toList();
            TASKS.removeAll(due);
        }
        due.forEach(t -> t.task().run());
    }
}
