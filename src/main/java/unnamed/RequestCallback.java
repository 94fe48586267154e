package unnamed;

/**
 * Name the gift dialog uses for ResultCallback: onSuccess(T) / onFail(errno, text).
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
