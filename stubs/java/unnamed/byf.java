package unnamed;

/**
 * Stand-in for rx.functions.Action1.
 */
public interface byf {
    void a(Object value);
}
