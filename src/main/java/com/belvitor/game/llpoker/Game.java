/*
 * Runs one hand of a three-seat bidding card game between a human and two AI players, and copies
 * every state change into the shared GameData that the UI reads. The caller drives it step by
 * step. newGame deals, and dealCards is called until it returns the first bidder. The bid*Turn
 * methods then run in seat order until one reports that bidding has closed, and
 * biddingToPlayingSetGD starts play. The play methods and playTurnDoneSetGD alternate until one
 * reports the hand over, then playingToFinishedSetGD reveals the AI hands and finishedToSettle
 * scores the hand. Seats are fixed as 0 human, 1 AI1, 2 AI2, and the arrays bid and cardOnTable
 * are indexed by those ids.
 */
package com.belvitor.game.llpoker;

import android.os.Message;
import android.util.Log;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameMsg;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.pattern.Card;
import com.belvitor.game.llpoker.pattern.PEmpty;
import com.belvitor.game.llpoker.pattern.PFourOfAKind;
import com.belvitor.game.llpoker.pattern.PPair;
import com.belvitor.game.llpoker.pattern.PSingle;
import com.belvitor.game.llpoker.pattern.PStraight;
import com.belvitor.game.llpoker.pattern.PThreeOfAKind;
import com.belvitor.game.llpoker.pattern.Pattern;
import com.belvitor.game.llpoker.util.PlayerAI;
import com.belvitor.game.llpoker.util.PlayerHuman;

import java.util.ArrayList;

/**
 * 游戏类<br>
 * <li>处理一局游戏的数据与流程，并把结果同步到GameData
 * <li>一局游戏的先后顺序为：开局（newGame）--发牌（dealCards）--发牌到叫地主（dealingToBiddingSetGD）--三人依次叫分
 *     （bidAI1Turn，bidAI2Turn，bidHumanTurn）--叫分结束确定地主（bidDoneSetLandlord）--叫地主到出牌（biddingToPlayingSetGD）--
 *     依次出牌（playAI1Turn，playAI2Turn，playHumanAttempt）--结束本轮出牌（playTurnDoneSetGD）--出牌结束（playingToFinishedSetGD）--结算（finishedToSettle）。
 */
public final class Game {
// constant
	
	public final static byte DEAL_TYPE_NORMAL = 0;
	/**
	 * Deal modes read by newGame; any value other than BOMB or GOOD falls through to the normal
	 * shuffle.
	 */
	public final static byte DEAL_TYPE_BOMB = 1;
	public final static byte DEAL_TYPE_GOOD = 2;

	/**
	 * The same -1 value is also used as UN_INITIATED.
	 */
	public final static byte STATUS_INITIAL = -1;
	public final static byte STATUS_DEALING = 0;
	public final static byte STATUS_BIDDING = 1;
	public final static byte STATUS_PLAYING = 2;
	public final static byte STATUS_FINISHED = 3;
	
	/**
	 * During play the turn passes AI1, AI2, human, then back to AI1.
	 */
	public final static byte HUMAN_ID = 0;
	public final static byte AI1_ID = 1;
	public final static byte AI2_ID = 2;
	
	
	
	/**
	 * 未初始化或初始化错误
	 */
	public final static byte UN_INITIATED = -1;
	

//data block	
	public PlayerAI AI1;
	public PlayerAI AI2;
	public PlayerHuman human;
	
	/**
	 * mBaseTimes is the multiplier each hand starts with; mCurrentTimes is reset to it in newGame,
	 * doubled for every bomb played, and used in settlement.
	 */
	private int mBaseTimes;
	private int mCurrentTimes;

	//各方叫分，bid[0]:human, bid[1]:ai1, bid[2]:ai2
	private byte[]bid;
	

	/**
	 * Internal phase. The dealing phase is written only to gData.gameStatus, and PLAYING is set
	 * here before gData hears of it in biddingToPlayingSetGD.
	 */
	private byte gameStatus;
	

	/**
     * 本局第一个叫地主的人，开局时取上局赢家
     */
	private byte firstBidderId;//0:human, 1:ai1,ai2分别依次按顺时针排列[1],[2]
	
	/**
     * 本局赢家,出牌结束后确定。
     */
	private byte winnerID = (byte)(GameR.random.nextInt(3));//0:human, 1:ai1,ai2分别依次按顺时针排列[1],[2]
	
	
	/**
     * 抢到地主的抢分数
     */
	private int bPoints;
	
	
	
	/**
     * 地主的id（在抢地主结束后确定）
     */
	private byte landLordID;
	
	/**
     * 当前轮最大牌的手的id，初始值为叫完分后，地主id值。
     * 只有轮到maxOwnerID本人时才能自由出牌。
     */
	private byte maxOwnerID;
	/**
     * 轮到的手的id（在抢地主结束后确定一次，后面只有变化，没有初始化）
     */
	private byte tokenOwnerID;
	/**
	 * 三张底
	 */
	private Card[] headCard;
	
	//各方桌面出牌
	private Pattern[] cardOnTable;
	
