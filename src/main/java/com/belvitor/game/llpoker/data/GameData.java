package com.belvitor.game.llpoker.data;

/**
 * 游戏界面数据：Game写入，ActivityPoker与ViewGame读取。
 * Counts use -1 (UN_INITIATED) for "not yet" and 0 for a pass. Seat indexes are 0 human, 1 AI1,
 * 2 AI2. A hand or a table row holds at most 20 cards.
 */
public final class GameData {

	public static final int MAX_CARDS = 20;

	public byte gameStatus = -1;
	public byte tokenOwnerID = -1;
	public byte landLordID = -1;

	public int bPoint;
	public int mTimes;
	public int goodDealTimes;

	public int hScore;
	public int AI1Score;
	public int AI2Score;

	//各方叫分，bid[0]:human, bid[1]:ai1, bid[2]:ai2
	public byte[] bid = {-1, -1, -1};
	//三张底牌（rawValue）
	public byte[] headCard = new byte[3];

	//人手牌（rawValue）及选中状态
	public byte[] hHandCard = new byte[MAX_CARDS];
	public boolean[] hHandCardStatus = new boolean[MAX_CARDS];
	public byte hHandCardC;
	public byte AI1HandCardC;
	public byte AI2HandCardC;

	//发牌动画进度：已发出的张数
	public byte dealingProgress;

	//手势选中范围（下标），-1为无
	public byte reverseFrom = -1;
	public byte reverseTo = -1;

	//各方桌面牌（rawValue）
	public byte[] hTabCard = new byte[MAX_CARDS];
	public byte[] AI1TabCard = new byte[MAX_CARDS];
	public byte[] AI2TabCard = new byte[MAX_CARDS];
	public byte hTabCardC = -1;
	public byte AI1TabCardC = -1;
	public byte AI2TabCardC = -1;

	public boolean unableToFollow;
	public boolean cardInvalid;
}
