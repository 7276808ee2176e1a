package com.valvalio.allmodules.gallerylib;

import java.util.ArrayList;
import java.util.List;

/**
 * Album
 * An object to hold the contents for a single
 * album
 */

public class Album {

    //Further album information
    public long coverID;
    public List<Long> imageIdList = new ArrayList<>();
    public String name;
    public List<Integer> orientationList = new ArrayList<>();
    public long imageIdForThumb;
    public String id;
    /**
     * The two lists start empty, but this one stays null until assigned.
     */
    public List<GridViewItem> gridItems;
    public int ID;


}//End of Album Class
