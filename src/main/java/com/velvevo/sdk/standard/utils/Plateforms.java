/*
 * Holds a flat set of string constants, each a short lowercase or numeric key that names one
 * channel, so callers can compare an incoming channel string against a named constant instead of a
 * literal. The interface has no methods. Its fields are implicitly public static final, and any
 * class that implements it can use them unqualified. Because they are compile-time constants,
 * their values are copied into the code that reads them, so changing a value means rebuilding
 * those callers too.
 */
package com.velvevo.sdk.standard.utils;

/**
 * The constants follow no grouping beyond their order, and the prefix varies between PLATEFORMS_,
 * PLATEFORM_ and PLATFORMS_. When checking whether a key already exists, search by value rather
 * than by one prefix.
 */
public interface Plateforms {

	public static final String PLATEFORMS_WANDOUJIA = "wandoujia";

	/**
	 * Purely numeric keys like this one stay strings. Compare them with equals instead of parsing
	 * them, because the numeric look of a value carries no meaning in this set.
	 */
	public static final String PLATEFORMS_91 = "91";

	public static final String PLATEFORMS_8849 = "8849";

	public static final String PLATEFORMS_360 = "360";

	public static final String PLATEFORMS_GW_TKCX = "xneo";

	public static final String PLATEFORMS_LEDOU = "ledou";

	public static final String PLATEFORMS_BAORUAN = "baoruan";

	public static final String PLATEFORMS_GW_FORGAME = "forgame";

	public static final String PLATEFORMS_PPS = "pps";

	public static final String PLATEFORMS_XUNLEI = "xunlei";

	public static final String PLATEFORMS_UNICOM = "unicom";

	public static final String PLATEFORMS_ANZHI = "anzhi";

	public static final String PLATEFORMS_QIDIAN = "qidian";

	public static final String PLATEFORMS_HUANGYOU = "huangyou";

	public static final String PLATEFORMS_BILLING = "mm";

	public static final String PLATEFORMS_DOUNI = "douni";

	public static final String PLATEFORMS_TENGFENG = "tengfeng";

	public static final String PLATEFORMS_GFAN = "gfan";

	public static final String PLATEFORMS_ATET = "atet";

	public static final String PLATEFORMS_PKGAME = "pkgame";

	public static final String PLATEFORMS_GAMEUNION = "sunion";

	public static final String PLATEFORMS_YOUZU = "uzu";

	/**
	 * The value bubble is also held by PLATEFORM_MOPO further down, so a match on the string
	 * cannot tell these two constants apart.
	 */
	public static final String PLATEFORMS_BUBBLE = "bubble";

	public static final String PLATEFORMS_YOUXIN = "uxin";

	public static final String PLATEFORMS_TAITONG = "taitongda";

	public static final String PLATEFORMS_XINGYUN = "scloudm";

	public static final String PLATEFORMS_TIANYIDA = "tianyida";

	public static final String PLATEFORMS_HUAWEI = "huawei";

	public static final String PLATEFORMS_DUOWAN = "duowan";

	/**
	 * Same value as PLATEFORM_MEIZU, so either constant matches the same input string.
	 */
	public static final String PLATEFORMS_MEIZU = "meizu";

	public static final String PLATEFORMS_MUCH = "much";

	public static final String PLATEFORMS_NIBIRU = "nibiru";

	public static final String PLATEFORMS_WANPULIANYUN = "waps";

	public static final String PLATEFORMS_TUITUI = "tuitui";

	public static final String PLATEFORMS_7K7K = "7k7k";

	public static final String PLATEFORMS_ZHANGYUE = "zhangyue";

	public static final String PLATEFORMS_ILOVEGAME = "ilovegame";

	public static final String PLATEFORMS_SOUGO = "sogou";

	public static final String PLATEFORMS_AMIGO = "amigo";

	public static final String PLATEFORMS_GAMESKY = "gamesky";

	/**
	 * The value differs from the constant's name. Code that receives the channel string only ever
	 * sees the value, so match on values, never on names.
	 */
	public static final String PLATEFORMS_UC = "ninegame";

	public static final String PLATEFORMS_ANFENG = "anfan";

	public static final String PLATEFORMS_WANGYI = "ntes";

	public static final String PLATEFORMS_YOUKU = "youku";

	public static final String PLATEFORMS_LENOVO = "lenovo";

	/**
	 * Mixed-case constant names like this one still hold a lowercase value. String.equals is case
	 * sensitive, so an input key spelled in another case will not match.
	 */
	public static final String PLATEFORMS_RainBow = "cm";

	public static final String PLATEFORMS_HEGAME = "hegame";

	public static final String PLATEFORMS_LEFEIFAN = "hucn";

	public static final String PLATEFORMS_UU = "uu";

	public static final String PLATEFORMS_NEWGALAXY = "galaxy";

	public static final String PLATEFORMS_WIIPAY = "wiipay";

	public static final String PLATEFORMS_XIAOCONG = "xiaocong";

	public static final String PLATEFORMS_LEWAN = "lewan";

	public static final String PLATEFORMS_BYKERNEL = "boyakenuo";

	public static final String PLATEFORMS_DDLE = "ddle";

	public static final String PLATEFORMS_SUNING = "suning";

	/**
	 * The digits in the name and in the value are not the same. Branch on the constant itself
	 * rather than retyping either one.
	 */
	public static final String PLATEFORMS_3G = "2324";

	public static final String PLATEFORMS_LINYOU = "linyou";

	public static final String PLATEFORMS_VELVEVO = "velvevo";

	/**
	 * The value is the digits alone, without the leading letter in the constant's name.
	 */
	public static final String PLATEFORMS_I9133 = "9133";

	public static final String PLATEFORMS_MIANSHANGDIAN = "snail";

