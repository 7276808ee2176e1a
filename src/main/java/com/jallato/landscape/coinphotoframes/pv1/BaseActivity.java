/*
 * Common AppCompatActivity base for the app's screens; it adds no behaviour.
 */
package com.jallato.landscape.coinphotoframes.pv1;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
