/*
 * Holds, as static state shared by the whole game, the screen-scaled bitmaps, sound ids and layout
 * coordinates that drawing and input code read directly. Everything is designed on an 800x480
 * canvas. initScaleMatrix picks one uniform scale factor from the real screen, and every bitmap is
 * decoded and scaled by that matrix. setCoordinates multiplies each design coordinate by the same
 * factor, then hands the leftover width or height to selected elements. loadResources must run
 * before any coordinate is read, and loadEssentialSound must run before loadOtherSound because it
 * creates the SoundPool and the id map; the remaining methods map scores and multipliers to rank
 * images, score values and level limits.
 */
package com.belvitor.game.llpoker.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;

import java.util.HashMap;
import java.util.Random;

/**
 * Every member is static, so there is one set of images, sounds and coordinates per process;
 * calling a load method again overwrites the previous bitmaps and ids in place.
 */
public final class GameR {
	
	/**
	 * Log tag used when the scale matrix is built.
	 */
	public static final String TAG = "GameR";
	
	/**
	 * Aspect ratio of the design canvas (800/480 is about 1.6667). Screens at or above it count as
	 * wide and are scaled by height; narrower ones are scaled by width. Because 1.666 is slightly
	 * below 800/480, an exact 800x480 screen takes the wide branch with zero leftover width.
	 */
	private static final float OPTIMAL_RATIO = 1.666F;
	/**
	 * Design canvas size; every literal in setCoordinates is a position or size in this 800x480
	 * space.
	 */
	private static final int OPTIMAL_WIDTH = 800;
	private static final int OPTIMAL_HEIGHT = 480;
	
	/** 声音总音量 0~1之间  */
	private static float volume;	
	
	/**
	 * Created only in loadEssentialSound and null before that, which playSound, autoPauseSound and
	 * autoResumeSound each check.
	 */
	private static SoundPool soundPlayer;
	
	/**
	 * Built by initScaleMatrix, which both initLoadingCoordinate and loadResources call only while
	 * this is null or scaleRatio is zero, so later calls with other screen sizes keep the first
	 * scale.
	 */
	private static Matrix scaleMatrix = null;
	/**
	 * Factor from design pixels to screen pixels, e.g. 1.5 on a 1280x720 screen (720/480); zero
	 * means not yet computed.
	 */
	public static float scaleRatio = 0;
	
	public static ActivityPoker ap = null;
	public static Random random;
	
	/**
	 * Screen size in pixels, copied in initScaleMatrix; initLoadingCoordinate and the adjust
	 * methods read these fields rather than their own arguments.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Width divided by height, compared against OPTIMAL_RATIO both when choosing the scale and
	 * when choosing which axis receives leftover space, so the two decisions agree.
	 */
	private static float screenRatio;
	
	//初始化动画坐标
	public static int loadLogoX;	//LOGO动画x
	public static int loadLogoY;	//LOGOy
	public static int loadLogoW;	//LOGO宽
	public static int loadLogoH;	//LOGO高	
	
	public static int mainUserX;	//主界面玩家信息x坐标
	public static int mainUserY;	//主界面玩家信息y坐标
	public static int mainUserW;	//主界面玩家信息宽度
	public static int mainUserH;	//主界面玩家信息高度
	
	public static int mainLogoX;	//LOGO x
	public static int mainLogoY;	//LOGOy
	public static int mainLogoW;	//LOGO宽
	public static int mainLogoH;	//LOGO高
	
	public static int gameBPointY;		//底分y坐标
	public static int gameMTimesY;		//倍数y坐标
	
	public static int mainBtnUserX;	//用户
	public static int mainBtnUserY;
	public static int mainBtnUserW;	
	public static int mainBtnUserH;
	
	public static int mainBtnShopX;	//商城
	
	public static int mainBtnX;		//主界面按钮坐标
	public static int mainBtnStartY;
	public static int mainBtnSettingY;
	public static int mainBtnHelpY;
	public static int mainBtnExitY;
	public static int mainBtnW;
	public static int mainBtnH;
	
	public static int mainBtnMoreW;
	public static int mainBtnMoreH;
	public static int mainBtnMoreX;
	public static int mainBtnMoreY;
	public static int mainBtnAboutY;
	
	public static int gameBtnDealX;
	public static int gameBtnGoodDealX;
	public static int gameBtnY;
	public static int gameBtn0X;	//选择按钮坐标x
	public static int gameBtn1X;
	public static int gameBtn2X;
	public static int gameBtn3X;
	
	public static int gameShopBtnX;	//商城BTN坐标x
	public static int gameShopBtnY;
	public static int gameShopBtnW;
	public static int gameShopBtnH;
	
	public static int headCardY;
	public static int headCardX;
	public static int headCardXGape;
	
	public static int	gameInfoX;		//游戏信息文字坐标
	public static int	goodDealTimesX;
	
	public static int gameBtnDealW;
	public static int gameBtnDealH;
	public static int gameBtnW;
	public static int gameBtnH;
	public static int gameBtnPayW;
	public static int gameBtnPayH;
	
	public static int headBtnY;		//设置，退出按钮y坐标
	public static int headBtnSettingX;	//设置按钮x坐标
	public static int headBtnExitX;	//退出按钮x坐标
	public static int headBtnSize;	//设置，退出按钮大小
	public static int txtPayDescW;	//介绍文字宽
	public static int txtPayDescH;	//介绍文字高
	public static int txtPay2X;
	public static int txtPay3X;
	public static int txtPay6X;
	public static int txtPay7X;
	public static int txtPay10X;
	public static int txtPay2Y;
	public static int txtPay3Y;
	public static int txtPay6Y;
	public static int txtPay7Y;
	public static int txtPay10Y;
	
	public static int AI2IconX;		//AI头像位置x坐标
	public static int AI2IconY;		//AI头像位置y坐标
	public static int AI1IconX;
	public static int AI1IconY;
	public static int humanIconX;	//人头像位置X坐标
	public static int humanIconY;	//人头像位置Y坐标
	
