package unnamed;

/**
 * Work to run once an AsyncTask has finished; its result becomes the result of the task
 * continueWith returns.
 */
public interface TaskContinuation<T, R> {

    R then(AsyncTask<T> task) throws Exception;
}
