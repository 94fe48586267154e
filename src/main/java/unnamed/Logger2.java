package unnamed;

/**
 * A log output an SDK can be given: a tag, plain lines and error lines with their exception.
 */
public interface Logger2 {

    void setTag(String tag);

    void log(String content);

    void logError(String content, Throwable t);
}
