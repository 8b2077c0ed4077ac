package app.mvp.base;

/**
 * presenter基类接口
 *
 * @param <V> view类型
 */
public interface Presenter<V> {
    /**
     * presenter销毁
     */
    void detachView();

    /**
     * 绑定view
     */
    void attachView(V view);
}