	/**
	 * 是否无牌可跟
	 */
	private boolean unable;
	/**
	 * 选中牌非法（非提示）
	 */
	private boolean invalid;
	
		
//constructor
	public Game(int times, int HPoint, int AI1Point, int AI2Point, GameData gData){
		// gData must be assigned and the three players created before loadInitialGD, which copies
		// their scores into gData.
		this.gData = gData;
		mBaseTimes = times;
		mCurrentTimes = mBaseTimes;
		invalid = false;
		unable = false;
		AI1 = new PlayerAI((byte)0,AI1_ID,AI1Point);
		AI2 = new PlayerAI((byte)0,AI2_ID,AI2Point);
		human = new PlayerHuman((byte)1,HUMAN_ID,HPoint);
		
		// Each entry is -1 for not yet bid, 0 for a pass, or a recorded bid of 1 to 3.
		bid = new byte[3];
		
		headCard = new Card[3];
		
		cardOnTable = new Pattern[3];
		
		// Holds the 54 raw card values, which the deal routines arrange and newGame then splits
		// among the seats.
		cardArray = new byte[54];
		loadInitialGD();
	}
	
//setter/getter
	public void setMBaseTimes(int times, int totGTimes)
	{
		// Changing the base multiplier also resets both AI scores to the level score for that
		// multiplier and pushes it all into gData; the human score is left as is.
		mBaseTimes = times;
		mCurrentTimes = mBaseTimes;
		AI1.setScore(GameR.getAILevelScore(mBaseTimes));
		AI2.setScore(AI1.getScore());
		gData.mTimes = mBaseTimes;
		gData.AI1Score = AI1.getScore();
		gData.AI2Score = AI2.getScore();
		gData.goodDealTimes = totGTimes;
	}
	
//methods

	/**
	 * 开始新牌，按发牌方式发牌，重置各方状态并初始化gData
	 */
	public void newGame(byte dealType)
	{
		//change turn
		firstBidderId = winnerID;

		//game init
		gameStatus = STATUS_INITIAL;
		// The multiplier and bid points start fresh each hand. firstBidderId has just been copied
		// from the previous winner, which on the first hand is the random seat drawn when winnerID
		// was initialised.
		mCurrentTimes = mBaseTimes;
		bPoints = 0;
		
		maxOwnerID = UN_INITIATED;
		landLordID = UN_INITIATED;
		tokenOwnerID = UN_INITIATED;
		// -1 marks every seat as not yet bid, so any bid of 0 or more exceeds an unbid seat in the
		// AI comparisons.
		bid[3-1]=bid[2-1] = bid[1-1]= UN_INITIATED;
		// Null slots are shown as -1 (nothing on the table) when copied to gData.
		cardOnTable[3-1] = cardOnTable[2-1] = cardOnTable[1-1] = null;

		// The default branch is listed first but still catches DEAL_TYPE_NORMAL and any unknown
		// type.
		switch(dealType){
			default:
				dealNormal();
				break;
			case DEAL_TYPE_BOMB:
				cheatDealBomb();
				break;
			case DEAL_TYPE_GOOD:
				cheatDealGood();
				break;
		}
		
			
		//deal cards
		human.clearRole();
		// The index pairs mark blocks of 17 cards: 0–16 for the human, 17–33 for AI1 and 34–50 for
		// AI2, leaving 51–53 as the three bottom cards.
		human.newGame(cardArray, 0, 16);
		AI1.clearRole();
		AI1.newGame(cardArray, 17, 33);
		AI2.clearRole();
		AI2.newGame(cardArray, 34, 50);
		headCard[0] = new Card(cardArray[51]);
		headCard[1] = new Card(cardArray[52]);
		headCard[2] = new Card(cardArray[53]);
		
		invalid = false;
		unable = false;
		//set gameData
		loadInitialGD();
		initialToDealingSetGD();
	}
	
	/**
	 * 打乱cardArray中[startIndex, endIndex)范围内的元素
	 */
	private void cardArrayShuffle(int startIndex, int endIndex){
		byte j;
		byte temp;
		// Each position in the range is swapped with one drawn from anywhere in the range. For
		// example, range [17,54) has size 37 and j runs from 17 to 53. Byte indexes suffice
		// because the bounds never exceed 54.
		byte size = (byte)(endIndex - startIndex);
		for(byte i=(byte)startIndex;i<endIndex;++i){
			j = (byte)(GameR.random.nextInt(size) + startIndex);
			temp = cardArray[j];
			cardArray[j] = cardArray[i];
			cardArray[i] = temp;
		}
	}

	/**
	 * 普通发牌（自动）
	 *
	 */
	private void dealNormal(){
		//deal new cards
		for(byte i=0;i<54;++i){
			// Fills the deck with raw values 0 to 53 in order, then shuffles all of it.
			cardArray[i] = i;
		   }
		cardArrayShuffle(0,54);		
	}
	
	/**
	 * 作弊发牌后期处理：先按发牌字典放入指定牌，再补上剩余牌，最后打乱补上的部分。
	 * @param targetCard 发牌字典，下标为牌的点数（3~17），值为需要的张数
	 * @param remainCard 各张牌是否仍可用（非0为可用）
	 */
	private void cheatDealFinal(byte[]targetCard, byte[]remainCard){
		//重新补全剩余牌
		byte rVal, i, j, sub;
		// i is the next free slot in cardArray.
		i = 0;
		for(byte n=3;n<18;++n){
			for(j=1;j<=targetCard[n];++j){
				// Picks a card of rank n with any suit still marked available, or -1 if none
				// remains. The card is then marked used so the fill loop below skips it.
				rVal = Card.getRawValueRandomSuit(n, remainCard);
				if(-1 != rVal){
					cardArray[i] = rVal;
					remainCard[rVal] = 0;
					++i;
				}else{
					Log.e("cheatDealError", "in cheatDealFinal");
					dealNormal();
				}
			}
		}
		// sub counts the requested cards. They stay unshuffled at the front of cardArray and so
		// fall in the human's block 0–16; the largest request, two 7-card straights or 14 cards,
		// still fits.
		sub = i;
		//将剩余牌按顺序填入剩余位置
		for(byte n=0;n<54;++n){
			if(remainCard[n] !=0 ){
				cardArray[i] = n;
				++i;
			}
		}
		// Both loops together should place exactly 54 cards; any other count is logged and a
		// normal deal is made.
		if(!(i== 54)){
			//数组越界
			Log.e("cheatDealError", "in cheatDealFinal");
			dealNormal();
		}
		cardArrayShuffle(sub,54);
	}
	
