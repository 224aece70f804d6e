package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.extensions.views.ViewPagerIndicator;
import com.infomir.stalkertv.optix.R;
import com.infomir.stalkertv.users.User;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launcher screen: a pager of button pages for the sections the current user has enabled, plus a
 * prompt asking the user to rate the app.
 */
public final class LauncherFragment extends BaseFragment {

    View progressBar;
    ViewPager viewPager;
    LauncherPagerAdapter adapter;
    AlertDialog dialog;

    /**
     * Flags for tv, vclub and radio, in that order; once filled, onResume() reuses them instead of
     * asking the user again.
     */
    ArrayList<Boolean> enabledSections;
    /**
     * Index of the page to return to; written to the state bundle and read back when the view is
     * created again.
     */
    int lastPage;
    private User user;
    private ErrorDialog pendingDialog;

    private Subscription loadSubscription;
    private Subscription rateSubscription;
    private boolean userLoaded;

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The launcher runs full screen; the force flag is cleared as well, because
        // AccountsFragment sets it on the same window and it overrides FLAG_FULLSCREEN.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        this.user = HostActivity.getCurrentUser();

        // Without a current user no view is created, and the pager fields stay null.
        if (this.user == null) {
            return null;
        }

        // Falls back to page 0 when no page was saved.
        if (savedInstanceState != null) {
            this.lastPage = savedInstanceState.getInt("last_page", 0);
        }

        final View contentView = inflater.inflate(R.layout.launcher_fragment, container, false);

        this.progressBar = contentView.findViewById(R.id.progressBar);
        this.viewPager = contentView.findViewById(R.id.viewPager);

        final ViewPagerIndicator pagerIndicator = contentView.findViewById(R.id.viewPagerIndicator);

        this.adapter = new LauncherPagerAdapter(this.getChildFragmentManager());

        this.viewPager.setAdapter(this.adapter);
        pagerIndicator.setViewPager(this.viewPager);

        // The user is initialised at most once per fragment instance, not on every view creation.
        if (!this.userLoaded) {
            this.userLoaded = true;
            final User currentUser = MainActivity.getCurrentUser();
            if (currentUser != null) {
                currentUser.init();
            }
        }

        return contentView;
    }

    // Releases the views, the dialogs and the section loading
    @Override
    public final void onDestroyView() {
        // Taken before the pager reference is dropped below, so onSaveInstanceState() can save the page.
        if (this.viewPager != null) {
            this.lastPage = this.viewPager.getCurrentItem();
        }
        super.onDestroyView();
        if (this.loadSubscription != null) {
            this.loadSubscription.unsubscribe();
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.pendingDialog != null) {
            this.pendingDialog.dismiss();
        }
        // With these references gone, onResume() builds everything again after the next
        // onCreateView.
        this.loadSubscription = null;
        this.dialog = null;
        this.pendingDialog = null;
        this.adapter = null;
        this.viewPager = null;
        this.progressBar = null;
        this.user = null;
    }

    // Starts checking whether the user should be asked to rate the app
    @Override
    public final void onStart() {
        super.onStart();

        final HostActivity container = this.activity;

        // Session time comes from the preference stream, while the show flag and the first open
        // time are read once, when onStart() runs; -1 means no first open time has been stored yet.
        final Observable<ArrayList<Object>> sessionTimeObservable = Observable.combineLatest(
                AppSettings.observePreferences(container),
                Observable.just(Boolean.valueOf(AppSettings.getPreferences(container).getBoolean("show_rate_dialog", true))).subscribeOn(Schedulers.io()),
                Observable.just(Long.valueOf(AppSettings.getPreferences(container).getLong("first_open_millis", -1L))).subscribeOn(Schedulers.io()),
                (sessionTime, showRateDialog, time) -> {
                    // Order matters: RateCheckConsumer reads index 0 as session time, 1 as the
                    // show flag and 2 as the first open time.
                    final ArrayList<Object> triple = new ArrayList<>();
                    triple.add(sessionTime);
                    triple.add(showRateDialog);
                    triple.add(time);
                    return triple;
                }
        );

        // Errors go to NoOpConsumer, so a failed check never reaches the user.
        this.rateSubscription = sessionTimeObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RateCheckConsumer(this, container), NoOpConsumer.INSTANCE);
    }

    // Loads the enabled sections and fills the pager with launcher pages
    @Override
    public final void onResume() {
        super.onResume();

        // Rebuild only while the pager holds at most one page, either nothing or the single
        // settings page; a full grid from an earlier load is kept.
        if (this.adapter != null && this.adapter.pages.size() <= 1) {
            Observable<ArrayList<Boolean>> populateObservable;

            // First load: ask for the three sections, then keep the answer in enabledSections
            // through EnabledSectionsCacheUpdater.
            if (this.enabledSections == null || this.enabledSections.size() == 0) {
                populateObservable = Observable.combineLatest(this.user.isSectionEnabled("tv"), this.user.isSectionEnabled("vclub")
                                , this.user.isSectionEnabled("radio"),
                                (tv, vclub, radio) -> {
                                    // PopulateLauncherGridConsumer reads these by index in this
                                    // order: tv, vclub, radio.
                                    final ArrayList<Boolean> triple = new ArrayList<>();
                                    triple.add(tv);
                                    triple.add(vclub);
                                    triple.add(radio);
                                    return triple;
                                }).doOnNext(new EnabledSectionsCacheUpdater(this));
            } else {
                // The sections are already cached, so the pager is shown at once, without the
                // progress fade.
                populateObservable = Observable.just(this.enabledSections);

                this.progressBar.setVisibility(View.INVISIBLE);
                this.progressBar.setAlpha(0);

                this.viewPager.setAlpha(1);
                this.viewPager.setVisibility(View.VISIBLE);
            }

            this.loadSubscription = populateObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(new ShowContentAction(this))
                    .subscribe(new PopulateLauncherGridConsumer(this), new ResetLauncherGridConsumer(this));
        }
        // Checked first so the activity is not asked again for the orientation it already has.
        if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    // The user does not want to rate the app: never ask again
    static final void onRateDialogCancel(final Context context, final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        AppSettings.disableRateDialog(context);
    }

    // Ask again later: restart the session time and the first open time
    static final void onRateDialogLater(final Context context, final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        // After "later", the prompt needs another hour of session time and another full day
        // (86,400,000 ms) counted from now.
        AppSettings.setTotalSessionTime(context, 0);
        AppSettings.setFirstOpenMillis(context, new Clock().millis);
    }

    // Stops the rate check
    @Override
    public final void onStop() {
        super.onStop();
        if (this.rateSubscription != null) {
            this.rateSubscription.unsubscribe();
        }
        this.rateSubscription = null;
    }

    // Keeps the current page
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView under the same key.
        outState.putInt("last_page", this.lastPage);
    }

}
