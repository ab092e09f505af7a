/*
 * Immutable: both values are set once in the constructor and stored as given, null included, with
 * no setters.
 */
package com.dranezo.phlebio.model;

/**
 * A row's picture (local path) and the patient it belongs to.
 */
public class AttahmentModel {
    private final String img;
    private final String pid;

    public AttahmentModel(String img, String pid) {
        this.img = img;
        this.pid = pid;
    }

    public String getImg() { return img; }

    public String getPid() { return pid; }
}
