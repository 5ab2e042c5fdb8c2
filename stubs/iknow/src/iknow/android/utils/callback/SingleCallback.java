package iknow.android.utils.callback;

/**
 * Stand-in for iknow's SingleCallback: one result with one extra value.
 */
public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