	public static int AI2HandCardX;		//AI手牌坐标x,y
	public static int AI1HandCardX;
	public static int AIHandCardY;			
	public static int AIHandCardCY;		//AI牌数字y坐标
	public static int AI1HandCardCSX;	//AI牌数字显示X坐标（一位数）
	public static int AI1HandCardCDX;	//AI牌数字显示X坐标（两位数）
	public static int AI2HandCardCSX;	//AI牌数字显示X坐标（一位数）
	public static int AI2HandCardCDX;	//AI牌数字显示X坐标（两位数）
	
	public static int humanHandCardX;	//人手牌坐标
	public static int humanHandCardY;
	public static float humanHandCardXGape;		//人手牌间隔
	public static int humanHandCardSY;	//人手牌选中坐标
	public static int humanHandCardW;	//人手牌宽度
	
	public static float tabCardXGape;		//牌桌上牌的x轴间距
	public static int AI2TabCardX;		//AI牌桌牌x坐标
	public static int AI1TabCardX;
	public static int AITabCardSLY;		//AI牌第一行y轴坐标
	public static int AITabCardSL2Y;	//AI牌第二行y轴坐标
	public static int AITabCardDL1Y;	//AI牌第一行y轴坐标(两行)
	public static int AITabCardDL2Y;	//AI牌第二行y轴坐标（两行）
	public static int AITabCardW;		//AI牌宽度
	/**
	 * Set in setCoordinates and recomputed in adjustCoordinatesX as how many medium cards,
	 * overlapped at tabCardXGape, fit within AITabCardW.
	 */
	public static int AITabCardSLC;
	public static int humanTabCardX;	//自己牌牌桌X坐标
	public static int humanTabCardY;	//自己牌牌桌Y坐标
	public static int humanTabCardW;	//自己牌牌桌宽度
	
	public static int smallPopWinW;	//小弹窗宽度
	public static int smallPopWinH;
	public static int largePopWinW;
	public static int largePopWinH;
	public static int popWinSpanX;
	public static int popWinSpanY;
	
	public static int btnCloseW;	//关闭按钮宽度
	public static int btnCloseH;
	public static int btnCloseSpan;
	
	public static int txtRankSpan;
	public static int txtHelpW;		//帮助文字宽高
	public static int txtHelpH;
	
	public static int txtExitWarningW;	//退出警告文字
	public static int txtExitWarningH;
	
	public static int txtGiftDescW;	//发放礼品说明
	public static int txtGiftDescH;
	
	public static int txtUserAgreementW;	//用户使用协议
	public static int txtUserAgreementH;		
	public static int txtUserPrivacyW;		//隐私
	public static int txtUserPrivacyH;
		
	public static int txtShareToW;	//分享至文字
	public static int txtShareToH;
	public static int imgShareWXW;	//微信分享图标
	public static int imgShareWXH;
	public static int txtShareWXSessionW;	//微信好友
	public static int txtShareWXSessionH;
	
	public static int txtSettingItemsW;	//设置项目字符
	public static int txtSettingItemsH;
	public static int txtSettingItemsValueW;	//设置选项字符（音效，音乐）
	public static int txtSettingItemsValueH;
	public static int checkBoxGapX;	//设置选项跨度间隔
	public static int checkBoxGapY;
	public static int checkBoxSize;
	
	public static int btnLevelW;	//选择难度按钮
	public static int btnLevelH;
	
	public static int txtSize;	//文字大小
	public static int txtIconGape;	//头像和文字之间的间隔
	
	public static int cardSValueOffsetX;	//牌值偏移量，相对于左上角
	public static int cardSValueOffsetY;
	public static int cardMValueOffsetX;
	public static int cardMValueOffsetY;
	public static int cardLValueOffsetX;
	public static int cardLValueOffsetY;
	
	/**
	 * Keyed by the decimal string of each SoundPool id, with the id itself as value; playSound
	 * checks only values, so the map acts as the set of ids that have been loaded. It stays null
	 * until loadEssentialSound runs.
	 */
	public static HashMap<String,Integer> soundMap = null;		//播放声音映射Map
	
//声音Plist
	public static int 	btnSound;					//button按钮
	
	public static int   dealSound;					//发牌
	
	/**
	 * Array sizes match the loads below: 4 bid, 4 pass, 3 follow, 15 single, 13 pair and 13 three
	 * clips, and each fill loop runs from index 0 to length-1.
	 */
	public static int[] bidSound = new int[4];		//竞标
	
	public static int   startSound;					//开始
	
	public static int[] passSound = new int[4];		//不出

	public static int[] followSound = new int[3];	//要不起
	
	
	/**
	 * Index 0 holds the clip from single3 and index 14 the one from single17, so the index is the
	 * resource suffix minus 3. pairSound and threeSound use the same offset, running up to suffix
	 * 15.
	 */
	public static int[] singleSound = new int[15];	//出单张
	public static int[] pairSound = new int[13];	//出对子
	public static int   pairStraight;				//对子顺子
	
	public static int[] threeSound = new int[13];	//三带
	
	public static int   threeStraightSound;			//飞机
	public static int   threeWithPairSound;
	public static int   threeWithSingleSound;
	
	public static int   bombSound;					//炸
	public static int   bombJokerSound;
	public static int   fourWithPairSound;
	public static int   fourWithSingleSound;
	
	public static int   straightSound;				//顺
	
	public static int   winSound;
	public static int   loseSound;
	
	public static int   remain1Warning;			//1张牌警告
	public static int   remain2Warning;			//2张牌警告


	//纸牌图片资源
	public static Bitmap cardBackS;
	public static Bitmap cardFrontS;
	public static Bitmap cardFrontM;
	public static Bitmap cardFrontL;
	public static Bitmap cardFrontLMask;
	public static Bitmap cardJokerBL;		//大王+小王
	public static Bitmap cardJokerRL;
	public static Bitmap cardJokerBM;		//大王+小王
	public static Bitmap cardJokerRM;
	public static Bitmap cardValueJokerB;	//大王或小王
	public static Bitmap cardValueJokerR;

	
	//出牌时提示文字
	public static Bitmap[] txtTableBid;
	public static Bitmap   txtTablePass;
	public static Bitmap   txtTableInvalid;
	public static Bitmap   txtTableUnable;

	//显示AI与人叫牌分数
	public static Bitmap txtGameInfoBP;
	public static Bitmap txtGameInfoMT;
	
