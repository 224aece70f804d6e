package unnamed;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for rx.schedulers.Schedulers.
 */
public final class ccv {

    private ccv() {
    }

    /** io */
    public static Scheduler c() {
        return Schedulers.io();
    }
}
