/*
 * Carries one shipment tracking result: tracking and shipper codes, a state string, a business id,
 * a success flag and a list of Trace entries, each pairing a station text with a time text.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel implements Serializable{
	private String LogisticCode;
	private String ShipperCode;
	private String State;
	private String EBusinessID;
	/**
	 * Defaults to false, so a model whose flag was never set reads as unsuccessful through
	 * isSuccess.
	 */
	private boolean Success;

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

	public void setEBusinessID(String eBusinessID) {
		EBusinessID = eBusinessID;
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

	public void setTraces(List<Trace> traces) {
		this.traces = traces;
	}

	/**
	 * Trace is an inner, non-static class, so it can only be created through an existing model
	 * (model.new Trace()). Serializing a Trace also writes the enclosing model it references.
	 */
	public class Trace implements Serializable{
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
