package unnamed;

/**
 * Stand-in for rx.Subscription.
 */
public interface bxr {
    /** unsubscribe */
    void l_();
}
