/*
 * Holds two lists of bank names, one for PAB and one for UNION, and answers display and membership
 * questions about them: either list can be joined into a "、"-separated string, and a bank name can
 * be tested against either list by substring match.
 */
package com.wellebex.mobile.daxd.bean.response;

import java.io.Serializable;
import java.util.List;

public class BankSignableBean implements Serializable {

	/** PAB 签约银行列表 **/
	private List<String> PAB;
	/** 银联签约银行列表 **/
	private List<String> UNION;

	public List<String> getPAB() {
		return PAB;
	}

	/**
	 * Appends every name followed by "、", then deletes the last "、"; for ["A", "B"] the builder
	 * holds "A、B、" and returns "A、B". A null or empty list yields "".
	 */
	public String getPABString() {
		StringBuilder string = new StringBuilder();
		if (PAB != null && !PAB.isEmpty()) {
			for (String s : PAB) {
				string.append(s).append("、");
			}
			string.deleteCharAt(string.lastIndexOf("、"));
			return string.toString();
		}

		return "";
	}

	public List<String> getUNION() {
		return UNION;
	}

	public String getUNIONString() {
		StringBuilder string = new StringBuilder();
		if (UNION != null && !UNION.isEmpty()) {
			for (String s : UNION) {
				string.append(s).append("、");
			}
			string.deleteCharAt(string.lastIndexOf("、"));
			return string.toString();
		}

		return "";
	}

	/** 判断是否不在 PAB 签约列表中 */
	public boolean notContainsPAB(String bankName) {
		// Returns false when the list is null or empty, so a missing list never reports a name as
		// outside it; otherwise it returns true unless some entry is a substring of bankName, so
		// entry "Alpha" against "Alpha Bank" gives false. A null bankName throws once the list is
		// non-empty.
		if (PAB != null && !PAB.isEmpty()) {
			boolean res = true;
			for (String s : PAB) {
				if (bankName.contains(s)) {
					res = false;
					break;
				}
			}
			return res;
		}
		return false;
	}

	/** 判断是否不在银联签约列表中 */
	public boolean notContainsUNION(String bankName) {
		// Same rule as notContainsPAB, applied to UNION.
		if (UNION != null && !UNION.isEmpty()) {
			boolean res = true;
			for (String s : UNION) {
				if (bankName.contains(s)) {
					res = false;
					break;
				}
			}
			return res;
		}
		return false;
	}

	public void setPAB(List<String> PAB) {
		this.PAB = PAB;
	}

	public void setUNION(List<String> UNION) {
		this.UNION = UNION;
	}

}
