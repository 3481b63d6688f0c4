package com.velvevo.sdkkit.application.factory;

/**
 * 缓存对象常量
 * @file CacheKey.java
 *
 */
public class CacheKey {

	
    /**
     * 实体对象常量
     */
    public static class Bean {    
    	/** 用户信息对象 */
    	public static final int USER = 100;
    	/** 支付信息对象 */
    	public static final int PAYMENT = 102;
    	/** Banner 对象 */
    	public static final int BANNER = 101;
    	/** 订单对象 */
    	public static final int ORDER = 103;
    	/** 充值说明对象 */
    	public static final int INSTRUCTIONSCMCC = 104;
    }
}
