package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's pool of background threads (AsyncTask runs its work there). start() creates it;
 * getExecutor() starts it on first use as well.
 */
public class TaskRunner {
    private static ExecutorService executor;

    public static synchronized void start() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "task-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }

    public static synchronized ExecutorService getExecutor() {
        start();
        return executor;
    }
}