	//商城入口
	public static Bitmap txtBtnShop;

	
	/**
	 * Each of these arrays is filled by decodeSplitAndScaleBitmap, which cuts one strip image into
	 * as many equal columns as the array has slots. Each array's length must therefore equal the
	 * number of frames drawn in its image.
	 */
	public static Bitmap[] cardValueBL;		//牌面值，大卡
	public static Bitmap[] cardValueRL;
	
	public static Bitmap[] cardValueBM;		//牌面值，中卡
	public static Bitmap[] cardValueRM;
	
	public static Bitmap[] cardValueBS;		//小牌
	public static Bitmap[] cardValueRS;
	
	public static Bitmap[] suitL;			//花色，大卡
	public static Bitmap[] suitM;
	public static Bitmap[] suitS;	
	
	
	
	public static Bitmap[] numberCCount;	//纸牌剩余图片
	public static Bitmap[] numberGInfo;		//倍数，底分数字
	public static Bitmap[] numberSScore;	//游戏结束后分数
	
	public static Bitmap[] playerIcon;		//玩家头像
	public static Bitmap   weiboIcon;		//第三方头像

	/**
	 * Fifteen rank images, indexed by getRank from 0 for a negative score up to 14.
	 */
	public static Bitmap[] txtRank;			//等级
	
	public static Bitmap[] txtSettleStatus;	//王炸，春天，一击毙命等
	
	
	//主界面图片资源		
	public static Bitmap   txtMainBtnStart;	 
	public static Bitmap   txtMainBtnSetting;
	public static Bitmap   txtMainBtnHelp;
	public static Bitmap   txtMainBtnExit;
	public static Bitmap   txtMainBtnShop;	
	public static Bitmap   txtMainBtnUser;	
	
	//游戏界面图片资源
	public static Bitmap   txtBtnDeal;	
	public static Bitmap   txtBtnGoodDeal;	
	public static Bitmap   txtBtnPass;	
	public static Bitmap   txtBtnHint;
	public static Bitmap   txtBtnReChooseE;
	public static Bitmap   txtBtnReChooseD;
	public static Bitmap   txtBtnFollowE;
	public static Bitmap   txtBtnFollowD;
	
	
	//通用按钮
	public static Bitmap   txtBtnConfirm;
	public static Bitmap   txtBtnCancel;
	public static Bitmap   txtBtnExit;
	public static Bitmap   txtBtnShare;	//分享
	