	/**
	 * 作弊发牌--出现两到三个炸弹
	 *
	 */
	private void cheatDealBomb(){
		//重新发牌
		byte[] targetCard = new byte[18];
		// One flag per raw value; 1 means the card is still available.
		byte[] remainCard = new byte[54];
		byte rVal, i, bCount;
		for(i=0;i<54;++i){
			remainCard[i] = 1;
		}

		for(i=0;i<18;++i)
			targetCard[i] = 0;

		//炸弹生成（两到三个，可以是王炸）
		bCount = (byte)(GameR.random.nextInt(2)+2);
		for(i=0;i<bCount;++i){
			do{
				// Draws ranks 3 to 17 and redraws any rank already requested, so no bomb repeats.
				// Drawing 16 or 17 requests one of each joker as the joker bomb, after which
				// neither can be drawn again. Example: drawing 9, 17 and 5 requests four 9s, four
				// 5s and both jokers, 10 cards.
				rVal = (byte)(GameR.random.nextInt(15)+3);
			}while(0 != targetCard[rVal]);
			if(rVal>=16){
				targetCard[16] = targetCard[17] = 1;
			}else{
				targetCard[rVal] = 4;
			}
		}
		
		cheatDealFinal(targetCard, remainCard);
	}
	
	/**
	 * 作弊发牌--随机选择以下好牌型其中一种
	 * 		1：出现三到四个三张
	 * 		2：出现两个5~7张的顺子
	 * 		3：出现两组飞机（两个相邻点数的三张）
	 *
	 */
	private void cheatDealGood(){
		//重新发牌
		byte[] targetCard = new byte[18];
		byte[] remainCard = new byte[54];
		byte rVal, i, rHand;
		short halfJ;
		for(i=0;i<54;++i)
			remainCard[i] = 1;
		for(i=0;i<18;++i)
			targetCard[i] = 0;
		switch(GameR.random.nextInt(3))
		{
			case 0:
				//重新设置发牌字典--1：三张
				halfJ = (short)(GameR.random.nextInt(2)+3);
				while(halfJ>0)
				{
					do{
						rVal = (byte)(GameR.random.nextInt(13)+3);
					}while(0 != targetCard[rVal]);
					targetCard[rVal] = 3;
					--halfJ;
				}
				break;
			case 1:
				//重新设置发牌字典--2：多顺
				halfJ = 2;
				while(halfJ>0)
				{
					rHand = (byte)(GameR.random.nextInt(3)+5);//5~7顺，先取长度在取值
					// The start is chosen so the straight tops out at rank 14. For length 5 the
					// start is 3 to 10 (10+4=14), and for length 7 it is 3 to 8. Incrementing lets
					// the two straights overlap, giving at most two cards of a rank.
					rVal = (byte)(GameR.random.nextInt(14-rHand+1-3+1)+3);
					while(rHand > 0)
					{
						++targetCard[rVal];
						++rVal;
						--rHand;
					}
					--halfJ;
				}
				break;
			case 2:
				//重新设置发牌字典--3：两组飞机
				halfJ = 2;
				while(halfJ>0)
				{
					boolean placed = false;
					while(!placed)
					{
						// The start is 3 to 13, so the pair of ranks ends at 14 at most. A
						// placement is accepted only when both ranks hold at most one requested
						// card, so adding three never exceeds four. Two planes make 12 cards.
						rVal = (byte)(GameR.random.nextInt(11)+3);
						rHand = 0;//相邻两个点数中可放入三张的个数
						for(byte j=0;j<2;++j){
							if(targetCard[rVal+j] <= 1)
								++rHand;
						}
						if(rHand == 2){
							for(byte j=0;j<2;++j)
								targetCard[rVal+j] += 3;
							placed = true;
						}
					}
					--halfJ;
				}
				break;
		}
		cheatDealFinal(targetCard,remainCard);
	}
	/**
	 * 新游戏开始，把游戏及人、AI1、AI2的初始数据更新到gData
	 */
	private void loadInitialGD()
	{	
		// Resets gData to the state before dealing, with the players' current scores.
		gData.gameStatus = STATUS_INITIAL;
		gData.mTimes = mBaseTimes;
		gData.bPoint = 0;
		gData.hScore = human.getScore();
		gData.AI1Score = AI1.getScore();
		gData.AI2Score = AI2.getScore();
		
		gData.reverseTo = gData.reverseFrom = UN_INITIATED;
	}
	
