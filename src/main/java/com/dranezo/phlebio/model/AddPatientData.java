/*
 * A mutable bean with no constructor: every field starts null and is filled only through its
 * setters, with nothing checked, parsed or defaulted. Its insurance fields share their names with
 * PatientModel's constructor arguments, though nothing here copies values across.
 */
package com.dranezo.phlebio.model;

/**
 * A patient of the client, as the patient pickers list it.
 */
public class AddPatientData {
    private String patient_id;
    private String patient_name;
    private String patient_dob;
    private String patient_insurance_primary;
    private String patient_insurance_primary_id;
    private String patient_insurance_secondary;
    private String patient_insurance_secondary_id;
    /**
     * clientId has the same name as Clients.clientId, and both are Strings, so the two compare
     * without conversion.
     */
    private String clientId;

    /**
     * Kotlin reads underscored getters as properties with the underscore kept, as in patient_id.
     */
    public String getPatient_id() { return patient_id; }
    public void setPatient_id(String patient_id) { this.patient_id = patient_id; }

    public String getPatient_name() { return patient_name; }
    public void setPatient_name(String patient_name) { this.patient_name = patient_name; }

    public String getPatient_dob() { return patient_dob; }
    public void setPatient_dob(String patient_dob) { this.patient_dob = patient_dob; }

    public String getPatient_insurance_primary() { return patient_insurance_primary; }
    /**
     * The parameter is named value, so the assignment needs no this.
     */
    public void setPatient_insurance_primary(String value) { patient_insurance_primary = value; }

    public String getPatient_insurance_primary_id() { return patient_insurance_primary_id; }
    public void setPatient_insurance_primary_id(String value) { patient_insurance_primary_id = value; }

    public String getPatient_insurance_secondary() { return patient_insurance_secondary; }
    public void setPatient_insurance_secondary(String value) { patient_insurance_secondary = value; }

    public String getPatient_insurance_secondary_id() { return patient_insurance_secondary_id; }
    public void setPatient_insurance_secondary_id(String value) { patient_insurance_secondary_id = value; }

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
}
