/*
 * A mutable tube entry made of a name, a numeric id and a check flag. A new instance has a null
 * name, id 0 and an unticked flag until its setters run.
 */
package com.dranezo.phlebio.model;

/**
 * A tube or lab test that can be picked for a patient, and whether it is ticked.
 */
public class TubeData {
    private String tubeName;
    private int tubeId;
    private boolean check;

    public String getTubeName() { return tubeName; }
    public void setTubeName(String tubeName) { this.tubeName = tubeName; }

    public int getTubeId() { return tubeId; }
    public void setTubeId(int tubeId) { this.tubeId = tubeId; }

    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
}
