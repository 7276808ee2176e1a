/*
 * Callbacks that report a LangSlogan chosen by name, a store opened with a view type, or closing.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface LangSloganSelectedListener extends BaseListener {
    void onLangSloganSelected(String langSloganName);

    void onLangSloganStoreSelected(int viewType);

    void onLangSloganClosed();
}
