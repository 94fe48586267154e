package unnamed;

/**
 * Name the trends screens use for ResultCallback: onSuccess(T) / onFail(errno, text).
 */
public interface HttpCallback<T> extends ResultCallback<T> {
}
