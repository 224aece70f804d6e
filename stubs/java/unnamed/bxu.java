package unnamed;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Stand-in for RxAndroid's AndroidSchedulers: work posted to the main looper.
 */
public final class bxu {

    private bxu() {
    }

    /** mainThread */
    public static Scheduler a() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
