/*
 * A plain holder of Strings, taken in at construction and read back through getters and setters.
 * It checks, parses and converts nothing, so nulls and malformed JSON texts are stored as given
 * and only fail where a reader decodes them.
 */
package com.dranezo.phlebio.helper;

/**
 * One row of the collect screen: the patient, what was drawn and how. labTestList, dexname and
 * tubeModelsItems hold Gson JSON lists (TubeData, DxcodeItem, TubeeModel); provider_name holds the
 * provider id.
 */
public class PatientModel {
    private String pid;
    private String name;
    private String dob;
    private String locaLITY;
    private String image;
    private String fname;
    private String ttub;
    private String labTestList;
    private String dexname;
    private String provider_name;
    /**
     * Each insurance value comes as a pair of fields, one with an _id suffix; setting one never
     * touches its partner.
     */
    private String patient_insurance_primary;
    private String patient_insurance_primary_id;
    private String patient_insurance_secondary;
    private String patient_insurance_secondary_id;
    /**
     * Kept as text, so changing one entry means decoding the whole list, editing it and storing it
     * again through setTubeModelsItems.
     */
    private String tubeModelsItems;
    private String tubtext;
    private String note;
    private String req;
    /**
     * Not a constructor argument, so it is null on every new object until setCheckedList runs.
     */
    private String checkedList;

    /**
     * Eighteen Strings are stored in the order given, from pid to req, so two swapped arguments
     * still compile and go unnoticed.
     */
    public PatientModel(String pid, String name, String dob, String locaLITY, String image, String fname,
                        String ttub, String labTestList, String dexname, String provider_name,
                        String patient_insurance_primary, String patient_insurance_primary_id,
                        String patient_insurance_secondary, String patient_insurance_secondary_id,
                        String tubeModelsItems, String tubtext, String note, String req) {
        this.pid = pid;
        this.name = name;
        this.dob = dob;
        this.locaLITY = locaLITY;
        this.image = image;
        this.fname = fname;
        this.ttub = ttub;
        this.labTestList = labTestList;
        this.dexname = dexname;
        this.provider_name = provider_name;
        this.patient_insurance_primary = patient_insurance_primary;
        this.patient_insurance_primary_id = patient_insurance_primary_id;
        this.patient_insurance_secondary = patient_insurance_secondary;
        this.patient_insurance_secondary_id = patient_insurance_secondary_id;
        this.tubeModelsItems = tubeModelsItems;
        this.tubtext = tubtext;
        this.note = note;
        this.req = req;
    }

    /**
     * Each getter returns the stored reference and each setter replaces it; nothing is copied,
     * which for immutable Strings changes nothing.
     */
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getDob() { return dob; }
    public void setDob(String dob) { this.dob = dob; }

    /**
     * Kotlin reads this pair as the property locaLITY, with its odd capitals kept.
     */
    public String getLocaLITY() { return locaLITY; }
    public void setLocaLITY(String locaLITY) { this.locaLITY = locaLITY; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getFname() { return fname; }
    public void setFname(String fname) { this.fname = fname; }

    public String getTtub() { return ttub; }
    public void setTtub(String ttub) { this.ttub = ttub; }

    /**
     * There is no setter, so the text given to the constructor is what every reader of this object
     * sees.
     */
    public String getLabTestList() { return labTestList; }

    public String getDexname() { return dexname; }
    public void setDexname(String dexname) { this.dexname = dexname; }

    /**
     * Kotlin reads underscored getters like this one as properties with the underscore kept, here
     * provider_name.
     */
    public String getProvider_name() { return provider_name; }
    public void setProvider_name(String provider_name) { this.provider_name = provider_name; }

    public String getPatient_insurance_primary() { return patient_insurance_primary; }
    public void setPatient_insurance_primary(String patient_insurance_primary) { this.patient_insurance_primary = patient_insurance_primary; }

    public String getPatient_insurance_primary_id() { return patient_insurance_primary_id; }
    public void setPatient_insurance_primary_id(String patient_insurance_primary_id) { this.patient_insurance_primary_id = patient_insurance_primary_id; }

    public String getPatient_insurance_secondary() { return patient_insurance_secondary; }
    public void setPatient_insurance_secondary(String patient_insurance_secondary) { this.patient_insurance_secondary = patient_insurance_secondary; }

    public String getPatient_insurance_secondary_id() { return patient_insurance_secondary_id; }
    public void setPatient_insurance_secondary_id(String patient_insurance_secondary_id) { this.patient_insurance_secondary_id = patient_insurance_secondary_id; }

    public String getTubeModelsItems() { return tubeModelsItems; }
    public void setTubeModelsItems(String tubeModelsItems) { this.tubeModelsItems = tubeModelsItems; }

    public String getTubtext() { return tubtext; }
    public void setTubtext(String tubtext) { this.tubtext = tubtext; }

    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }

    public String getReq() { return req; }
    public void setReq(String req) { this.req = req; }

    public String getCheckedList() { return checkedList; }
    public void setCheckedList(String checkedList) { this.checkedList = checkedList; }
}
