/*
 * Immutable pair of an alias string and a price string, stored unchecked; the test expects pairs
 * such as A1 and 100.
 */
package com.qy.eg;

/**
 * One pay point of the EG/code table: the SDK's alias and its price.
 */
public class QYPayCodeEG {
	private final String payCode;
	private final String payValue;

	public QYPayCodeEG(String payCode, String payValue) {
		this.payCode = payCode;
		this.payValue = payValue;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getPayValue() {
		return payValue;
	}
}
