/*
 * Holds a grid cell's image view in its tag so the view is looked up once.
 */
package com.valvalio.allmodules.wallpaper.pageradapter;

import android.widget.ImageView;

class ViewHolder {
    ImageView imageView;
}