	/**
	 * 游戏初始切换到发牌
	 */
	private void initialToDealingSetGD(){
		gData.gameStatus = STATUS_DEALING;
		gData.tokenOwnerID = firstBidderId;
		// The bids are still -1 at this point.
		gData.bid[1] = bid[1];
		gData.bid[2] = bid[2];
		gData.bid[0] = bid[0];
		gData.hTabCardC = gData.AI1TabCardC = gData.AI2TabCardC = UN_INITIATED;
		gData.headCard[0] = headCard[0].getRawValue();
		gData.headCard[1] = headCard[1].getRawValue();
		gData.headCard[2] = headCard[2].getRawValue();
		ArrayList<Card> temp = human.getCardList();
		byte i;
		for(i=0;i<temp.size();++i){
			gData.hHandCard[i] = temp.get(i).getRawValue();
			gData.hHandCardStatus[i] = false;
		}
		// Every seat holds the same count after dealing, so the human's 17 serves for all three.
		gData.AI1HandCardC = gData.AI2HandCardC = gData.hHandCardC = (byte)temp.size();
		gData.dealingProgress = 0;
	}
	
	/**
	 * 推进一步发牌进度
	 * @return 发牌未完成时返回UN_INITIATED，发牌完毕后返回第一个叫地主的人
	 */
	public byte dealCards(){
		// Each call reveals one more card. With 17 cards, 17 calls return -1 and the 18th and any
		// later call return the first bidder.
		if(gData.dealingProgress < gData.hHandCardC)//发牌中
		{
			++gData.dealingProgress;
			return UN_INITIATED;
		}else{
			//发牌完毕-进入抢地主阶段
			return firstBidderId;
		}
	}
	
	/**
	 * 切换到抢地主阶段
	 */
	public void dealingToBiddingSetGD(){
		gData.gameStatus = STATUS_BIDDING;
		gameStatus = STATUS_BIDDING;
		
	}
	
	/**
	 * AI1抢地主
	 * @return Message
	 * what			| arg1																	| arg2
	 * -------------|-----------------------------------------------------------------------|-----------------
	 * 10（叫分）	| 11：无人叫分，12：叫分结束并已确定地主，13：轮到AI2叫分				|0:human,1:ai1,2:ai2
	 */
	public Message bidAI1Turn(){
		Message msg = new Message();
		msg.what = GameMsg.MSG_BIDDING;
		msg.arg2 = AI1_ID;
		byte bPoint;
		bPoint = AI1.bid();
		// AI1's bid stands only if it beats both other seats; otherwise it is recorded as a pass.
		// Example: the human bid 2 and AI1 bids 2, so 0 is stored. Unbid seats hold -1 and never
		// block.
		if(bPoint > bid[0] && bPoint>bid[2])
			bid[1] = bPoint;
		else
			bid[1] = 0;
		// Bidding closes on a bid of 3, or when AI1 is the third bidder, which happens when AI2
		// opened (order AI2, human, AI1).
		if(bPoint == 3 || firstBidderId == 2)//firstBidderId==2时AI1是本轮最后一个叫分的
		{
		//检查硬数据
			if(!(bid[0]==0 && bid[1]==0 && bid[2]==0)){
				msg.arg1 = GameMsg.MSG_BID_DONE_STATUS_CHANGING;
				bidDoneSetLandlord();
			}else{
				msg.arg1 = GameMsg.MSG_BID_DONE_FAIL;
			}	
		}else{
			msg.arg1 = GameMsg.MSG_BID_AI1_DONE;
		}
		return msg;
	}
	

	/**
	 * AI2抢地主
	 * @return Message
	 * what				| arg1													| arg2
	 * -------------	|-------------------------------------------------------|--------------
	 * 10（叫分）		| 11：无人叫分，12：叫分结束，14：轮到human叫分			|0:human,1:ai1,2:ai2
	 */
	public Message bidAI2Turn(){
		Message msg = new Message();
		msg.what = GameMsg.MSG_BIDDING;
		msg.arg2 = AI2_ID;
		byte bPoint;
		bPoint = AI2.bid();
		if(bPoint > bid[0] && bPoint>bid[1])
			bid[2] = bPoint;
		else
			bid[2] = 0;
		// AI2 bids third when the human opened (order human, AI1, AI2).
		if(bPoint == 3 || firstBidderId == 0)
		{
		//检查硬数据
			if(!(bid[0]==0 && bid[1]==0 && bid[2]==0)){
				msg.arg1 = GameMsg.MSG_BID_DONE_STATUS_CHANGING;
				bidDoneSetLandlord();
			}else{
				msg.arg1 = GameMsg.MSG_BID_DONE_FAIL;
			}	
		}else{
			msg.arg1 = GameMsg.MSG_BID_AI2_DONE;
		}
		return msg;
	}
	
	/**
	 * 在人抢地主回合可调用，获得当前可以抢的最小的分数
	 * @return 可叫的最小分数
	 */
	public byte bidHumanTurnGetMinBidValue(){
		// Only the AI bids are compared here, since this is called on the human's own turn.
		byte minValue = (byte)((bid[1]>bid[2])?bid[1]:bid[2]);
		if(minValue >= 3)
		{
			// A highest AI bid of 3 would already have closed the bidding, so reaching this point
			// with 3 ends the process.
			Log.e(TAG, "in bidHumanTurnGetMinBidValue minValue = "+(minValue+1));
			System.exit(-1);
		}
		// -1 (neither AI has bid) gives 1, and otherwise the result is one above the highest. For
		// example, AI bids 0 and 2 give 3, and two passes give 1.
		minValue = (byte)((minValue != -1)?(minValue+1):1);
		return minValue;
	}
	
