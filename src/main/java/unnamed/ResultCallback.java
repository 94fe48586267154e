package unnamed;

/**
 * @param <T> 返回结果
 */
public interface ResultCallback<T> {

    /**
     * 请求成功回调
     */
    void onSuccess(T t);

    /**
     * 请求失败回调
     */
    void onFail(int errno, String errStr);
}
