/*
 * Holds the six groups of the operations report as plain properties: each getter returns what its
 * setter last stored, and nothing is computed here. The first three groups count orders by state,
 * and the last three count settlements by state. A group absent from the reply stays null, so
 * check it before reading its count or money.
 */
package com.obnotia.businesstrips.model;

/**
 * Reply of order/orderStat: the enterprise's orders and settlements in a period, as a count and an
 * amount per group.
 */
public class FormResultInfo {
	/** 已取消 */
	private FormResultdetail cancel;
	/** 进行中 */
	private FormResultdetail processing;
	/** 已完成 */
	private FormResultdetail completed;
	/** 结算金额待确认 */
	private FormResultdetail unconfirmedBalance;
	/** 结算金额已确认 */
	private FormResultdetail confirmedBalance;
	/** 已结算 */
	private FormResultdetail hadBalance;

	/**
	 * The 已取消, 进行中 and 已完成 groups count orders, while the three balance groups below count
	 * settlements, under the same labels as SettlementListInfo status 1, 2 and 3.
	 */
	public FormResultdetail getCancel() {
		return cancel;
	}

	public void setCancel(FormResultdetail cancel) {
		this.cancel = cancel;
	}

	public FormResultdetail getProcessing() {
		return processing;
	}

	public void setProcessing(FormResultdetail processing) {
		this.processing = processing;
	}

	public FormResultdetail getCompleted() {
		return completed;
	}

	public void setCompleted(FormResultdetail completed) {
		this.completed = completed;
	}

	public FormResultdetail getUnconfirmedBalance() {
		return unconfirmedBalance;
	}

	public void setUnconfirmedBalance(FormResultdetail unconfirmedBalance) {
		this.unconfirmedBalance = unconfirmedBalance;
	}

	public FormResultdetail getConfirmedBalance() {
		return confirmedBalance;
	}

	public void setConfirmedBalance(FormResultdetail confirmedBalance) {
		this.confirmedBalance = confirmedBalance;
	}

	public FormResultdetail getHadBalance() {
		return hadBalance;
	}

	public void setHadBalance(FormResultdetail hadBalance) {
		this.hadBalance = hadBalance;
	}
}