	public static Bitmap	txtBtnContinue;	//继续游戏
	public static Bitmap	txtBtnPay;		//充值

	
	//计算加载界面坐标
	public static void initLoadingCoordinate(int screenWidth, int screenHeight){
		// Only the first call's sizes count: once the matrix exists, the arguments are ignored and
		// the stored GameR.screenWidth and screenHeight are used.
		if(scaleMatrix == null || scaleRatio == 0)
			initScaleMatrix(screenWidth, screenHeight);
		
		// The loading logo is the whole design canvas scaled, then centered. On 1280x720 that
		// gives a 1200x720 logo at X = (1280-1200)/2 = 40, Y = 0; on a narrow screen the width
		// fills exactly and the spare height splits above and below.
		loadLogoW = (int)(OPTIMAL_WIDTH*scaleRatio);
		loadLogoH = (int)(OPTIMAL_HEIGHT*scaleRatio);
		
		loadLogoX = (GameR.screenWidth-loadLogoW)/2;
		loadLogoY = (GameR.screenHeight-loadLogoH)/2;
	}
	
	
	/**
	 * Decodes every image drawn by the game, each scaled by scaleMatrix, and then derives all
	 * layout coordinates. The size arguments matter only if no scale exists yet, and the result is
	 * always true.
	 */
	public static boolean loadResources(Context context, Resources resources, int screenWidth, int screenHeight){
		if(scaleMatrix == null || scaleRatio == 0)
			initScaleMatrix(screenWidth, screenHeight);
	
		//纸牌背面
		cardBackS = decodeAndScaleBitmap(resources, R.drawable.card_back_s);
		
		//纸牌正面
		cardFrontL = decodeAndScaleBitmap(resources, R.drawable.card_front_l);
		cardFrontLMask = decodeAndScaleBitmap(resources, R.drawable.card_front_l_mask);
		cardFrontM = decodeAndScaleBitmap(resources, R.drawable.card_front_m);
		cardFrontS = decodeAndScaleBitmap(resources, R.drawable.card_front_s);
	
		//大王小王牌面
		cardJokerBL = decodeAndScaleBitmap(resources, R.drawable.card_joker_b_l);
		cardJokerRL = decodeAndScaleBitmap(resources, R.drawable.card_joker_r_l);
		cardJokerBM = decodeAndScaleBitmap(resources, R.drawable.card_joker_b_m);
		cardJokerRM = decodeAndScaleBitmap(resources, R.drawable.card_joker_r_m);
		//大小王值
		cardValueJokerB = decodeAndScaleBitmap(resources, R.drawable.card_value_joker_b);
		cardValueJokerR = decodeAndScaleBitmap(resources, R.drawable.card_value_joker_r);
			
		//出牌时提示
		txtTableBid = new Bitmap[4];
		txtTableBid[0] = decodeAndScaleBitmap(resources, R.drawable.txt_table_bid0);
		txtTableBid[1] = decodeAndScaleBitmap(resources, R.drawable.txt_table_bid1);
		txtTableBid[2] = decodeAndScaleBitmap(resources, R.drawable.txt_table_bid2);
		txtTableBid[3] = decodeAndScaleBitmap(resources, R.drawable.txt_table_bid3);
		txtTablePass = decodeAndScaleBitmap(resources, R.drawable.txt_table_pass);
		txtTableInvalid = decodeAndScaleBitmap(resources, R.drawable.txt_table_invalid);
		txtTableUnable = decodeAndScaleBitmap(resources, R.drawable.txt_table_unable);
		//显示叫牌和底分信息
		txtGameInfoBP = decodeAndScaleBitmap(resources, R.drawable.txt_game_info_bp);
		txtGameInfoMT = decodeAndScaleBitmap(resources, R.drawable.txt_game_info_mt);
		
		//商城
		txtBtnShop = decodeAndScaleBitmap(resources, R.drawable.iv_shop);
		
		//主界面相关资源
		txtMainBtnStart = decodeAndScaleBitmap(resources, R.drawable.txt_main_btn_start);
		
		//牌面值
		cardValueBL = new Bitmap[13];
		// Thirteen frames per card-value strip, in three sizes with two sets per size.
		decodeSplitAndScaleBitmap(cardValueBL, resources, R.drawable.card_value_b_l);
		cardValueRL = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRL, resources, R.drawable.card_value_r_l);
		cardValueBM = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueBM, resources, R.drawable.card_value_b_m);
		cardValueRM = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRM, resources, R.drawable.card_value_r_m);
		cardValueBS = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueBS, resources, R.drawable.card_value_b_s);
		cardValueRS = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRS, resources, R.drawable.card_value_r_s);
		//牌面花色
		suitL = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitL, resources, R.drawable.suit_l);
		suitM = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitM, resources, R.drawable.suit_m);
		suitS = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitS, resources, R.drawable.suit_s);
		
		//纸牌数量
		numberCCount = new Bitmap[10];
		decodeSplitAndScaleBitmap(numberCCount, resources, R.drawable.number_card_count);
		//游戏倍数，底分信息
		numberGInfo = new Bitmap[10];
		decodeSplitAndScaleBitmap(numberGInfo, resources, R.drawable.number_game_info);
		//游戏结束分数
		numberSScore = new Bitmap[12];
		decodeSplitAndScaleBitmap(numberSScore, resources, R.drawable.number_settle_score);
		
		
		//玩家头像
		playerIcon = new Bitmap[5];
		decodeSplitAndScaleBitmap(playerIcon, resources, R.drawable.player_icon);

		//游戏经验等级文字
		txtRank = new Bitmap[15];
		decodeSplitAndScaleBitmap(txtRank, resources, R.drawable.txt_rank);
		
		//王炸，春天等
		txtSettleStatus = new Bitmap[6];
		decodeSplitAndScaleBitmap(txtSettleStatus, resources, R.drawable.txt_settle_status);
				
		
		//计算图片大小
		setCoordinates();

		// setCoordinates, called just above, must stay after the card and digit decodes because it
		// measures cardFrontS, cardFrontM and numberCCount[0].
		return true;
	}
	
	/** 加载第三方头像 **/
	public static void loadHeadImgUrl(Bitmap wBitmap){
		// Scales an externally supplied head image with the same matrix as the bundled art so its
		// size matches the other scaled images; clearHeadImgUrl drops only the reference and does
		// not recycle the bitmap.
		weiboIcon = decodeAndScaleBitmap(wBitmap);
	}
	
	/**置空图片**/
	public static void clearHeadImgUrl(){
		weiboIcon = null;
	}
	
	public static boolean loadEssentialSound(Context context){
		// At most two streams play at once, on the music stream; the last argument is SoundPool's
		// quality parameter, passed as 0.
		soundPlayer = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrVolumn = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		// The master level starts as the device's current music volume as a fraction of its
		// maximum, e.g. 9 of 15 gives 0.6. setPlayerVolumeRatio can replace it later.
		volume = audioCurrVolumn/audioMaxVolumn;
		
		// Each sound is registered right after loading so that playSound will accept its id; an id
		// left out of this map is silently ignored when played.
		soundMap = new HashMap<String,Integer>();
	
//选择Button
		btnSound = soundPlayer.load(context, R.raw.btn, 1);
		soundMap.put(""+btnSound, btnSound);
		
//发牌
		dealSound = soundPlayer.load(context, R.raw.deal, 1);
		soundMap.put(""+dealSound, dealSound);
		
//竞标	
		bidSound[0] = soundPlayer.load(context, R.raw.bid0, 1);
		bidSound[1] = soundPlayer.load(context, R.raw.bid1, 1);
		bidSound[2] = soundPlayer.load(context, R.raw.bid2, 1);
		bidSound[3] = soundPlayer.load(context, R.raw.bid3, 1);
		// Registers the four bid ids; the byte counter stops at 3, matching bidSound's length.
		for(byte i=0; i<=3; i++)
			soundMap.put(""+bidSound[i], bidSound[i]);
		
//开始
		startSound = soundPlayer.load(context, R.raw.start, 1);
		soundMap.put(""+startSound, startSound);
		
		return true;
	}
	
	/**
	 * Requires loadEssentialSound to have run first, because it reuses soundPlayer and soundMap
	 * and would fail on a null pool otherwise. SoundPool loads samples asynchronously, so an id
	 * can be registered here before its sample is ready to play.
	 */
	public static boolean loadOtherSound(Context context){
//不出
		passSound[0] = soundPlayer.load(context, R.raw.pass1, 1);
		passSound[1] = soundPlayer.load(context, R.raw.pass2, 1);
		passSound[2] = soundPlayer.load(context, R.raw.pass3, 1);
		passSound[3] = soundPlayer.load(context, R.raw.pass4, 1);
		for(byte i=0; i<=3; i++)
			soundMap.put(""+passSound[i], passSound[i]);
		
//要不起
		followSound[0] = soundPlayer.load(context, R.raw.follow1, 1);
		followSound[1] = soundPlayer.load(context, R.raw.follow2, 1);
		followSound[2] = soundPlayer.load(context, R.raw.follow3, 1);
		for(byte i=0; i<=2; i++)
			soundMap.put(""+followSound[i], followSound[i]);
		
//单张
		singleSound[0] = soundPlayer.load(context, R.raw.single3, 1);
		singleSound[1] = soundPlayer.load(context, R.raw.single4, 1);
		singleSound[2] = soundPlayer.load(context, R.raw.single5, 1);
		singleSound[3] = soundPlayer.load(context, R.raw.single6, 1);
		singleSound[4] = soundPlayer.load(context, R.raw.single7, 1);
		singleSound[5] = soundPlayer.load(context, R.raw.single8, 1);
		singleSound[6] = soundPlayer.load(context, R.raw.single9, 1);
		singleSound[7] = soundPlayer.load(context, R.raw.single10, 1);
		singleSound[8] = soundPlayer.load(context, R.raw.single11, 1);
		singleSound[9] = soundPlayer.load(context, R.raw.single12, 1);
		singleSound[10] = soundPlayer.load(context, R.raw.single13, 1);
		singleSound[11] = soundPlayer.load(context, R.raw.single14, 1);
		singleSound[12] = soundPlayer.load(context, R.raw.single15, 1);
		singleSound[13] = soundPlayer.load(context, R.raw.single16, 1);
		singleSound[14] = soundPlayer.load(context, R.raw.single17, 1);
		for(byte i=0; i<=14; i++)
			soundMap.put(""+singleSound[i], singleSound[i]);
		
//对子
		pairSound[0] = soundPlayer.load(context, R.raw.pair3, 1);
		pairSound[1] = soundPlayer.load(context, R.raw.pair4, 1);
		pairSound[2] = soundPlayer.load(context, R.raw.pair5, 1);
		pairSound[3] = soundPlayer.load(context, R.raw.pair6, 1);
		pairSound[4] = soundPlayer.load(context, R.raw.pair7, 1);
		pairSound[5] = soundPlayer.load(context, R.raw.pair8, 1);
		pairSound[6] = soundPlayer.load(context, R.raw.pair9, 1);
		pairSound[7] = soundPlayer.load(context, R.raw.pair10, 1);
		pairSound[8] = soundPlayer.load(context, R.raw.pair11, 1);
		pairSound[9] = soundPlayer.load(context, R.raw.pair12, 1);
		pairSound[10] = soundPlayer.load(context, R.raw.pair13, 1);
		pairSound[11] = soundPlayer.load(context, R.raw.pair14, 1);
		pairSound[12] = soundPlayer.load(context, R.raw.pair15, 1);
		for(byte i=0; i<=12; i++)
			soundMap.put(""+pairSound[i], pairSound[i]);
		
		pairStraight = soundPlayer.load(context, R.raw.pairstraight, 1);
		soundMap.put(""+pairStraight, pairStraight);

//三带
		threeSound[0] = soundPlayer.load(context, R.raw.three3, 1);
		threeSound[1] = soundPlayer.load(context, R.raw.three4, 1);
		threeSound[2] = soundPlayer.load(context, R.raw.three5, 1);
		threeSound[3] = soundPlayer.load(context, R.raw.three6, 1);
		threeSound[4] = soundPlayer.load(context, R.raw.three7, 1);
		threeSound[5] = soundPlayer.load(context, R.raw.three8, 1);
		threeSound[6] = soundPlayer.load(context, R.raw.three9, 1);
		threeSound[7] = soundPlayer.load(context, R.raw.three10, 1);
		threeSound[8] = soundPlayer.load(context, R.raw.three11, 1);
		threeSound[9] = soundPlayer.load(context, R.raw.three12, 1);
		threeSound[10] = soundPlayer.load(context, R.raw.three13, 1);
		threeSound[11] = soundPlayer.load(context, R.raw.three14, 1);
		threeSound[12] = soundPlayer.load(context, R.raw.three15, 1);
		for(byte i=0; i<=12; i++)
			soundMap.put(""+threeSound[i], threeSound[i]);
		
		threeStraightSound = soundPlayer.load(context, R.raw.threestraight, 1);
		threeWithPairSound = soundPlayer.load(context, R.raw.threewithpair, 1);
		threeWithSingleSound = soundPlayer.load(context, R.raw.threewithsingle, 1);
		soundMap.put(""+threeStraightSound, threeStraightSound);
		soundMap.put(""+threeWithPairSound, threeWithPairSound);
		soundMap.put(""+threeWithSingleSound, threeWithSingleSound);
		
//炸		
		bombSound = soundPlayer.load(context, R.raw.bomb, 1);
		bombJokerSound = soundPlayer.load(context, R.raw.bombjoker, 1);
		fourWithPairSound = soundPlayer.load(context, R.raw.fourwithpair, 1);
		fourWithSingleSound = soundPlayer.load(context, R.raw.fourwithsingle, 1);
		soundMap.put(""+bombSound, bombSound);
		soundMap.put(""+bombJokerSound, bombJokerSound);
		soundMap.put(""+fourWithPairSound, fourWithPairSound);
		soundMap.put(""+fourWithSingleSound, fourWithSingleSound);
		
//顺
		straightSound = soundPlayer.load(context, R.raw.straight, 1);
		soundMap.put(""+straightSound, straightSound);
		
		
//赢Or输
		winSound = soundPlayer.load(context, R.raw.win, 1);
		loseSound = soundPlayer.load(context, R.raw.lose, 1);
		soundMap.put(""+winSound, winSound);
		soundMap.put(""+loseSound, loseSound);
		
//警告声
		remain1Warning = soundPlayer.load(context, R.raw.remain1, 1);
		remain2Warning = soundPlayer.load(context, R.raw.remain2, 1);
		soundMap.put(""+remain1Warning, remain1Warning);
		soundMap.put(""+remain2Warning, remain2Warning);
		
		// Requests a garbage collection once the bulk loading is done; the method returns true
		// either way.
		System.gc();
		
		return true;
	}

	/**
	 * Sets the master multiplier that playSound applies to every clip. The computed default lies
	 * in 0 to 1, and this setter does no clamping.
	 */
	public static void setPlayerVolumeRatio(float ratio){
		volume = ratio;
	}
	
	/**
	 * Does nothing before sounds are loaded or when given an unknown id. Both channels get
	 * volume*leftVolume, so playback is always centred; e.g. a master level of 0.5 and a
	 * leftVolume of 0.8 play at 0.4. containsValue scans every map entry on each call.
	 */
	public static void playSound(int soundId, float leftVolume, int priority, int loop, float rate){

		if(soundMap == null)
			return;
		
		if(soundMap.containsValue(soundId)&&soundPlayer != null){
			soundPlayer.play(soundId, volume*leftVolume, volume*leftVolume, priority, loop, rate);
		}
	}
	

	
	/**
	 * Pauses all active streams together, and autoResumeSound resumes them; both do nothing before
	 * the pool exists.
	 */
	public static void autoPauseSound(){
		if(soundPlayer != null)
			soundPlayer.autoPause();
	}
	
	public static void autoResumeSound(){
		if(soundPlayer != null)
			soundPlayer.autoResume();
	}
	
	//根据分数获取等级文字图片
	public static Bitmap getRank(int score){
		// Thresholds double from 1000 up to 2048000, with 500 and 0 below them, and the first
		// match from the top wins. For example, 3000 passes 2000 but not 4000 and returns
		// txtRank[4], and any negative score gets txtRank[0]. txtRank must already be filled by
		// loadResources.
		if(score >= 2048000)
			return txtRank[14];
		else if(score >= 1024000)
			return txtRank[13];
		else if(score >= 512000)
			return txtRank[12];
		else if(score >= 256000)
			return txtRank[11];
		else if(score >= 128000)
			return txtRank[10];
		else if(score >= 64000)
			return txtRank[9];
		else if(score >= 32000)
			return txtRank[8];
		else if(score >= 16000)
			return txtRank[7];
		else if(score >= 8000)
			return txtRank[6];
		else if(score >= 4000)
			return txtRank[5];
		else if(score >= 2000)
			return txtRank[4];
		else if(score >= 1000)
			return txtRank[3];
		else if(score >= 500)
			return txtRank[2];
		else if(score >= 0)
			return txtRank[1];
		else
			return txtRank[0];
	}
	

	
	/**
	 * Decodes the drawable, then returns a new bitmap scaled by scaleMatrix with filtering on; the
	 * unscaled source is not kept in any field.
	 */
	private static Bitmap decodeAndScaleBitmap(Resources resources, int resourceId){
		Bitmap sourceBitmap = BitmapFactory.decodeResource(resources, resourceId);
		return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), scaleMatrix, true);
	}
	
	/**
	 * Splits a horizontal strip into bitmaps.length equal columns and scales each one. The column
	 * width is computed as a float and truncated per slice. For example, a 100-pixel strip in 3
	 * parts gives slices at x = 0, 33 and 66, each 33 wide, so rounding never pushes a slice past
	 * the right edge.
	 */
	private static void decodeSplitAndScaleBitmap(Bitmap[] bitmaps, Resources resources, int resourceId){

		Bitmap sourceBitmap = BitmapFactory.decodeResource(resources, resourceId);
		float partialWidth = (float)sourceBitmap.getWidth()/bitmaps.length;
		
		for(int i=0; i<bitmaps.length; i++){
			bitmaps[i] = Bitmap.createBitmap(sourceBitmap, (int)(partialWidth*i), 0, (int)(partialWidth), sourceBitmap.getHeight(), scaleMatrix, true);
		}
				
	}

	
	/**
	 * Applies the same scaling to a bitmap already in memory; used for the external head image.
	 */
	private static Bitmap decodeAndScaleBitmap(Bitmap bitmap){
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
	}
	
	
	/**
	 * Every design value is multiplied by scaleRatio and truncated to int; on 1280x720 (ratio
	 * 1.5), mainBtnX becomes 540*1.5 = 810. All values are first placed on the 800x480 canvas, and
	 * only then is one adjust method applied, which assumes the unshifted values.
	 */
	private static void setCoordinates(){
		//主界面坐标
		mainLogoX = 0;
		mainLogoY = 0;
		mainLogoW = (int)(500*scaleRatio);
		mainLogoH = (int)(480*scaleRatio);
		
		mainUserX = 0;
		mainUserY = (int)(410*scaleRatio);
		mainUserW = (int)(337*scaleRatio);
		mainUserH = (int)(70*scaleRatio);
		
		mainBtnX = (int)(540*scaleRatio);
		mainBtnStartY = (int)(54*scaleRatio);
		mainBtnSettingY = (int)(154*scaleRatio);
		mainBtnHelpY = (int)(254*scaleRatio);
		mainBtnExitY = (int)(354*scaleRatio);
		mainBtnW = (int)(219*scaleRatio);
		mainBtnH = (int)(71*scaleRatio);
		
		mainBtnMoreW = (int)(87*scaleRatio);	//更多游戏按钮
		mainBtnMoreH = (int)(35*scaleRatio);
		mainBtnMoreX = (int)(10*scaleRatio);
		mainBtnMoreY = (int)(20*scaleRatio);
		mainBtnAboutY = (int)(80*scaleRatio);
		
		mainBtnUserW = (int)(55*scaleRatio);
		mainBtnUserH = (int)(32*scaleRatio);
		mainBtnUserX = (int)(65*scaleRatio);
		mainBtnUserY = (int)(430*scaleRatio);
		
		mainBtnShopX = (int)(260*scaleRatio);
		
		cardSValueOffsetX = (int)(1*scaleRatio);
		cardSValueOffsetY = (int)(3*scaleRatio);
		cardMValueOffsetX = (int)(5*scaleRatio);
		cardMValueOffsetY = (int)(5*scaleRatio);
		cardLValueOffsetX = (int)(7*scaleRatio);
		cardLValueOffsetY = (int)(7*scaleRatio);
		
		
		//游戏界面坐标
		gameBtnDealX = (int)(320*scaleRatio);
		gameBtnGoodDealX = (int)(540*scaleRatio);
		gameBtnDealW = (int)(160*scaleRatio);
		gameBtnDealH = (int)(79*scaleRatio);
		gameBtnY = (int)(255*scaleRatio);
		gameBtn0X = (int)(195*scaleRatio);
		gameBtn1X = (int)(339*scaleRatio);
		gameBtn2X = (int)(483*scaleRatio);
		gameBtn3X = (int)(627*scaleRatio);
		gameBtnW = (int)(122*scaleRatio);
		gameBtnH = (int)(60*scaleRatio);
		
		gameShopBtnW = (int)(100*scaleRatio);
		gameShopBtnH = (int)(100*scaleRatio);
		gameShopBtnX = (int)(750*scaleRatio);
		gameShopBtnY = (int)(190*scaleRatio);
		
		gameBtnPayW = (int)(105*scaleRatio);
		gameBtnPayH = (int)(50*scaleRatio);
		
		headBtnY = (int)(15*scaleRatio);
		headBtnSettingX = (int)(488*scaleRatio);
		headBtnExitX = (int)(559*scaleRatio);
		headBtnSize = (int)(55*scaleRatio);
		
		headCardY = (int)(10*scaleRatio);
		headCardX = (int)(327*scaleRatio);
		headCardXGape = (int)(49*scaleRatio);
		
		gameInfoX = (int)(310*scaleRatio);
		goodDealTimesX = (int)(730*scaleRatio);
		gameBPointY = (int)(13*scaleRatio);
		gameMTimesY = (int)(43*scaleRatio);
		
		AI2IconX = (int)(10*scaleRatio);
		AI2IconY = (int)(10*scaleRatio);
		AI1IconX = (int)(715*scaleRatio);
		AI1IconY = (int)(10*scaleRatio);
		humanIconX = (int)(10*scaleRatio);
		humanIconY = (int)(240*scaleRatio);
		
		AI2HandCardX = (int)(10*scaleRatio);
		AI1HandCardX = (int)(743*scaleRatio);
		AIHandCardY = (int)(95*scaleRatio);
		// Centers the remaining-card-count digit vertically on the small card and, for one digit,
		// horizontally. The CDX variants start one digit width left of the card's center, so a
		// two-digit count ends up centered. These lines read cardFrontS and numberCCount, so both
		// must already be decoded.
		AIHandCardCY = AIHandCardY+(cardFrontS.getHeight()-numberCCount[0].getHeight())/2;
		AI1HandCardCSX = AI1HandCardX+(cardFrontS.getWidth()-numberCCount[0].getWidth())/2;
		AI1HandCardCDX = AI1HandCardX+cardFrontS.getWidth()/2-numberCCount[0].getWidth();
		AI2HandCardCSX = AI2HandCardX+(cardFrontS.getWidth()-numberCCount[0].getWidth())/2;
		AI2HandCardCDX = AI2HandCardX+cardFrontS.getWidth()/2-numberCCount[0].getWidth();
		
		humanHandCardX = (int)(5*scaleRatio);
		humanHandCardY = (int)(335*scaleRatio);
		humanHandCardSY = (int)(315*scaleRatio);
		humanHandCardW = (int)(790*scaleRatio);
		humanHandCardXGape = 60*scaleRatio;
		
		tabCardXGape = 28*scaleRatio;
		AI2TabCardX = (int)(95*scaleRatio);
		AI1TabCardX = (int)(705*scaleRatio);
		AITabCardSLY = (int)(95*scaleRatio);
		AITabCardSL2Y = (int)(121*scaleRatio);
		AITabCardDL1Y = (int)(80*scaleRatio);
		AITabCardDL2Y = (int)(106*scaleRatio);
		AITabCardW = (int)(300*scaleRatio);
		// The count is one card's full width plus one more card per tabCardXGape step. At ratio 1
		// with a card 80 pixels wide, (300-80)/28+1 = 8.86, which truncates to 8 cards.
		AITabCardSLC = (int)((AITabCardW-cardFrontM.getWidth())/tabCardXGape+1);
		
		humanTabCardX = (int)(95*scaleRatio);
		humanTabCardY = (int)(205*scaleRatio);
		humanTabCardW = (int)(610*scaleRatio);
		
		smallPopWinW = (int)(520*scaleRatio);
		smallPopWinH = (int)(280*scaleRatio);
		largePopWinW = (int)(680*scaleRatio);
		largePopWinH = (int)(355*scaleRatio);
		popWinSpanX = (int)(40*scaleRatio);
		popWinSpanY = (int)(30*scaleRatio);
		
		btnCloseW = (int)(72*scaleRatio);
		btnCloseH = (int)(60*scaleRatio);
		btnCloseSpan = (int)(15*scaleRatio);
		
		txtRankSpan = (int)(30*scaleRatio);	//文字span
		txtHelpW = (int)(680*scaleRatio);
		txtHelpH = (int)(355*scaleRatio);
		
		txtExitWarningW = (int)(326*scaleRatio);
		txtExitWarningH = (int)(65*scaleRatio);
		
		txtGiftDescW = (int)(480*scaleRatio);
		txtGiftDescH = (int)(150*scaleRatio);
		
		txtUserAgreementW = (int)(134*scaleRatio);
		txtUserAgreementH = (int)(38*scaleRatio);
		txtUserPrivacyW = (int)(134*scaleRatio);
		txtUserPrivacyH = (int)(38*scaleRatio);
		
		txtPayDescW = (int)(545*scaleRatio);
		txtPayDescH = (int)(165*scaleRatio);
		txtPay2X = (int)(100*scaleRatio);
		txtPay2Y = (int)(125*scaleRatio);
		txtPay3X = (int)(325*scaleRatio);
		txtPay3Y = (int)(125*scaleRatio);
		txtPay6X = (int)(100*scaleRatio);
		txtPay6Y = (int)(276*scaleRatio);
		txtPay7X = (int)(325*scaleRatio);
		txtPay7Y = (int)(276*scaleRatio);
		txtPay10X = (int)(570*scaleRatio);
		txtPay10Y = (int)(276*scaleRatio);
		
		txtShareToW = (int)(150*scaleRatio);
		txtShareToH = (int)(60*scaleRatio);
		imgShareWXW = (int)(90*scaleRatio);
		imgShareWXH = (int)(90*scaleRatio);
		txtShareWXSessionW = (int)(100*scaleRatio);
		txtShareWXSessionH = (int)(30*scaleRatio);
		
		txtSettingItemsW = (int)(220*scaleRatio);
		txtSettingItemsH = (int)(180*scaleRatio);
		txtSettingItemsValueW = (int)(380*scaleRatio);
		txtSettingItemsValueH = (int)(180*scaleRatio);
		checkBoxGapX = (int)(140*scaleRatio);
		checkBoxGapY = (int)(63*scaleRatio);
		checkBoxSize = (int)(52*scaleRatio);
		
		btnLevelW = (int)(183*scaleRatio);
		btnLevelH = (int)(71*scaleRatio);
		
		txtSize = (int)(25*scaleRatio);
		txtIconGape = (int)(5*scaleRatio);
		/**检测宽高比例是否符合比例，否则进行调整**/
		if(screenRatio >= OPTIMAL_RATIO)
			adjustCoordinatesX();
		else
			adjustCoordinatesY();
	}
	
	//宽屏：把横向多出的空间分配给各元素
	private static void adjustCoordinatesX(){
		// Leftover width beyond the scaled canvas, e.g. 1280 - 1200 = 80 on 1280x720. Elements
		// centered on the canvas shift by half of it, right-anchored ones by all of it, and
		// left-anchored ones stay put.
		int scaledWidth = (int)(OPTIMAL_WIDTH*scaleRatio);
		int remainderWidth = screenWidth-scaledWidth;
		int temp;
		
		//logo
		temp = (int)(remainderWidth*0.625f);
		mainLogoX += (temp/2);
		//主按钮
		mainBtnX += (temp+(remainderWidth-temp)/2);
		//游戏信息
		gameInfoX += remainderWidth/2;
		//底牌
		headCardX += remainderWidth/2;
		//设置退出
		headBtnSettingX += remainderWidth/2;
		headBtnExitX += remainderWidth/2;
		//右AI图标位置
		AI1IconX += remainderWidth;
		//右上AI手牌
		AI1HandCardX += remainderWidth;
		AI1HandCardCSX += remainderWidth;
		AI1HandCardCDX += remainderWidth;
		//右AI牌桌
		AI1TabCardX += remainderWidth;
		//游戏按钮
		gameBtnDealX += remainderWidth/2;
		gameBtn0X += remainderWidth/2;
		gameBtn1X += remainderWidth/2;
		gameBtn2X += remainderWidth/2;
		gameBtn3X += remainderWidth/2;
		//AI牌桌
		AITabCardW += (remainderWidth/2);	//此种类型AI牌桌拉伸到一半
		AITabCardSLC = (int)((AITabCardW-cardFrontM.getWidth())/tabCardXGape+1);
		//人手牌
		humanHandCardW += remainderWidth;
		//自己牌
		humanTabCardW += remainderWidth;
		//大弹窗
		largePopWinW += remainderWidth;
		smallPopWinW += remainderWidth/2;
	}

	//长屏：把纵向多出的空间分配给各元素
	private static void adjustCoordinatesY(){
		// Spare height below the scaled canvas. A 1280x800 screen scales by 1.6, so the canvas is
		// 768 high and 32 pixels are left. Main-menu items move down by half (16) to stay
		// centered, while the human player's area and the game buttons move by the whole amount to
		// stay at the bottom.
		int scaledHeight = (int)(OPTIMAL_HEIGHT*scaleRatio);
		int remainderHeight = screenHeight-scaledHeight;
		
		//logo
		mainLogoY += remainderHeight/2;
		//主界面按钮
		mainBtnStartY += remainderHeight/2;
		mainBtnSettingY += remainderHeight/2;
		mainBtnHelpY += remainderHeight/2;
		mainBtnExitY += remainderHeight/2;
		//底部人牌
		humanIconY += remainderHeight;
		humanTabCardY += remainderHeight;
		humanHandCardY += remainderHeight;
		humanHandCardSY += remainderHeight;
		
		gameBtnY += remainderHeight;
		
		//弹窗
		largePopWinH += remainderHeight;
		smallPopWinH += remainderHeight/2;
	}
	
	/**
	 * Stores the screen size and chooses one uniform factor: wide screens (ratio of at least
	 * 1.666) use height/480, and others use width/800. For example, 1280x720 has ratio 1.78 and
	 * factor 1.5, and 1280x800 has ratio 1.6 and factor 1.6. In each case one axis is filled and
	 * the other normally has spare room.
	 */
	private static void initScaleMatrix(int screenWidth, int screenHeight){
		GameR.screenWidth = screenWidth;
		GameR.screenHeight = screenHeight;
		
		screenRatio = (float)screenWidth/(float)screenHeight;
		if(screenRatio >= OPTIMAL_RATIO)	//宽屏，跟随高度比例，两侧留出空白
			scaleRatio = (float)screenHeight/(float)OPTIMAL_HEIGHT;
		else								//长屏，跟随宽度比例，上下留出空白
			scaleRatio = (float)screenWidth/(float)OPTIMAL_WIDTH;
		
		// A fresh matrix is built each time, scaled equally on both axes so images keep their
		// proportions.
		scaleMatrix = new Matrix();
		Log.e(TAG, "scaleMatrix postScale,比例变化了, scaleRatio = " + scaleRatio+"");
		scaleMatrix.postScale(scaleRatio, scaleRatio);
	}
	
	/** 根据AI难度等级获取基础分值 **/
	public static int getAILevelScore(int mTimes){
		switch(mTimes){
			case 640:
				return 64000;
			case 320:
				return 32000;
			case 160:
				return 16000;
			case 80:
				return 8000;
			case 40:
				return 4000;
			case 20:
				return 2000;
			case 10:
				return 500;
			case 1280:
				return 128000;
		}
		return 250;
	}
	
	/** 
	 * 根据分数获取难度最高等级
	 * 难度等级在增加时，也需要相应增加此处数据 
	 * **/
	public static int getMaxLevelMTimes(int score){
		// Returns the highest multiplier unlocked by a score, using the first matching threshold
		// from the top; e.g. 20000 passes 16000 and returns 80. The results step through 5, 10,
		// 20, 40, 80, 160, 320, 640 and 1280, each of which getAILevelScore lists except 5.
		if(score >= 2048000)
			return 1280;
		else if(score >= 512000)
			return 640;
		else if(score >= 128000)
			return 320;
		else if(score >= 64000)
			return 160;
		else if(score >= 16000)
			return 80;
		else if(score >= 4000)
			return 40;
		else if(score >= 2000)
			return 20;
		else if(score >= 500)
			return 10;
		else
			return 5;
	}
	
	/** 
	 * 根据分数获取最高可以通关等级 
	 * 难度等级在增加时，也需要相应增加此处数据 
	 * **/
	public static int getMaxRankLevels(int score){
		// Returns 0 to 5 from score thresholds; e.g. exactly 5000 gives 2 and 4999 gives 1. These
		// cut points differ from those in getRank and getMaxLevelMTimes.
		if(score >= 512000)
			return 5;
		else if(score >= 128000)
			return 4;
		else if(score >= 16000)
			return 3;
		else if(score >= 5000)
			return 2;
		else if(score >= 2000)
			return 1;
		else
			return 0;
	}

	
}
