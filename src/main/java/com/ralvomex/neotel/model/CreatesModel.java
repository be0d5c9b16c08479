/*
 * Plain holder of three strings for a saved program. They are set in the constructor and left
 * public for direct reads and writes.
 */
package com.ralvomex.neotel.model;

/**
 * One saved program: its name, the path of its .xml and the path of its picture.
 */
public class CreatesModel {

    public String logoName;
    public String xmlPath;
    public String logoPath;

    public CreatesModel(String logoName, String xmlPath, String logoPath) {
        this.logoName = logoName;
        this.xmlPath = xmlPath;
        this.logoPath = logoPath;
    }
}
