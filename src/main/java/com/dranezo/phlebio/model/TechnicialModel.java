/*
 * An immutable pair of technician id and name. Both are strings, set once in the constructor and
 * only read afterwards.
 */
package com.dranezo.phlebio.model;

/**
 * A technician that work can be transferred to.
 */
public class TechnicialModel {
    private final String tech_id;
    private final String tech_name;

    public TechnicialModel(String tech_id, String tech_name) {
        this.tech_id = tech_id;
        this.tech_name = tech_name;
    }

    public String getTech_id() { return tech_id; }

    public String getTech_name() { return tech_name; }
}
