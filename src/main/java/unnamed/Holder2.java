package unnamed;

/**
 * Exposes its task context and receives a result through attach.
 */
public interface Holder2<T> {
    TaskContext getDelegate();

    void attach(Object result);
}
