package unnamed;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service: nothing is bought, unless a test's own call hands
 * it the key that a purchase then returns.
 */
public final class BillingClient {

    private String purchasedKey;

    /** For tests only. */
    void setPurchasedKey(final String key) {
        this.purchasedKey = key;
    }

    /**
     * The bought licence key, or null when the purchase was not paid.
     */
    String purchase(final Activity activity) {
        return this.purchasedKey;
    }
}
