/*
 * Holds fixed settings for the payment, advertising and analytics libraries, plus tuning numbers
 * for gifts, daily rewards and purchase tiers. Nothing here is computed, and other code reads the
 * fields directly. The five-entry arrays line up by index: pay_descs names the same counts that
 * GOOD_TIMES holds (4 through 80), so a tier has to be edited at the same index in every array.
 */
package com.belvitor.game.llpoker.extra;

public class Config {

	// 乐视分配的商品APPID
	public static final String letu_appid = "YOUR_LETU_APP_ID";
	// 乐视分配的商品的 key
	public static final String letu_private_key = "YOUR_LETU_PRIVATE_KEY";
	// 乐视提供的商户编码
	public static final String letu_merchant_id = "YOUR_LETU_MERCHANT_ID";
	// 乐视分配的商户支付密码
	public static final String letu_merchant_passwd = "YOUR_LETU_MERCHANT_PASSWORD";
	// 渠道id, 由客户端定义
	public static final String letu_channel_id = "YOUR_LETU_CHANNEL";
	// 渠道名称，由客户端定义
	public static final String letu_channel_name = "YOUR_LETU_CHANNEL";
	// 是否使用乐视支付方式
	public static final boolean useInApp = true;

	// 游戏内每条消息的价格
	public static final String[] moneys = { "200", "400", "600", "800", "1000" };
	// 乐视每条消息的价格
	public static final String[] letu_prices = { "200", "400", "600", "800", "1000" };

	/**
	 * PAY_CODES, pay_descs, GOOD_TIMES and EXTRA_SCORES share indices 0–4. For example, index 1 is
	 * code 002, ten good hands and 100 extra points.
	 */
	public static final String[] PAY_CODES = {"001", "002", "003", "004", "005"};
	public static final String[] pay_descs = {"4次好牌", "10次好牌", "20次好牌", "40次好牌", "80次好牌"};
	// 乐视每条消息的名字
	public static final String[] letu_product_names = { "兑换4次好牌", "兑换10次好牌", "兑换20次好牌", "兑换40次好牌", "兑换60次好牌" };
	// 乐视每条消息的描述
	public static final String[] letu_product_descs = { "立即获得4次好牌，仅需X.XX元，即可拥有！", "立即获得10次好牌，仅需X.XX元，即可拥有！", "立即获得20次好牌，仅需X.XX元，即可拥有！",
			"立即获得40次好牌，仅需X.XX元，即可拥有！", "立即获得60次好牌，仅需X.XX元，即可拥有！" };
	public static final int[] GOOD_TIMES = {4, 10, 20, 40, 80};
	/**
	 * These are extra points granted with a tier, and the last tier grants 0.
	 */
	public static final int[] EXTRA_SCORES = {100, 100, 200, 400, 0};
	// 百度移动统计
	public static final String BAIDU_MTJ = "YOUR_BAIDU_MTJ_KEY";
	public static final String BAIDU_MTJ_CHANNEL = "和游戏基地";
	/**
	 * The three arrays here each hold two entries that line up by index with the package names.
	 */
	public static final String[] m_package_names = { "com.belvitor.game.llpoker",
			"com.belvitor.game.llpoker.tencent" };
	public static final String[] m_adview_keys = { "YOUR_ADVIEW_KEY_1",
			"YOUR_ADVIEW_KEY_2" };
	public static final String[] m_adview_bck_keys = { "YOUR_ADVIEW_BACKUP_KEY_1",
			"YOUR_ADVIEW_BACKUP_KEY_2" };
	public static final String adview_app_key = "YOUR_ADVIEW_APP_KEY";

	// 广点通APPID
	public static final String gdt_appid = "YOUR_GDT_APP_ID";
	// 广点通开屏广告ID
	public static final String gdt_splashid = "YOUR_GDT_SPLASH_ID";
	
	// YOUTOU
	public static final String youtou_appid = "YOUR_YOUTOU_APP_ID";
	public static final String youtou_tokenid = "YOUR_YOUTOU_TOKEN_ID";
	public static final String youtou_instlid = "YOUR_YOUTOU_INSTL_ID";
	
	public static final String juxiao_key = "YOUR_JUXIAO_KEY";
	
	// YUMI ID
	public static final String yumi_id_offical = "YOUR_YUMI_ID";
	
	// adwo
	public static final String adwo_key = "YOUR_ADWO_KEY";
	
	// inmobi
	public static final String inmobi_accountid = "YOUR_INMOBI_ACCOUNT_ID";
	
	// 爱贝商品编号
	public static final int[]	iapppay_waresids = {1,2,3,4,5};
	
	
	// 百度开屏广告
	public static String baidu_ad_app_id = "YOUR_BAIDU_AD_APP_ID";
	/**
	 * Unlike the keys above, these two fields are not final and can be reassigned at run time.
	 */
	public static String baidu_ad_space_id = "YOUR_BAIDU_AD_SPACE_ID";
	
	// 周末活动
	public static final int WEEKEND_GIFT_20150508_WITH_SCORES = 100;
	public static final int WEEKEND_GIFT_20150508_WITH_GOOD_DEAL_TIMES = 3;

	// 每日活动
	public static final int AD_INIT_TIMES = 0;
	/**
	 * The daily reward amounts are both 3, and the INIT_ constants start their counts at 0.
	 */
	public static final int AD_TIMES = 3;
	public static final int REWARD_GOOD_DEAL_TIMES = 3;
	public static final int INIT_GOOD_DEAL_TIMES = 0;

	// 礼包
	public static final int GIFT_SCORES = 100;

	// 支付结果
	public static final int BILL_SUCCESS = 1;
	/**
	 * These are three distinct codes for a payment outcome: success 1, failure 2 and cancel 3.
	 */
	public static final int BILL_FAIL = 2;
	public static final int BILL_CANCEL = 3;

	// 好牌消息定义
	public static final int TYPE2 = 0;
	/**
	 * TYPE2 to TYPE10 run from 0 to 4, which is the same index range as the five purchase-tier
	 * arrays above.
	 */
	public static final int TYPE4 = 1;
	public static final int TYPE6 = 2;
	public static final int TYPE8 = 3;
	public static final int TYPE10 = 4;
}
