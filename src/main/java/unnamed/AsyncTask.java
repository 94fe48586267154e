/*
 * Pairs a background Callable with continuations that each produce a new AsyncTask, so work can be
 * chained from worker threads onto the main thread. lock guards all state: finish records the
 * outcome and drains the queued continuations, while continueWith queues a continuation or, if the
 * task has already finished, dispatches it at once. A failure leaves the result null, so a
 * continuation should check isCompleted before it calls getResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The result of work running in the background. callAsync runs a Callable on TaskRunner's
 * threads; continueWith runs a continuation on the given executor once the task has finished,
 * whether it succeeded or failed. isCompleted() is true only for a task that finished with a
 * result.
 */
public class AsyncTask<T> {
    /**
     * Runs work on the main thread.
     */
    public static final Executor MAIN_EXECUTOR = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final Object lock = new Object();
    private boolean finished;
    private boolean completed;
    private T result;
    private List<Runnable> continuations = new ArrayList<>();

    public static <T> AsyncTask<T> callAsync(final Callable<T> callable) {
        final AsyncTask<T> task = new AsyncTask<>();
        TaskRunner.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setError(e);
                }
            }
        });
        return task;
    }

    public <R> AsyncTask<R> continueWith(final TaskContinuation<T, R> continuation, final Executor executor) {
        final AsyncTask<R> next = new AsyncTask<>();
        // Each queued runnable only posts to its executor, so the thread that finishes the task,
        // or that calls continueWith late, never runs continuation code itself.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A throwing continuation fails next instead of letting the exception
                            // escape, so failures keep passing down the chain as isCompleted
                            // false.
                            next.setResult(continuation.then(AsyncTask.this));
                        } catch (Exception e) {
                            next.setError(e);
                        }
                    }
                });
            }
        };
        // Making the decision under lock avoids a race with finish: either the runnable is queued
        // before the swap in finish and drained there, or finished is already true and it runs
        // here.
        boolean runNow;
        synchronized (lock) {
            runNow = finished;
            if (!finished) {
                continuations.add(run);
            }
        }
        if (runNow) {
            run.run();
        }
        return next;
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    private void setResult(T value) {
        finish(value, true);
    }

    private void setError(Exception e) {
        Logger.e("AsyncTask", "task failed: " + e);
        finish(null, false);
    }

    private void finish(T value, boolean success) {
        List<Runnable> toRun;
        synchronized (lock) {
            finished = true;
            completed = success;
            result = value;
            // The drained list runs after lock is released, so executor calls never happen while
            // the lock is held.
            toRun = continuations;
            continuations = new ArrayList<>();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
