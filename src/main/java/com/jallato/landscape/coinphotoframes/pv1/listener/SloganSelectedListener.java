/*
 * Callbacks that report a slogan chosen by name, a store opened with a view type, or the slogan
 * picker closed.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface SloganSelectedListener extends BaseListener {
    void onSloganSelected(String sloganName);

    void onSloganStoreSelected(int viewType);

    void onSloganClosed();
}