	/**
	 * Human抢地主
	 * @param bidValue 用户选择的分数（0代表过）
	 * @return Message
	 * what				| arg1													| arg2
	 * -------------	|-------------------------------------------------------|--------------
	 * 10（叫分）		| 11：无人叫分，12：叫分结束，15：轮到AI1叫分			|0:human,1:ai1,2:ai2
	 */
	public Message bidHumanTurn(byte bidValue){
		Message msg = new Message();
		msg.what = GameMsg.MSG_BIDDING;
		msg.arg2 = HUMAN_ID;
		// The human's value is stored without comparison, so the caller is expected to offer
		// either 0 or at least bidHumanTurnGetMinBidValue.
		bid[0] = bidValue;
		// The human bids third when AI1 opened (order AI1, AI2, human).
		if(bidValue == 3 || firstBidderId == 1)
		{		
			//检查硬数据
			if(!(bid[0]==0 && bid[1]==0 && bid[2]==0)){
				msg.arg1 = GameMsg.MSG_BID_DONE_STATUS_CHANGING;
				bidDoneSetLandlord();
			}else{
				msg.arg1 = GameMsg.MSG_BID_DONE_FAIL;
			}	
		}else
		{
			msg.arg1 = GameMsg.MSG_BID_HUMAN_DONE;
		}
		return msg;
	}
	
	/**
	 * 决定地主角色：叫分最高者为地主，设置maxOwnerID、tokenOwnerID、地主底牌及各方角色
	 */
	private void bidDoneSetLandlord(){
		// Picks the seat with the highest bid. Example: bids {1, 0, 3} give bid[0] > bid[1] but
		// not bid[0] > bid[2], so the owner is 2.
		int owner = UN_INITIATED;
		if(bid[0]>bid[1]){
			if(bid[0]>bid[2])
				owner = 0;
			else
				owner = 2;
		}else{
			if(bid[1]>bid[2])
				owner = 1;
			else
				owner = 2;
		}
		//game set LL and bid point值
		gameStatus = STATUS_PLAYING;
		bPoints = bid[owner];
		// The landlord leads; a seat whose id equals maxOwnerID when its turn comes plays freely.
		maxOwnerID = tokenOwnerID = landLordID =(byte)owner;

		//地主拿底牌，其余两方为农民
		switch(owner){
		case 0:
			// Only in the human case does the own slot get an empty pattern, so
			// cardOnTable[maxOwnerID] is non-null when the human leads the first trick.
			cardOnTable[0] = new PEmpty();
			human.addLandlordCards(headCard);
			human.setLandlord();
			AI1.setPeasant();
			AI2.setPeasant();
			break;
		case 1:
			AI1.addLandlordCards(headCard);
			AI1.setLandlord();
			AI2.setPeasant();
			human.setPeasant();
			break;
		case 2:
			AI2.addLandlordCards(headCard);
			AI2.setLandlord();
			AI1.setPeasant();
			human.setPeasant();
			break;
		}	
	}
	
	/**
	 * 每次叫分回合后调用，把该方叫分同步到gData
	 * @param p 叫分者id
	 */
	public void bidTurnDoneSetGD(byte p){
		gData.bid[p] = bid[p];
	}
		
	/**
	 * 抢完地主后，从叫分阶段切换到出牌阶段，同步gData
	 * @return 地主人的id（0,1,2）
	 */
	public byte biddingToPlayingSetGD(){
		gData.landLordID = landLordID;
		gData.tokenOwnerID = tokenOwnerID;
		gData.bPoint = bPoints;
		gData.hTabCardC = gData.AI2TabCardC = gData.AI1TabCardC = UN_INITIATED;
		gData.unableToFollow = unable;
		gData.cardInvalid = invalid;
		gData.AI1HandCardC = (byte)AI1.getCardList().size();
		gData.AI2HandCardC = (byte)AI2.getCardList().size();
		gData.hHandCardC = (byte)human.getCardList().size();
		// Only the human's hand is synced card by card, so when the human becomes landlord the
		// three added bottom cards must be copied; for the AIs only the counts are needed.
		if(gData.landLordID == HUMAN_ID){
			ArrayList<Card> temp = human.getCardList();
			byte i;
			for(i=0;i<temp.size();++i){
				gData.hHandCard[i] = temp.get(i).getRawValue();
				gData.hHandCardStatus[i] = temp.get(i).isSelected();
			}
			gData.reverseTo = gData.reverseFrom = UN_INITIATED;
		}
		gData.gameStatus = gameStatus;
		return landLordID;
	}
	
