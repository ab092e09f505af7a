/*
 * A mutable bean with no constructor. Fields start at Java defaults (null Strings, 0 ints and
 * false booleans) and change only through the setters, with no checks or conversions. Related
 * values are held in mixed types, so readers convert as they go.
 */
package com.dranezo.phlebio.model;

/**
 * A client visit on the technician's route, as the route and collected lists show it.
 */
public class Clients {
    private String clientId;
    private String orderids;
    private String clienttransfer;
    /**
     * visitClientId is an int while clientId is a String, so matching the two needs a conversion.
     */
    private int visitClientId;
    private String clientName;
    private String clientPhone;
    private String address;
    /**
     * The int fields read 0 when never set, which cannot be told apart from a stored 0.
     */
    private int stat_order;
    /**
     * elapsed_time and requested_draw_time are Strings, so any arithmetic on them needs parsing
     * first.
     */
    private String elapsed_time;
    private int hidedelivertolabiconinapp;
    private String requested_draw_time;
    /**
     * distance is a String and technician_distance an int; each has its own setter, so one may be
     * filled while the other stays at its default.
     */
    private String distance;
    private String statusName;
    /**
     * statusName and status are both Strings with separate setters, and nothing here keeps them in
     * step.
     */
    private String status;
    private String latitude;
    private String longitude;
    /**
     * validate and validValue are set separately; changing one leaves the other as it was.
     */
    private boolean validate;
    private int validValue;
    /**
     * Nothing here relates totalOrders to totalCollected; each is stored as given.
     */
    private int totalOrders;
    private int totalCollected;
    private int drawtimepicture;
    private int warningstatus;
    private int clientTypeStatus;
    private String client_type;
    private String servicehub_name;
    private int technician_distance;
    private int transferclientlevel;
    private int showelapsedtimeinapp;
    private int collectedorderrejectedapp;
    /**
     * Starts false on every new object and changes only through setSelected.
     */
    private boolean selected;

    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }

    public String getOrderids() { return orderids; }
    public void setOrderids(String orderids) { this.orderids = orderids; }

    public String getClienttransfer() { return clienttransfer; }
    public void setClienttransfer(String clienttransfer) { this.clienttransfer = clienttransfer; }

    public int getVisitClientId() { return visitClientId; }
    public void setVisitClientId(int visitClientId) { this.visitClientId = visitClientId; }

    public String getClientName() { return clientName; }
    public void setClientName(String clientName) { this.clientName = clientName; }

    public String getClientPhone() { return clientPhone; }
    public void setClientPhone(String clientPhone) { this.clientPhone = clientPhone; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    /**
     * Kotlin reads underscored getters like this one as properties with the underscore kept, here
     * stat_order.
     */
    public int getStat_order() { return stat_order; }
    public void setStat_order(int stat_order) { this.stat_order = stat_order; }

    public String getElapsed_time() { return elapsed_time; }
    public void setElapsed_time(String elapsed_time) { this.elapsed_time = elapsed_time; }

    public int getHidedelivertolabiconinapp() { return hidedelivertolabiconinapp; }
    public void setHidedelivertolabiconinapp(int hidedelivertolabiconinapp) { this.hidedelivertolabiconinapp = hidedelivertolabiconinapp; }

    public String getRequested_draw_time() { return requested_draw_time; }
    public void setRequested_draw_time(String requested_draw_time) { this.requested_draw_time = requested_draw_time; }

    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }

    public String getStatusName() { return statusName; }
    public void setStatusName(String statusName) { this.statusName = statusName; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    /**
     * Named getValidate rather than isValidate, so Kotlin reads it as the property validate;
     * getSelected works the same way.
     */
    public boolean getValidate() { return validate; }
    public void setValidate(boolean validate) { this.validate = validate; }

    public int getValidValue() { return validValue; }
    public void setValidValue(int validValue) { this.validValue = validValue; }

    public int getTotalOrders() { return totalOrders; }
    public void setTotalOrders(int totalOrders) { this.totalOrders = totalOrders; }

    public int getTotalCollected() { return totalCollected; }
    public void setTotalCollected(int totalCollected) { this.totalCollected = totalCollected; }

    public int getDrawtimepicture() { return drawtimepicture; }
    public void setDrawtimepicture(int drawtimepicture) { this.drawtimepicture = drawtimepicture; }

    public int getWarningstatus() { return warningstatus; }
    public void setWarningstatus(int warningstatus) { this.warningstatus = warningstatus; }

    public int getClientTypeStatus() { return clientTypeStatus; }
    public void setClientTypeStatus(int clientTypeStatus) { this.clientTypeStatus = clientTypeStatus; }

    public String getClient_type() { return client_type; }
    public void setClient_type(String client_type) { this.client_type = client_type; }

    public String getServicehub_name() { return servicehub_name; }
    public void setServicehub_name(String servicehub_name) { this.servicehub_name = servicehub_name; }

    public int getTechnician_distance() { return technician_distance; }
    public void setTechnician_distance(int technician_distance) { this.technician_distance = technician_distance; }

    public int getTransferclientlevel() { return transferclientlevel; }
    public void setTransferclientlevel(int transferclientlevel) { this.transferclientlevel = transferclientlevel; }

    public int getShowelapsedtimeinapp() { return showelapsedtimeinapp; }
    public void setShowelapsedtimeinapp(int showelapsedtimeinapp) { this.showelapsedtimeinapp = showelapsedtimeinapp; }

    public int getCollectedorderrejectedapp() { return collectedorderrejectedapp; }
    public void setCollectedorderrejectedapp(int collectedorderrejectedapp) { this.collectedorderrejectedapp = collectedorderrejectedapp; }

    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
