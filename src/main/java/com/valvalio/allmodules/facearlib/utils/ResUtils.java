/*
 * Looks up Android resource IDs by type and name. The package name is cached in a static field
 * from the first context passed in, and a failed lookup throws instead of returning an ID.
 */
package com.valvalio.allmodules.facearlib.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResUtils {

    static String mPackageName = ""; // 包名

    /**
     * 范型获取资源ID
     *
     * @param ctx 上下文
     * @param type 类型
     * @param name 名称
     * @return 资源ID
     */
    public static int getResourceId(
            Context ctx,
            ResType type,
            String name)
    {
        // 获取资源
        Resources resHd = ctx.getResources();

        // 名称
        if (TextUtils.isEmpty(mPackageName))
            mPackageName = ctx.getPackageName();

        // 获取资源ID
        int iRet = resHd.getIdentifier(name,
                type.toString(),
                mPackageName);
        // getIdentifier returns 0 when nothing matches, so a name that is missing under the given
        // type throws here.
        if (iRet <= 0) {
            throw new RuntimeException("获取资源ID失败:" +
                    "(packageName=" + mPackageName +
                    " type=" + type +
                    " name=" + name);
        }

        // 返回
        return iRet;
    }

    /**
     * Each constant's name is passed as the resource type string, so it must match an Android
     * resource type name exactly.
     */
    public static enum ResType {
        drawable,
        layout,
        mipmap,
        raw
    } // end enum
}
