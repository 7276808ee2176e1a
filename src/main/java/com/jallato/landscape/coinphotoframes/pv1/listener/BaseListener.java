/*
 * Empty marker interface that the selection listener interfaces extend as a common type.
 */
package com.jallato.landscape.coinphotoframes.pv1.listener;

public interface BaseListener {
}
