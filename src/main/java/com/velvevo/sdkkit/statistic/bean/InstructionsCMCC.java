/*
 * Builds an instruction string by concatenating text fields in a fixed order, several of which
 * start with preset digit defaults. Callers set the remaining fields and then call
 * getInstructions.
 */
package com.velvevo.sdkkit.statistic.bean;

public class InstructionsCMCC {
	/**
	 * 默认值为12 代表手动确认
	 */
	private String FeeType="12";
	/**
	 * 短信的CP（号码）
	 */
	private String CPID;
	/**
	 * 业务代码
	 */
	private String CPServiceID;
	private String ConsumeCode;
	/**
	 * 默认是1000
	 */
	private String FID="1000";
	/**
	 * 默认是000000000000
	 */
	private String PackageID="000000000000";
	/**
	 * 默认是000000
	 */
	private String CPSign="000000";
	/**
	 * 默认是0000000000000000
	 */
	private String CPParam="0000000000000000";
	private String isp;
	private String gameName;
	public String getCPID() {
		return CPID;
	}
	/**
	 * Example: a stored value of 123 (3 chars) takes the first 13 zeros, giving 13 zeros then 123,
	 * for 16 chars; values of 16 or more chars pass unchanged. The padded value is written back to
	 * the field, so later calls skip the padding.
	 */
	public String getCPParam() {
		// 不足16位时左侧补0
		if(CPParam.length()<16){
			CPParam="0000000000000000".substring(0, 16-CPParam.length())+CPParam;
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
	 * The order is FeeType, CPID, CPServiceID, ConsumeCode, FID, PackageID, CPSign, CPParam; a
	 * null field adds the text null through string concatenation.
	 */
	public String getInstructions() {
		return getFeeType()+getCPID()+getCPServiceID()+getConsumeCode()+getFID()+getPackageID()+getCPSign()+getCPParam();
	}
	/**
	 * Uses the same layout, but the argument takes ConsumeCode's place; the stored ConsumeCode is
	 * left untouched.
	 */
	public String getInstructions(String chargingCode){
		return getFeeType()+getCPID()+getCPServiceID()+chargingCode+getFID()+getPackageID()+getCPSign()+getCPParam();
	}
	
	public String getIsp() {
		return isp;
	}
	public String getPackageID() {
		return PackageID;
	}
	public void setCPID(String cPID) {
		CPID = cPID;
	}
	public void setCPParam(String cPParam) {
		CPParam = cPParam;
	}
	public void setCPServiceID(String cPServiceID) {
		CPServiceID = cPServiceID;
	}
	public void setCPSign(String cPSign) {
		CPSign = cPSign;
	}
	public void setConsumeCode(String consumeCode) {
		ConsumeCode = consumeCode;
	}
	public void setFID(String fID) {
		FID = fID;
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
	public void setPackageID(String packageID) {
		PackageID = packageID;
	}
	
}