	/**
	 * AI1出牌
	 * @return Message
	 * what				| arg1										| arg2
	 * -------------	|-------------------------------------------|--------------
	 * 20（出牌）		| 21：出牌结束，22：轮到AI2出牌				|0:human,1:ai1,2:ai2
	 */
	public Message playAI1Turn(){
		Message msg = new Message();
		msg.what = GameMsg.MSG_PLAYING;
		msg.arg2 = AI1_ID;
		Pattern p;
		// AI1 leads when it owns the highest play, which happens at the opening lead or after both
		// others passed back to it.
		if(maxOwnerID == AI1_ID){	
			p = AI1.AIInitiate(AI2, human);
		}else{
			// Otherwise AI1 follows the pattern in the slot of the current max owner.
			p = AI1.AIFollow(AI2,human, cardOnTable[maxOwnerID],maxOwnerID);
		}
		
		cardOnTable[1] = p;
		// Each bomb doubles the multiplier, so a base of 1 with two bombs gives 4.
		if(p.bomb()){
			mCurrentTimes*=2;
		}
		if(maxOwnerID != AI1_ID)
			p.initSoundID(AI1.getRemainCount(),false);
		else
			p.initSoundID(AI1.getRemainCount(), true);
		// A pass (an empty pattern) leaves the previous max owner in charge.
		if(!p.isEmptyPattern()){
			maxOwnerID = AI1_ID;
		}	
		if(AI1.isFinish()){
			msg.arg1 = GameMsg.MSG_PLAY_DONE_STATUS_CHANGING;
			winnerID = AI1_ID;
		}else{
			msg.arg1 = GameMsg.MSG_PLAY_AI1_DONE;
			tokenOwnerID = AI2_ID;
			// The next seat's previous play is cleared so its slot shows nothing until it acts.
			cardOnTable[2] = null;
		}
		return msg;
	}
	
	
	
	/**
	 * AI2出牌
	 * @return Message
	 * what				| arg1										| arg2
	 * -------------	|-------------------------------------------|--------------
	 * 20（出牌）		| 21：出牌结束，23：轮到human出牌			|0:human,1:ai1,2:ai2
	 */
	public Message playAI2Turn(){
		Message msg = new Message();
		msg.what = GameMsg.MSG_PLAYING;
		msg.arg2 = AI2_ID;
		Pattern p;
		if(maxOwnerID == AI2_ID){	
			p = AI2.AIInitiate(human, AI1);
		}else{
			p = AI2.AIFollow(human, AI1, cardOnTable[maxOwnerID],maxOwnerID);
		}
		
		cardOnTable[2] = p;

		if(p.bomb()){
			mCurrentTimes*=2;
		}
		if(maxOwnerID != AI2_ID)
			p.initSoundID(AI2.getRemainCount(),false);
		else
			p.initSoundID(AI2.getRemainCount(), true);
		
		if(!p.isEmptyPattern()){
			maxOwnerID = AI2_ID;
		}
		if(AI2.isFinish()){
			msg.arg1 = GameMsg.MSG_PLAY_DONE_STATUS_CHANGING;
			winnerID = AI2_ID;
		}else{
			msg.arg1 = GameMsg.MSG_PLAY_AI2_DONE;
			tokenOwnerID = HUMAN_ID;
			cardOnTable[0] = null;
		}
		return msg;
	}
	
	/**
	 * 人出牌请求尝试
	 * @return Message
	 * what				| arg1												| arg2
	 * -------------	|---------------------------------------------------|--------------
	 * 20（出牌）		| 21：出牌结束，24：轮到AI1出牌，25：选中牌非法		|0:human,1:ai1,2:ai2
	 */
	public Message playHumanAttempt(Boolean isPass){
		Message msg = new Message();
		msg.what = GameMsg.MSG_PLAYING;
		msg.arg2 = HUMAN_ID;
		// A pass clears the selection, records an empty pattern and leaves maxOwnerID unchanged.
		if(isPass)
		{
			human.unselectAllCard();
			return playHumanDone(true,new PEmpty(), msg);
		}
		Pattern p;
		if(maxOwnerID != HUMAN_ID){
			//跟牌：须与桌面最大牌同牌型且更大，或者用炸弹压过
			p = cardOnTable[maxOwnerID].factory();
			if(p.judgeSelected(human.getCardList()) && p.isLarger(cardOnTable[maxOwnerID]))
			{
				return playHumanDone(false, p, msg);
			}
			// Four of a kind is tried next, so a bomb can beat any pattern its isLarger accepts.
			p = new PFourOfAKind();
			if(p.judgeSelected(human.getCardList()) && p.isLarger(cardOnTable[maxOwnerID]))
			{
				return playHumanDone(false, p, msg);
			}
			//没有匹配的牌型
			invalid = true;
			gData.cardInvalid = invalid;
			msg.arg1 = GameMsg.MSG_PLAY_HUMAN_ERROR;
			return msg;
		}else{
			//自由出牌：依次尝试各牌型
			//测试是否为单
			p = new PSingle();
			if(p.judgeSelected(human.getCardList()))
			{
				return playHumanDone(false, p, msg);
			}
			//测试是否为对子
			p = new PPair();
			if(p.judgeSelected(human.getCardList()))
			{
				return playHumanDone(false, p, msg);
			}
			//测试是否为三张
			p = new PThreeOfAKind();
			if(p.judgeSelected(human.getCardList()))
			{
				return playHumanDone(false, p, msg);
			}
			//测试是否为炸弹（四张）
			p = new PFourOfAKind();
			if(p.judgeSelected(human.getCardList()))
			{
				return playHumanDone(false, p, msg);
			}
			//测试是否为顺子
			p = new PStraight();
			if(p.judgeSelected(human.getCardList()))
			{
				return playHumanDone(false, p, msg);
			}
			//没有匹配的牌型
			invalid = true;
			msg.arg1 = GameMsg.MSG_PLAY_HUMAN_ERROR;
			gData.cardInvalid = invalid;
			return msg;
		}

		
	}
	
