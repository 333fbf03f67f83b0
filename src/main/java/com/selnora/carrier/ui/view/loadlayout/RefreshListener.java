/*
 * Callback for taps on LoadLayout's empty-data and load-failed states.
 */
package com.selnora.carrier.ui.view.loadlayout;

public interface RefreshListener {

    void onRefreshClick();
}
