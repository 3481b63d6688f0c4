/*
 * Builds a billing instruction string by joining eight parts in a fixed order: fee type, CPID,
 * service ID, consume code, FID, package ID, CP sign and CP parameter. FeeType, FID, PackageID,
 * CPSign and CPParam start with defaults, while CPID, CPServiceID and ConsumeCode start null. Set
 * those three before calling getInstructions, or the text "null" is concatenated in their place.
 */
package com.velvevo.sdkkit.application.data;

import com.velvevo.sdkkit.util.L;

/**
 * 移动计费指令的构造
 * 
 * 费用类型+厂商代码+服务ID+消费码+业务代码+业务包ID+CP密钥+扩展参数
 * 
 */
public class InstructionsCMCC {

	private String FeeType = "12"; // 费用类型默认值
	/**
	 * 厂商代码
	 */
	private String CPID;

	/**
	 * 内容提供商所拥有的内容ID
	 */
	private String CPServiceID;

	/**
	 * 消费码
	 */
	private String ConsumeCode;

	/**
	 * 业务代码 默认为 "1000"
	 */
	private String FID = "1000";

	/**
	 * 业务包ID 默认为 "000000000000"
	 */
	private String PackageID = "000000000000";

	/**
	 * CP密钥 默认为 "000000"
	 */
	private String CPSign = "000000";

	/**
	 * 扩展参数，长度为16位，不足16位时前面加0进行补充
	 */
	private String CPParam = "0000000000000000";

	/**
	 * gameName and isp are stored only for callers; neither getInstructions overload includes
	 * them.
	 */
	private String gameName;
	private String isp;

	public String getCPID() {
		return CPID;
	}

	/**
	 * Left-pads CPParam with zeros to 16 characters and writes the padded value back to the field.
	 * For example, "123" has length 3, so substring(0, 13) gives thirteen zeros and the result is
	 * thirteen zeros followed by "123". A value longer than 16 is logged and returned unchanged. A
	 * null CPParam throws NullPointerException on length().
	 */
	public String getCPParam() {
		if (CPParam.length() < 16) {
			String str = "0000000000000000".substring(0, 16 - CPParam.length());
			CPParam = str + CPParam;
		} else if (CPParam.length() > 16) {
			L.e("orderNo", "服务器返回的订单号有错误");
		}
		return CPParam;
	}

	public String getCPServiceID() {
		return CPServiceID;
	}

	public String getCPSign() {
		return CPSign;
	}

	public String getConsumeCode() {
		return ConsumeCode;
	}

	public String getFID() {
		return FID;
	}

	public String getFeeType() {
		return FeeType;
	}

	public String getGameName() {
		return gameName;
	}

	/**
	 * Concatenates the parts with no separators, so each part's length fixes where the next part
	 * begins. getCPParam runs last, and padding happens as part of the call.
	 */
	public String getInstructions() {
		return getFeeType() + getCPID() + getCPServiceID() + getConsumeCode()
				+ getFID() + getPackageID() + getCPSign() + getCPParam();
	}

	/**
	 * Uses the given consumeCode in place of the stored ConsumeCode field, which is neither read
	 * nor changed. All other parts come from the same getters as the no-argument overload.
	 */
	public String getInstructions(String consumeCode) {
		return getFeeType() + getCPID() + getCPServiceID() + consumeCode
				+ getFID() + getPackageID() + getCPSign() + getCPParam();
	}

	public String getIsp() {
		return isp;
	}

	public String getPackageID() {
		return PackageID;
	}

	public void setCPID(String cpid) {
		CPID = cpid;
	}

	public void setCPParam(String cpParam) {
		CPParam = cpParam;
	}

	public void setCPServiceID(String cpServiceId) {
		CPServiceID = cpServiceId;
	}

	public void setCPSign(String cpSign) {
		CPSign = cpSign;
	}

	public void setConsumeCode(String consumeCode) {
		ConsumeCode = consumeCode;
	}

	public void setFID(String fid) {
		FID = fid;
	}

	public void setFeeType(String feeType) {
		FeeType = feeType;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}

	public void setPackageID(String packageId) {
		PackageID = packageId;
	}

}
