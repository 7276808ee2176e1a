package com.jallato.landscape.coinphotoframes.pv1.rest.model;

/**
 * A text shadow preset: left is the x offset and right the y offset.
 */
public class TextShadow {

    private final int radius;
    private final int left;
    private final int right;

    public TextShadow(int radius, int left, int right) {
        this.radius = radius;
        this.left = left;
        this.right = right;
    }

    public int getRadius() {
        return radius;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }
}