	/**
	 * 人出牌（或过牌）生效
	 * @param isPass 是否过牌
	 * @param p 出的牌型
	 * @param msg 待填写的消息
	 * @return 填写完的消息
	 */
	private Message playHumanDone(boolean isPass,Pattern p, Message msg)
	{
		// Any accepted play or pass clears both UI flags.
		invalid = false;
		unable = false;

		human.clearInitiateHint();
		if(cardOnTable[maxOwnerID] != null){
			cardOnTable[maxOwnerID].clearHintTrace();
		}
		cardOnTable[HUMAN_ID] = p;		
		if(p.bomb()){
			mCurrentTimes *= 2;
		}
		// The played cards are still in the human's hand here, so the count after the play is
		// found by subtraction. Example: with 5 cards left, playing a pair passes 3.
		if(maxOwnerID != HUMAN_ID)
			p.initSoundID(human.getRemainCount()-p.getPatternCards().size(), false);
		else
			p.initSoundID(human.getRemainCount()-p.getPatternCards().size(), true);
		if(!isPass){
			// Cards leave the hand only after the sound id is set, and only for a real play.
			p.markForDelete();
			human.clearDeletedCards();
			maxOwnerID = HUMAN_ID;
		}	
		if(human.isFinish()){
			msg.arg1 = GameMsg.MSG_PLAY_DONE_STATUS_CHANGING;
			winnerID = HUMAN_ID;
		}else{
			msg.arg1 = GameMsg.MSG_PLAY_HUMAN_DONE;
			tokenOwnerID = AI1_ID;
			cardOnTable[1] = null;
		}
		return msg;
	}
	/**
	 * 人按提示按钮，返回是否提示到
	 * @return 如果未提示到，界面需要显示无牌可出提示
	 */
	public boolean playHumanHint(){
		invalid = false;

		// When leading, a hint is always produced and true is returned.
		if(maxOwnerID == HUMAN_ID){
			human.initiateHint();
			loadHumanHandCardToGD();
			return true;
		}else{
			// When following, false means nothing in hand beats the table, and the unable flag is
			// raised for the UI.
			boolean flag =  cardOnTable[maxOwnerID].hint(human.getCardList());
			if(!flag){
				unable = true;
			}
			loadHumanHandCardToGD();
			return flag;
		}
	}
	/**
	 * 重新选择
	 */
	public void playHumanReChoose(){
		invalid = false;
		unable = false;
		human.unselectAllCard();
		loadHumanHandCardToGD();
	}
	/**
	 * 反转手里指定范围牌的选中情况
	 * @param from 起始位置
	 * @param to 结束位置
	 * @return 操作后人手里是否有选中的牌
	 */
	public boolean humanReverseCard(byte from, byte to){
		invalid = false;
		unable = false;
		human.cardSelectStatusReverse(from, to);
		loadHumanHandCardToGD();
		return human.isAnyCardSelected();
	}
	/**
	 * Pushes both flags and the human's whole hand with selection states; hHandCardC shrinks as
	 * cards are played.
	 */
	private void loadHumanHandCardToGD(){
		gData.cardInvalid = invalid;
		gData.unableToFollow = unable;
		ArrayList<Card> temp = human.getCardList();
		byte i;
		for(i=0;i<temp.size();++i){
			gData.hHandCard[i] = temp.get(i).getRawValue();
			gData.hHandCardStatus[i] = temp.get(i).isSelected();
		}
		gData.hHandCardC= (byte)temp.size();
	}
	/**
	 * 本回合是否是人重新出牌的回合
	 * @return true 是
	 */
	public boolean isHumanInitiating(){
		return maxOwnerID == HUMAN_ID;
	}
	/**
	 * 是否有牌被选中
	 * @return true 有
	 */
	public boolean isHumanAnyCardSelected()
	{
		return human.isAnyCardSelected();
	}
	
	/**
	 * 上一手出牌完成后，把游戏数据同步到gData
	 * （1）更新token及倍数
	 * （2）更新相关各方cardOnTable至 UI TabCard
	 * （3）更新出牌方手牌数（人还包括手牌及选中状态）
	 * （4）返回声音id
	 * @param id 上一个出牌id 
	 */
	public int playTurnDoneSetGD(byte id)
	{
		// The multiplier sent here already includes any bomb from the play just made.
		gData.tokenOwnerID = tokenOwnerID;
		gData.mTimes = mCurrentTimes;
		// Each case syncs the seat that just acted and refreshes the next seat's slot, which that
		// play method set to null so it shows as -1.
		switch(id){
		case HUMAN_ID:
			loadHumanHandCardToGD();
			loadHumanTabCardToGD();
			loadAI1TabCardToGD();
			return cardOnTable[HUMAN_ID].getSoundID();
		case AI1_ID:
			gData.AI1HandCardC = (byte)AI1.getRemainCount();
			loadAI1TabCardToGD();
			loadAI2TabCardToGD();
			return cardOnTable[AI1_ID].getSoundID();
		case AI2_ID:
			gData.AI2HandCardC = (byte)AI2.getRemainCount();
			loadAI2TabCardToGD();
			loadHumanTabCardToGD();
			return cardOnTable[AI2_ID].getSoundID();
		default:			
			return 0;
		}
	}
	
