/*
 * Hosts the app's screens: the layout is set on every creation, the account list goes into
 * main_fragment only on first creation, and setAccountsVisible lets screens show or drop the
 * accounts header.
 */
package com.infomir.stalkertv;

import android.os.Bundle;

import com.infomir.stalkertv.optix.R;

import unnamed.AccountsFragment;
import unnamed.FragmentNavigator;
import unnamed.HostActivity;

/**
 * The launcher activity: the app's screens in main_fragment over the player, starting with the
 * account list.
 */
public class MainActivity extends HostActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the fragment manager restores the screen that was showing, and
        // replacing it here would lose that screen.
        if (savedInstanceState == null) {
            FragmentNavigator.replace(getFragmentManager(), R.id.main_fragment, new AccountsFragment());
        }
    }

    /**
     * Shows or hides the accounts header above the screens.
     */
    public void setAccountsVisible(final boolean visible) {
        findViewById(R.id.accountsView).setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
