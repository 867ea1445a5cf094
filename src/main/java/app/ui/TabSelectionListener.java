/*
 * Gives a TabLayout a listener that does nothing for selected, unselected and reselected tabs
 * alike. Each callback receives a tab argument but never reads it.
 */
package app.ui;

/**
 * None of the callbacks change state.
 */
public final class TabSelectionListener implements com.google.android.material.tabs.TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {
    }
}