	public static final String PLATEFORMS_BAOFENG = "baofeng";

	public static final String PLATEFORMS_XIAOMI = "xiaomi";

	public static final String PLATEFORMS_TUYOO = "tuyoo";

	public static final String PLATEFORMS_2Y9Y = "2y9y";

	public static final String PLATEFORMS_MZUSER = "mzuser";

	public static final String PLATEFORMS_5GWAN = "5gwan";

	public static final String PLATEFORMS_51SHEQU = "caohua";

	public static final String PLATEFORMS_WANLITONG = "wanlitong";

	public static final String PLATEFORMS_TENCENTMSDK = "tencentmsdk";

	public static final String PLATEFORMS_NDUO = "nduo";

	public static final String PLATEFORMS_HIPPO = "hippo";

	public static final String PLATEFORMS_IAPP = "iapp";

	public static final String PLATEFORMS_FEILIU = "feiliu";

	public static final String PLATEFORMS_ZS = "zs";

	public static final String PLATEFORMS_LEWANDUO = "lewanduo";

	public static final String PLATEFORMS_PIPAW = "pipaw";

	public static final String PLATEFORMS_KUDONG = "kudong";

	public static final String PLATEFORMS_KUGOU = "kugou";

	public static final String PLATEFORMS_KUWO = "kuwo";

	public static final String PLATEFORMS_FANYUE = "682";

	public static final String PLATEFORMS_YOULONG = "youlong";
	
	public static final String PLATEFORM_MAOPAO = "maopao";
	
	public static final String PLATEFORM_CY = "cy";
	
	/**
	 * Duplicates the value of PLATEFORMS_BUBBLE. Before adding a key, check that its value is
	 * unused, since equal values cannot be told apart at run time.
	 */
	public static final String PLATEFORM_MOPO = "bubble";
	
	/**
	 * Duplicates the value of PLATEFORMS_MEIZU.
	 */
	public static final String PLATEFORM_MEIZU = "meizu";
	
	public static final String PLATEFORMS_PICKLE = "pickle";
	
	public static final String PLATEFORM_LEYOU = "leyou";
	
	public static final String PLATEFORM_UMI = "umi";
	
	public static final String PLATEFORMS_QIXIAZI = "qixiazi";
	
	/**
	 * Uses the PLATFORMS_ prefix, unlike its neighbours, so it must be referred to by this exact
	 * spelling.
	 */
	public static final String PLATFORMS_MATRIX = "matrix";
	
	public static final String PLATEFORMS_FEIZHU = "fz222";
	
	public static final String PLATEFORMS_CMCCMM = "cmcc";
	
	public static final String PLATEFORM_49YOU = "49you";

	public static final String PLATEFORMS_CANDY = "candy";

	/** * OPPO */
	public static final String PLATEFORMS_OPPO = "oppo";

	public static final String PLATEFORMS_YYGAME = "yygame";

	/** * 拇指玩 */
	public static final String PLATEFORMS_MUZHIWAN = "muzhiwan";

	public static final String PLATEFORMS_QIPA = "qipa";

	public static final String PLATEFORMS_LIANXU = "lianxu";

	public static final String PLATEFORMS_WYKFZS = "wykfzs";

	public static final String PLATEFORMS_TELECOM = "telecom";

	public static final String PLATEFORMS_MUMAYI = "mumayi";

	public static final String PLATEFORMS_CHECKNOW = "checknow";

	/** * VIVO */
	public static final String PLATEFORMS_VIVO = "vivo";

	public static final String PLATEFORMS_FYJS = "fyjs";

	public static final String PLATEFORMS_PKPK = "pkpk";

	public static final String PLATEFORMS_SDO = "sdo";

	public static final String PLATEFORMS_UNIPAY = "unipay";

	public static final String PLATEFORMS_2144 = "2144";

	public static final String PLATEFORMS_WEIUU = "weiuu";

	public static final String PLATEFORMS_KUPAI = "kupai";

	public static final String PLATEFORMS_GREENCOAST = "greencoast";

	public static final String PLATEFORMS_YOUXIQUN = "youxiqun";

	public static final String PLATEFORMS_YUNDIANHUDONG = "cloudpoint";

	/**
	 * Short keys such as this two-letter one must match exactly. equals does no prefix or
	 * substring matching, so dl will not match a longer key that begins with it.
	 */
	public static final String PLATEFORMS_DOWNJOY = "dl";

	public static final String PLATEFORMS_YIGUO = "pada";

	public static final String PLATEFORMS_EGAME = "egame";

	public static final String PLATEFORMS_APPCHINA = "appchina";

	public static final String PLATEFORMS_LARK = "lark";

	public static final String PLATEFORMS_XinWo = "vgame";

	public static final String PLATEFORMS_JOLO = "jolo";

	public static final String PLATEFORMS_DUOKU = "duoku";

	public static final String PLATEFORMS_HAIMA = "haima";

	public static final String PLATEFORMS_JIUBANG = "jiubang";
	
	public static final String PLATEFORMS_SHUIZHU = "8868";

	/**
	 * The leading zero is part of the key and would be lost if the value were ever parsed as a
	 * number.
	 */
	public static final String PLATEFORMS_07073SY = "07073sy";

	public static final String PLATEFORMS_4399 = "4399";

	public static final String PLATEFORMS_BDGAME = "bdgame";

	public static final String PLATEFORMS_JODO = "jodo";

	public static final String PLATEFORMS_REKU = "rekoo";

	/**
	 * Order carries no meaning, since nothing in the interface indexes its fields. A new key can
	 * go anywhere, as long as its value is not already taken.
	 */
	public static final String PLATEFORMS_YIWAN = "cw";
	
}
