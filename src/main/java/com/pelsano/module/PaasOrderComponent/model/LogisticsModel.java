/*
 * Holds one shipment-tracking result as plain data: four strings, a success flag and a list of
 * Trace entries, each of which pairs an accept station with an accept time, both kept as text. No
 * method derives or checks anything, so each getter returns what its setter last stored, and unset
 * fields read as null or false.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel implements Serializable {
    private String LogisticCode;
    private String ShipperCode;
    private String State;
    private String EBusinessID;
    private boolean Success;
    /**
     * Returned by getTraces as this same list object rather than a copy, so edits made through it
     * change the model. It is null until setTraces is called.
     */
    private List<Trace> traces;

    public String getLogisticCode() {
        return LogisticCode;
    }

    public void setLogisticCode(String logisticCode) {
        LogisticCode = logisticCode;
    }

    public String getShipperCode() {
        return ShipperCode;
    }

    public void setShipperCode(String shipperCode) {
        ShipperCode = shipperCode;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEBusinessID() {
        return EBusinessID;
    }

    /**
     * Most setters use a lower-case parameter, which differs from the capitalised field, so a bare
     * assignment reaches the field. This parameter shares its field's exact name, so this is
     * needed, and without it the value would only be assigned to itself.
     */
    public void setEBusinessID(String EBusinessID) {
        this.EBusinessID = EBusinessID;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public List<Trace> getTraces() {
        return traces;
    }

    public void  setTraces(List<Trace> traces) {
        this.traces = traces;
    }

    /**
     * Trace is a non-static inner class, so it can only be created through an enclosing model, as
     * model.new Trace(). Serializing a Trace also writes that enclosing LogisticsModel, because
     * the hidden outer reference is one of its fields.
     */
    public class Trace implements Serializable {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String acceptStation) {
            AcceptStation = acceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            AcceptTime = acceptTime;
        }
    }

}