	/**
	 * Null becomes -1 (nothing shown), an empty pattern becomes 0 (a pass), and otherwise the
	 * count and the raw values are copied.
	 */
	private void loadAI1TabCardToGD(){
		if(cardOnTable[AI1_ID] == null)
		{
			gData.AI1TabCardC = UN_INITIATED;
		}else{
			if(!cardOnTable[AI1_ID].isEmptyPattern()){
				ArrayList<Card> temp = cardOnTable[AI1_ID].getPatternCards();
				gData.AI1TabCardC = (byte)temp.size();
				for(byte i =0;i<temp.size();++i){
					gData.AI1TabCard[i] = temp.get(i).getRawValue();
				}
			}else{
				gData.AI1TabCardC = 0;
			}
		}
	}
	private void loadAI2TabCardToGD(){
		if(cardOnTable[AI2_ID] == null){
			gData.AI2TabCardC = UN_INITIATED;
		}else{
			if(!cardOnTable[AI2_ID].isEmptyPattern()){
				ArrayList<Card> temp = cardOnTable[AI2_ID].getPatternCards();
				gData.AI2TabCardC = (byte)temp.size();
				for(byte i =0;i<temp.size();++i){
					gData.AI2TabCard[i] = temp.get(i).getRawValue();
				}
			}else{
				gData.AI2TabCardC = 0;
			}
		}
	}
	private void loadHumanTabCardToGD(){
		gData.unableToFollow = unable;
		gData.cardInvalid = invalid;
		if(cardOnTable[HUMAN_ID] == null)
		{
			gData.hTabCardC = UN_INITIATED;
		}else{
			if(!cardOnTable[HUMAN_ID].isEmptyPattern()){
				ArrayList<Card> temp = cardOnTable[HUMAN_ID].getPatternCards();
				gData.hTabCardC = (byte)temp.size();
				for(byte i =0;i<temp.size();++i){
					gData.hTabCard[i] = temp.get(i).getRawValue();
				}
			}else{
				gData.hTabCardC = 0;
			}
		}
	}
	
	/**
	 * 游戏从出牌切换到结束阶段：把两个AI剩余的手牌亮到桌面，同步gData。
	 *
	 */
	public void playingToFinishedSetGD(){
		// The human's table is cleared. Each AI's remaining hand is shown in its table slot with
		// the hand count zeroed, and -1 is used when that AI has no cards left.
		gameStatus = STATUS_FINISHED;
		gData.hTabCardC = UN_INITIATED;

		gData.AI1HandCardC = 0;
		ArrayList<Card> t = AI1.getCardList();
		if(t.size()==0){
			gData.AI1TabCardC = UN_INITIATED;
		}else{
			gData.AI1TabCardC = (byte)t.size();
			for(byte i =0;i<t.size();++i){
				gData.AI1TabCard[i] = t.get(i).getRawValue();
			}
		}
		gData.AI2HandCardC = 0;
		ArrayList<Card> t1 = AI2.getCardList();
		if(t1.size()==0){
			gData.AI2TabCardC = UN_INITIATED;
		}else{
			gData.AI2TabCardC = (byte)t1.size();
			for(byte i =0;i<t1.size();++i){
				gData.AI2TabCard[i] = t1.get(i).getRawValue();
			}
		}
		gData.gameStatus = gameStatus;
	}
	/**
	 * 游戏由结算阶段进入到初始阶段
	 * @return 本轮结算信息
	 * @see GameResult
	 */
	public GameResult finishedToSettle(){
		GameResult gResult = new GameResult();
		gResult.landLordID = landLordID;
		gResult.mTimes = mCurrentTimes;
		gResult.bPoints = bPoints;
		// The landlord moves by twice the peasant amount. Example: multiplier 2 and bid 3 give
		// gold 12 and silver 6. A winning landlord gains 12 while each peasant loses 6; a losing
		// landlord loses 12 while each peasant gains 6.
		int gold = mCurrentTimes*2*bPoints;
		int silver = mCurrentTimes * bPoints;
		if(winnerID != landLordID){//winner:PL
			gold*=-1;
		}else{
			silver*=-1;
		}
		switch(landLordID){
			case 0:
				AI1.updateScore(silver);
				AI2.updateScore(silver);
				human.updateScore(gold);				
				gResult.HumanSVector = gold;
				gResult.AI2SVector = silver;
				gResult.AI1SVector = silver;
				break;
			case 1:
				AI1.updateScore(gold);
				AI2.updateScore(silver);
				human.updateScore(silver);
				
				gResult.AI1SVector = gold;
				gResult.HumanSVector = silver;
				gResult.AI2SVector = silver;
				break;
			case 2:
				AI1.updateScore(silver);
				AI2.updateScore(gold);
				human.updateScore(silver);
				
				gResult.AI2SVector = gold;
				gResult.HumanSVector = silver;
				gResult.AI1SVector = silver;
				break;
		}	
		gResult.HumanNewScore = human.getScore();
		
		// Refreshes gData from the updated scores and clears the bids and the table. winnerID is
		// kept so the next newGame opens the bidding with it.
		loadInitialGD();
		
		for(byte i=0;i<3;++i){
			bid[i] = UN_INITIATED;
			cardOnTable[i] = null;
		}
		
		return gResult;
	}
	
	
	
	
	public byte getWinnerID(){
		return winnerID;
	}
	
	public int getHumanScore(){ return human.getScore();}
	
	public int getMBaseTimes() {return mBaseTimes;}
	
	/**
	 * Log tag used for the fatal bid message.
	 */
	private String TAG = "Game";
	private GameData gData;
	private byte[] cardArray;
}
