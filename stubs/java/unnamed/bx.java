package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, over android.app.Fragment: the framework callbacks
 * call the obfuscated ones that the callers override.
 */
public class bx extends android.app.Fragment {

    /**
     * Stand-in for the fragment's host: d() redraws the options menu after D changed.
     */
    public final class Host {
        public final void d() {
            setHasOptionsMenu(D);
        }
    }

    /** arguments */
    public Bundle g;
    /** has options menu */
    public boolean D;
    /** hidden */
    public boolean z;
    /** host */
    public Host s;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.g = getArguments();
        this.s = new Host();
        a(context);
    }

    public void a(final Context context) {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    public void b(final Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState)
    {
        return a(inflater, container, savedInstanceState);
    }

    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    public void a(final View view, final Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        r();
    }

    public void r() {
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    public void q() {
    }

    @Override
    public void onStop() {
        super.onStop();
        s();
    }

    public void s() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        u();
    }

    public void u() {
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    public void e(final Bundle outState) {
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        d(isVisibleToUser);
    }

    public void d(final boolean isVisibleToUser) {
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        this.z = hidden;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(final Menu menu, final MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return a(item);
    }

    public boolean a(final MenuItem item) {
        return false;
    }

    public final Context c() {
        return getContext();
    }

    public final hv d() {
        return (hv) getActivity();
    }

    public final Resources e() {
        return getResources();
    }

    /** child fragment manager */
    public final FragmentManager f() {
        return new FragmentManager(getChildFragmentManager());
    }

    /** isAdded */
    public final boolean g() {
        return isAdded();
    }

    /** isVisible */
    public final boolean h() {
        return isVisible();
    }

    public final String a(final int resId) {
        return getString(resId);
    }

    /** setArguments */
    public final void a(final Bundle arguments) {
        this.g = arguments;
        setArguments(arguments);
    }
}
