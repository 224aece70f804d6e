package unnamed;

/**
 * Stand-in for rx.functions.Func1.
 */
public interface byj {
    Object a(Object value);
}
