package unnamed;

/**
 * Stand-in for rx.functions.Action0.
 */
public interface bye {
    void a();
}
