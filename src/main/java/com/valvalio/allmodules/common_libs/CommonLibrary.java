package com.valvalio.allmodules.common_libs;

import android.content.Context;

public class CommonLibrary {

    private static final String PREF_NAME = "common_libs";
    private static final String KEY_PRO = "is_app_pro";

    /**
     * Whether the pro version was bought; answered from the stored purchase flag.
     */
    public static boolean isAppPro(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_PRO, false);
    }
}
