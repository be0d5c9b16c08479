/*
 * Two public ints for one gallery page, both 0 until set.
 */
package com.ralvomex.neotel.model;

/**
 * One page of the main gallery: a picture and the string id of its name.
 */
public class GalleryModel {
    public int logo;
    public int logoInfo;
}
