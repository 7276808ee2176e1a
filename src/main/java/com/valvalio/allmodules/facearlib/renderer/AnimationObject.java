/*
 * Plain mutable record for one animated overlay, holding its path, plane, size, placement
 * coordinates, point index, scale and flags; every flag starts false.
 */
package com.valvalio.allmodules.facearlib.renderer;

import com.valvalio.allmodules.facearlib.gl.SimplePlane;

public class AnimationObject 
{
    public String animObjPath;
    public SimplePlane animPlane;
    public boolean alive = false;
    public int animWidth;
    public int animHeight;
    public int animateAtYcoord;
    public int animateAtXcoord;
    public boolean isRotationNeeded = false;
    public int pointIndex;
    public long animTempMat;
    public float imgScale;
    public boolean useCoordinate = false;
}
