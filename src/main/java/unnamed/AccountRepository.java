/*
 * Keeps the account list in the "accounts" preferences as one JSON array. The constructor reads
 * the array, and each change goes through save, which writes it and emits a copy on accounts.
 * getInstance builds the repository from appContext and builds a new one when that context
 * changes. signOut ties together the current account, the User's logout and the return to the
 * account list. The list methods are synchronized on the repository, which AddAccountTask also
 * locks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The stored accounts, kept in the app's preferences, and the current one.
 */
public final class AccountRepository {

    /** Set by HostActivity before anything asks for the repository. */
    static volatile Context appContext;

    private static AccountRepository instance;

    private final Context context;
    private final ArrayList<User> list = new ArrayList<>();
    /**
     * Emits copies of the list, so subscribers never see later changes made to it.
     */
    private final BehaviorSubject<ArrayList<User>> listHolder;

    /** The stored accounts, now and after each change. */
    public final Observable<ArrayList<User>> accounts;

    /** The signed-in account, or null. */
    public volatile User account;

    private AccountRepository(final Context context) {
        this.context = context;
        try {
            final JSONArray stored = new JSONArray(preferences().getString("accounts", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                this.list.add(new User(stored.getJSONObject(i)));
            }
        } catch (final JSONException e) {
            // Unreadable accounts are dropped; the list starts empty.
        }
        this.listHolder = BehaviorSubject.create(new ArrayList<>(this.list));
        this.accounts = this.listHolder.asObservable();
    }

    /**
     * One repository per application.
     */
    public static synchronized AccountRepository getInstance() {
        // A different appContext rereads the stored list, and the new repository has no current
        // account.
        if (instance == null || instance.context != appContext) {
            instance = new AccountRepository(appContext);
        }
        return instance;
    }

    /**
     * Returns the first account whose login-and-server hash matches, or null.
     */
    public synchronized User findByHash(final int hash) {
        for (final User user : this.list) {
            if (user.hashCode() == hash) {
                return user;
            }
        }
        return null;
    }

    public synchronized boolean contains(final User user) {
        return this.list.contains(user);
    }

    public synchronized void add(final User user) {
        // An account equal by login and server is not added again, but the list is still saved,
        // which stores changes on the account already held.
        if (!this.list.contains(user)) {
            this.list.add(user);
        }
        save();
    }

    public synchronized void remove(final User user) {
        this.list.remove(user);
        save();
    }

    /**
     * Stores the accounts, with any changes made on them, and sends the new list.
     */
    synchronized void save() {
        final JSONArray stored = new JSONArray();
        try {
            for (final User user : this.list) {
                stored.put(user.toJson());
            }
        } catch (final JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes in the background, while the new list is sent at once.
        preferences().edit().putString("accounts", stored.toString()).apply();
        this.listHolder.onNext(new ArrayList<>(this.list));
    }

    /**
     * Ends the current session, forgetting the account as well when forget is set, and goes back
     * to the account list.
     */
    public void signOut(final boolean forget) {
        final User user = this.account;
        // Cleared first so that nothing takes the account as current while it signs out.
        this.account = null;
        if (user != null) {
            user.logout();
            if (forget) {
                remove(user);
            } else {
                // Saving stores active as false, which logout has just set.
                save();
            }
        }
        final HostActivity activity = FragmentNavigator.activity;
        if (activity != null) {
            // History is cleared so that back does not return to the signed-out screens.
            FragmentNavigator.clearHistory();
            FragmentNavigator.replace(activity.getFragmentManager(), R.id.main_fragment, new AccountsFragment());
        }
    }

    private SharedPreferences preferences() {
        return this.context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }
}
