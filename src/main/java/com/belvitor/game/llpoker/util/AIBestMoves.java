/*
 * Splits a hand, given as card counts per rank value, into the fewest playable groups using a
 * depth-first search. The search runs four stages in a fixed order: bombs, then triples, then
 * pairs, then straights and singles. Each of the first three stages takes cards out of the shared
 * table calMap and calls the next stage. Ranks inside runs of five or more consecutive present
 * ranks are not fixed at once; instead, each stage tries every subset of them as a bitmask, so the
 * later stages see each alternative. The last stage scores the split, letting each triple absorb
 * one single or loose pair, and storeBestMoves copies the chosen groups into the caller's first or
 * second plan when the score is lower or equal. calculateBestMoves must run first because it
 * resets minSplits and refills calMap.
 */
package com.belvitor.game.llpoker.util;

import com.belvitor.game.llpoker.pattern.Card;

import java.util.ArrayList;

public class AIBestMoves
{
	/**
	 * Lowest group count stored so far; 999 means none yet, so the first scored split is always
	 * stored.
	 */
	private int minSplits;//当前以完成的最少牌组数
	/**
	 * Caller-supplied plans, each made of five rows with the entry count in element 0. Rows [0]
	 * straights, [2] pairs and [3] triples hold (high, low) rank ranges; rows [1] singles and [4]
	 * bombs hold rank lists.
	 */
	private byte[][] bestMoves1, bestMoves2;//最优手法中最多两个出牌方案
	/**
	 * Card count per rank value, indices 0 to 17. The triple and pair stages subtract the cards
	 * they claim and add them back before returning.
	 */
	private byte[] calMap;//牌型分布列表
	/**
	 * Scratch copy used only by the straight and single stage, so its layer-by-layer peeling
	 * leaves calMap untouched.
	 */
	private byte[] calMapTmp;//牌型分布临时列表
	/**
	 * Working results of the current search path. Element 0 of the bomb, three, pair and straight
	 * arrays is the entry count; bombs are stored as ranks and the others as (high, low) pairs.
	 * singleChosen is indexed by rank, and a value of 1 marks a single.
	 */
	private byte[] bombChosen, threeChosen, pairChosen, straightChosen, singleChosen;
	/**
	 * initStatus[n] is 2^n - 1, the mask with the low n bits set, so a stage with n deferred ranks
	 * starts its subset loop from all chosen; for example, 3 deferred ranks give 7.
	 */
	private static final short[] initStatus={0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023};
	private PlayerAI me;
	
	/**
	 * 计算所有最优手法构成
	 * @param player 基准玩家
	 */
	public AIBestMoves(PlayerAI player)
	{
		minSplits=999;
		// Rank-indexed tables need indices up to 17; each chosen array has one count slot plus
		// room for its entries, e.g. pairChosen holds 10 ranges in 21 bytes.
		calMap=new byte[18];
		calMapTmp=new byte[18];
		bestMoves1=bestMoves2=null;
		me=player;
		bombChosen=new byte[6];
		threeChosen=new byte[13];
		pairChosen=new byte[21];
		straightChosen=new byte[9];
		singleChosen=new byte[18];
	}
	
	/**
	 * 计算最优手法
	 * @param store 最近的最优手法出牌方案
	 * @param secondStore 次近的最优手法出牌方案
	 * @param base 为基准剩牌组
	 * @return 当前最少牌组数
	 */
	public int calculateBestMoves(byte[][] store, byte[][] secondStore, ArrayList<Card> base)
	{
		// Reset on every call so results from an earlier hand can neither beat nor tie the new
		// one.
		minSplits=999;
		bestMoves1=store;
		bestMoves2=secondStore;
		for(int a=0; a<=17; a++)
			calMap[a]=0;
		// Build the rank histogram from the card values; each value must lie within 0 to 17.
		for(Card c:base)
			calMap[c.getValue()]++;
		searchFourOfAKind();
		sortPattern(bestMoves1);
		// The second plan is sorted only when storeBestMoves last flagged it valid through the
		// player, which happens on a tie.
		if(me.isBM2Valid())
			sortPattern(bestMoves2);
		// Stays 999 if every branch was dropped before reaching storeBestMoves.
		return minSplits;
	}
	
	/**
	 * 排序最优手法分解的所有牌组
	 * @param dst 最优手法分解的所有牌组
	 */
	public static void sortPattern(byte[][] dst)
	{
		// Rank lists (singles, bombs) and range lists (straights, pairs, triples) have different
		// layouts, so each row goes to the matching sort.
		sortStepOne(dst[1]);
		sortStepOne(dst[4]);
		sortStepTwo(dst[0]);
		sortStepTwo(dst[2]);
		sortStepTwo(dst[3]);
	}
	
	/**
	 * 排序单牌或炸弹牌组部分
	 * @param arr 原始单牌或炸弹牌组
	 */
	public static void sortStepOne(byte[] arr)
	{
		// Insertion sort of arr[1..arr[0]] into ascending order; arr[0] is the count and is left
		// in place.
		for(int a=2; a<=arr[0]; a++)
		{
			byte temp=arr[a];
			int b=a-1;
			while(b>=1&&arr[b]>temp)
			{
				arr[b+1]=arr[b];
				b--;
			}
			arr[b+1]=temp;
		}
	}
	
	/**
	 * 排序对子、三牌、顺子牌组部分
	 * @param arr 原始对子、三牌、顺子牌组
	 */
	public static void sortStepTwo(byte[] arr)
	{
		// Entries are (high, low) pairs at indices 1-2, 3-4 and so on. The insertion sort moves
		// whole pairs, ordering by high rank ascending; e.g. count 2 with {9,5, 6,4} becomes {6,4,
		// 9,5}.
		int endIndex=arr[0]*2;
		for(int a=3; a<=endIndex-1; a+=2)
		{
			byte tempOne=arr[a];
			byte tempTwo=arr[a+1];
			int b=a-2;
			while(b>=1&&arr[b]>tempOne)
			{
				arr[b+2]=arr[b];
				arr[b+3]=arr[b+1];
				b-=2;
			}
			arr[b+2]=tempOne;
			arr[b+3]=tempTwo;
		}
	}
	
	/**
	 * 计算炸弹出牌方案
	 */
	private void searchFourOfAKind()
	{
		byte[] deferredFour=new byte[6];
		deferredFour[0]=0;
		bombChosen[0]=0;
		// Values 16 and 17 together form one bomb, recorded under 17.
		if(calMap[16]==1&&calMap[17]==1)
		{
			bombChosen[0]++;
			bombChosen[1]=17;
			calMap[16]=0;
			calMap[17]=0;
		}
		if(calMap[15]==4)
		{
			bombChosen[0]++;
			bombChosen[bombChosen[0]]=15;
			calMap[15]=0;
		}
		int inSearch=0;
		boolean hasFourOfAKind=false;
		int searchEnd=0;
		// Scan ranks 14 down to 2 for maximal runs of present ranks. A run is closed by the first
		// zero-count rank a; it spans searchEnd down to a+1, with length searchEnd-a.
		for(byte a=14; a>=2; a--)
		{
			if(calMap[a]!=0)
			{
				if(inSearch==0)
				{
					searchEnd=a;
					inSearch=1;
				}
				if(calMap[a]==4)
					hasFourOfAKind=true;
			}
			else if(inSearch==1)
			{
				// A four-of-a-kind in a run of five or more is only recorded here, so that later
				// stages can also try it as straight material. In a shorter run it becomes a bomb
				// at once and its count is zeroed.
				if(hasFourOfAKind)
				{
					if(searchEnd-a>=5)//长顺，延迟解析
						for(byte b=(byte)searchEnd; b>a; b--)
						{
							if(calMap[b]==4)
							{
								deferredFour[0]++;
								deferredFour[deferredFour[0]]=b;
							}
						}
					else
						for(byte b=(byte)searchEnd; b>a; b--)
						{
							if(calMap[b]==4)
							{
								bombChosen[0]++;
								bombChosen[bombChosen[0]]=b;
								calMap[b]=0;
							}
						}
					hasFourOfAKind=false;
				}
				inSearch=0;
			}	
		}
		// Bombs fixed so far; every subset trial restarts the list from this point.
		byte startCount=bombChosen[0];
		if(deferredFour[0]!=0)
		{
			// Try every subset of the deferred ranks, from all bombed down to none; with 2
			// deferred ranks the masks are 3, 2, 1, 0. The previous mask's ranks are reset to 4
			// before the new mask removes its own, and the final mask 0 leaves all of them
			// restored.
			short fullLimit=initStatus[deferredFour[0]];
			short selectedStatus=0;
			for(short testStatus=fullLimit; testStatus>=0; testStatus--)
			{
				bombChosen[0]=startCount;
				short flag=1;
				for(byte b=1; b<=deferredFour[0]; b++)
				{
					if((selectedStatus&flag)!=0)
						calMap[deferredFour[b]]=4;
					if((testStatus&flag)!=0)
					{
						calMap[deferredFour[b]]=0;
						bombChosen[0]++;
						bombChosen[bombChosen[0]]=deferredFour[b];
					}
					flag<<=1;
				}
				searchThreeOfAKind(0);
				selectedStatus=testStatus;
			}
		}
		else
			searchThreeOfAKind(0);
	}
	
	/**
	 * 计算三牌出牌方案
	 * @param startSplit 起始已定牌组数
	 */
	private void searchThreeOfAKind(int startSplit)
	{
		byte[] deferredThree=new byte[7];
		deferredThree[0]=0;
		threeChosen[0]=0;
		int oldThrees=0;
		// A count of exactly 3 at value 15 is fixed as its own triple range (15,15).
		if(calMap[15]==3)
		{
			threeChosen[0]++;
			threeChosen[1]=15;
			threeChosen[2]=15;
			calMap[15]=0;
			oldThrees++;
		}
		int inSearch=0, threeCount=0, searchEnd=0;
		boolean nosingle=true;
		for(byte a=14; a>=2; a--)
		{
			if(calMap[a]!=0)
			{
				if(inSearch==0)
				{
					searchEnd=a;
					inSearch=1;
				}
				// Per run, nosingle stays true only while no rank has exactly one card, and
				// threeCount counts the ranks holding three or more.
				if(calMap[a]==1)
					nosingle=false;
				if(calMap[a]>=3)
					threeCount++;
			}
			else
			{
				if(inSearch==1)
				{
					if(threeCount!=0)
					{
						boolean deferred=false;
						// Defer runs of five or more that contain a triple, and runs of exactly
						// four holding one triple and no single-card rank, e.g. counts 2,3,2,2.
						// Otherwise, the triples are taken greedily.
						if(searchEnd-a>3)
						{
							if(searchEnd-a==4)
							{
								if(threeCount==1&&nosingle)
									deferred=true;
							}
							else
								deferred=true;
						}
						if(deferred)
							for(byte b=(byte)searchEnd; b>a; b--)//长顺，延迟解析
							{
								if(calMap[b]>=3)
								{
									deferredThree[0]++;
									deferredThree[deferredThree[0]]=b;
								}
							}
						else
						{
							boolean groupFound=false;
							int groupEnd=0;
							// Greedy take subtracts 3 from each rank holding three or more and
							// merges adjacent ones into one range: ranks 8 and 7 with three each
							// give one entry (8,7) but add 2 to oldThrees. b reaches a, whose
							// count is zero, so the last group is closed.
							for(byte b=(byte)searchEnd; b>=a; b--)
							{
								if(calMap[b]>=3)
								{
									if(!groupFound)
									{
										groupEnd=b;
										groupFound=true;
									}
									calMap[b]-=3;
									oldThrees++;
								}
								else
								{
									if(groupFound)
									{
										threeChosen[0]++;
										threeChosen[(threeChosen[0]<<1)-1]=(byte)groupEnd;
										threeChosen[(threeChosen[0]<<1)]=(byte)(b+1);
										groupFound=false;
									}
								}
							}
						}
						threeCount=0;
					}
					inSearch=0;
					nosingle=true;
				}
			}	
		}
		byte startCount=threeChosen[0];
		if(deferredThree[0]!=0)
		{
			// Same subset enumeration as the bomb stage: changedStatus is the previous mask to
			// undo, and recordCalMap marks the ranks the current mask takes as triples.
			short changedStatus=0;
			short fullLimit=initStatus[deferredThree[0]];
			byte[] recordCalMap=new byte[18];
			boolean groupFound=false;
			int groupEnd=0;
			for(byte a=0; a<=17; a++)
			{
				recordCalMap[a]=0;
			}
			for(short testStatus=fullLimit; testStatus>=0; testStatus--)
			{
				short flag=1;
				for(byte b=1; b<=deferredThree[0]; b++)
				{
					if((changedStatus&flag)!=0)
					{
						calMap[deferredThree[b]]+=3;
						recordCalMap[deferredThree[b]]=0;
					}
					if((testStatus&flag)!=0)
					{
						calMap[deferredThree[b]]-=3;
						recordCalMap[deferredThree[b]]=1;
					}
					flag<<=1;
				}
				threeChosen[0]=startCount;
				int append=0;
				groupFound=false;
				// Rebuild triple ranges from the marked ranks; index 2 is never marked because
				// deferred ranks lie above the closing zero, so a group reaching rank 3 still gets
				// closed.
				for(byte a=14; a>=2; a--)
					if(recordCalMap[a]!=0)
					{
						if(!groupFound)
						{
							groupEnd=a;
							groupFound=true;
						}
						append++;
					}
					else
					{
						if(groupFound)
						{
							threeChosen[0]++;
							threeChosen[(threeChosen[0]<<1)-1]=(byte)groupEnd;
							threeChosen[(threeChosen[0]<<1)]=(byte)(a+1);
							groupFound=false;
						}
					}
				// Passes the groups counted so far as the starting count, and the number of
				// individual triple ranks as the kicker capacity.
				searchPair(startSplit+threeChosen[0], append+oldThrees);
				changedStatus=testStatus;
			}
		}
		else
			searchPair(startSplit+startCount, oldThrees);
		// Add back three cards for every listed range, so calMap is as it was on entry. The last
		// mask 0 already restored the deferred ranks and left no deferred ranges listed.
		for(int a=1; a<=threeChosen[0]; a++)
			for(byte b=threeChosen[(a<<1)-1]; b>=threeChosen[a<<1]; b--)
				calMap[b]+=3;
	}
	
	/**
	 * 计算顺子、对子、单牌出牌方案
	 * @param startSplit 起始已定牌组数
	 * @param singleCount 可带牌的三牌数
	 */
	private void searchPair(int startSplit, int singleCount)
	{
		byte[] deferredPair=new byte[11];
		deferredPair[0]=0;
		pairChosen[0]=0;
		int oldPairs=0;
		if(calMap[15]==2)
		{
			pairChosen[0]++;
			pairChosen[1]=15;
			pairChosen[2]=15;
			calMap[15]=0;
			oldPairs++;
		}
		int inSearch=0, pairCount=0, searchEnd=0;
		for(byte a=14; a>=2; a--)
		{
			if(calMap[a]!=0)
			{
				if(inSearch==0)
				{
					searchEnd=a;
					inSearch=1;
				}
				if(calMap[a]>=2)
					pairCount++;
			}
			else
			{
				if(inSearch==1)
				{
					if(pairCount!=0)
					{
						// Pairs are deferred only in runs of five or more; shorter runs are fixed
						// greedily.
						if(searchEnd-a>4)//长顺，延迟解析
							for(byte b=(byte)searchEnd; b>a; b--)
							{
								if(calMap[b]>=2)
								{
									deferredPair[0]++;
									deferredPair[deferredPair[0]]=b;
								}
							}
						else
						{
							boolean groupFound=false;
							int groupEnd=0;
							for(byte b=(byte)searchEnd; b>=a; b--)
							{
								if(calMap[b]>=2)
								{
									if(!groupFound)
									{
										groupEnd=b;
										groupFound=true;
									}
									calMap[b]-=2;
								}
								else if(groupFound)
								{
									// Three or more adjacent pair ranks become one range, while
									// one or two become separate pairs counted in oldPairs; e.g.
									// pairs at 9 and 8 closed by b=7 give (9,9) and (8,8).
									int groupDiff=groupEnd-b;
									if(groupDiff>=3)
									{
										pairChosen[0]++;//三对含牌
										pairChosen[(pairChosen[0]<<1)-1]=(byte)groupEnd;
										pairChosen[(pairChosen[0]<<1)]=(byte)(b+1);
									}
									else
									{
										pairChosen[0]++;//是否一/两对？
										pairChosen[(pairChosen[0]<<1)-1]=(byte)groupEnd;
										pairChosen[(pairChosen[0]<<1)]=(byte)groupEnd;
										oldPairs++;
										if(groupDiff==2)
										{
											pairChosen[0]++;
											pairChosen[(pairChosen[0]<<1)-1]=(byte)(groupEnd-1);
											pairChosen[(pairChosen[0]<<1)]=(byte)(groupEnd-1);
											oldPairs++;
										}
									}
									groupFound=false;
								}
							}
						}
						pairCount=0;
					}
					inSearch=0;
				}
			}	
		}
		byte startCount=pairChosen[0];
		if(deferredPair[0]!=0)
		{
			short changedStatus=0;
			short fullLimit=initStatus[deferredPair[0]];
			byte[] recordCalMap=new byte[18];
			boolean groupFound=false;
			int groupEnd=0;
			for(byte a=0; a<=17; a++)
				recordCalMap[a]=0;
			for(short testStatus=fullLimit; testStatus>=0; testStatus--)
			{
				short flag=1;
				for(byte b=1; b<=deferredPair[0]; b++, flag<<=1)
				{
					if((changedStatus&flag)!=0)
					{
						calMap[deferredPair[b]]+=2;
						recordCalMap[deferredPair[b]]=0;
					}
					if((testStatus&flag)!=0)
					{
						calMap[deferredPair[b]]-=2;
						recordCalMap[deferredPair[b]]=1;
					}
				}
				pairChosen[0]=startCount;
				int append=0;
				groupFound=false;
				for(byte a=14; a>=2; a--)
					if(recordCalMap[a]!=0)
					{
						if(!groupFound)
						{
							groupEnd=a;
							groupFound=true;
						}
					}
					else if(groupFound)
					{
						int groupDiff=groupEnd-a;
						if(groupDiff>=3)
						{
							pairChosen[0]++;//三对含牌
							pairChosen[(pairChosen[0]<<1)-1]=(byte)groupEnd;
							pairChosen[(pairChosen[0]<<1)]=(byte)(a+1);
						}
						else
						{
							pairChosen[0]++;//是否一/两对？
							pairChosen[(pairChosen[0]<<1)-1]=(byte)groupEnd;
							pairChosen[(pairChosen[0]<<1)]=(byte)groupEnd;
							append++;
							// groupDiff is 2 here, so a+1 is the second rank, groupEnd-1.
							if(groupDiff!=1)
							{
								pairChosen[0]++;
								pairChosen[(pairChosen[0]<<1)-1]=(byte)(a+1);
								pairChosen[(pairChosen[0]<<1)]=(byte)(a+1);
								append++;
							}
						}
						groupFound=false;
					}
				// Loose pairs from both the fixed and the deferred choices are passed on as
				// possible triple kickers.
				searchStraightAndSingle(startSplit+pairChosen[0], singleCount, append+oldPairs);
				changedStatus=testStatus;
			}
		}
		else
			searchStraightAndSingle(startSplit+startCount, singleCount, oldPairs);
		// Restore calMap for the caller, as the triple stage does.
		for(int a=1; a<=pairChosen[0]; a++)
			for(byte b=pairChosen[(a<<1)-1]; b>=pairChosen[a<<1]; b--)
				calMap[b]+=2;
	}

	/**
	 * 计算单牌、顺子出牌方案
	 * @param startSplit 起始已定牌组数
	 * @param singleLimit 可带牌的三牌数
	 * @param singleThreshold 已拆出的单对数
	 */
	private void searchStraightAndSingle(int startSplit, int singleLimit, int singleThreshold)
	{
		straightChosen[0]=0;
		int startCount, searchEnd=0, inSearch;
		for(byte a=0; a<=17; a++)
		{
			// Work on a copy and clear the single flags for this scoring pass.
			calMapTmp[a]=calMap[a];
			singleChosen[a]=0;
		}
		// Values 15 to 17 never join straights; their remaining count is copied in, and only a
		// count of exactly 1 is later tallied as a single.
		singleChosen[17]=calMapTmp[17];
		singleChosen[16]=calMapTmp[16];
		singleChosen[15]=calMapTmp[15];
		inSearch=0;
		// The first pass takes one card from every present rank, so each run found is one layer.
		for(byte a=14; a>=2; a--)
			if(calMapTmp[a]!=0)
			{
				if(inSearch==0)
				{
					searchEnd=a;
					inSearch=1;
				}
				calMapTmp[a]--;
			}
			else
			{	
				if(inSearch==1)
				{
					// A first layer of five or more ranks is a straight. The cards left in that
					// run are then peeled one layer per pass until loopover shows nothing remains.
					if(searchEnd-a>4)
					{			
						straightChosen[0]++;
						straightChosen[(straightChosen[0]<<1)-1]=(byte)searchEnd;
						straightChosen[(straightChosen[0]<<1)]=(byte)(a+1);
						startCount=searchEnd;
						boolean loopover=true;
						while(loopover)
						{
							loopover=false;
							searchEnd=0;
							inSearch=0;
							for(byte b=(byte)startCount; b>=a; b--)
								if(calMapTmp[b]!=0)
								{
									if(inSearch==0)
									{
										searchEnd=b;
										inSearch=1;
									}
									calMapTmp[b]--;
									if(calMapTmp[b]!=0)
										loopover=true;
								}
								else
								{
									if(inSearch==1)
									{
										// Leftover runs of five or more become new straights;
										// shorter ones first try to split an existing straight.
										if(searchEnd-b<5)
										{
											//尝试与已有顺子重组为两条顺子
											int c;
											// Split when both pieces keep five ranks. Straight
											// 12..3 plus leftover 8..7 (searchEnd 8, b 6) gives
											// 8-3+1=6 and 12-6=6, so it becomes 12..7 plus a new
											// 8..3, which absorbs the leftover cards.
											for(c=(straightChosen[0]<<1)-1; c>=1; c-=2)
												if(searchEnd-straightChosen[c+1]+1>=5&&straightChosen[c]-b>=5)
												{
													straightChosen[0]++;
													straightChosen[(straightChosen[0]<<1)-1]=(byte)searchEnd;
													straightChosen[(straightChosen[0]<<1)]=straightChosen[c+1];
													straightChosen[c+1]=(byte)(b+1);
													break;
												}
											// With no split possible, the leftover ranks become
											// singles; a rank already flagged cannot hold a second
											// single, so the whole branch is dropped without
											// storing.
											if(c<1)
											{
												for(byte d=(byte)searchEnd; d>b; d--)
												{
													if(singleChosen[d]!=0)
														return;
													else
														singleChosen[d]=1;
												}
											}
										}
										else
										{
											straightChosen[0]++;
											straightChosen[(straightChosen[0]<<1)-1]=(byte)searchEnd;
											straightChosen[(straightChosen[0]<<1)]=(byte)(b+1);
										}
										inSearch=0;
									}
								}
						}
					}
					else
					{
						// A run under five ranks only scores if no rank has a card left after the
						// first layer; any extra card drops the branch.
						for(byte b=(byte)searchEnd; b>a; b--)
						{
							if(calMapTmp[b]!=0)
								return;
							else
								singleChosen[b]=1;
						}
					}
					inSearch=0;
				}
			}
		// Ranks 3 to 17 with a flag of 1 each count as one group.
		byte singleSplit=0;
		for(byte a=3; a<=17; a++)
			if(singleChosen[a]==1)
				singleSplit++;
		//每个三牌可带走一张单牌或一对
		singleThreshold+=singleSplit;
		singleSplit+=straightChosen[0];
		singleSplit+=startSplit;
		// Each triple can carry one single or loose pair, so min(kickers, triples) is subtracted:
		// 2 singles, 1 loose pair, 1 straight, startSplit 4 and 2 triples give 2+1+4-min(3,2)=5.
		if(singleThreshold>singleLimit)
			singleThreshold=singleLimit;
		singleSplit-=singleThreshold;
		// Ties are stored too, and they fill the second plan.
		if(singleSplit<=minSplits)
			storeBestMoves(singleSplit);//存入手法
	}
	
	/**
	 * 存入最优手法
	 * @param minCount 当前最优剩牌组数
	 */
	private void storeBestMoves(int minCount)
	{
		byte[][] dst;
		// A strictly lower count replaces plan 1 and marks plan 2 invalid; an equal count
		// overwrites plan 2, so plan 2 holds the latest tie.
		if(minCount<minSplits)
		{
			dst=bestMoves1;
			me.setBM2Invalid();
			minSplits=minCount;
		}
		else
		{
			dst=bestMoves2;
			me.setBM2Valid();
		}
		// Copy the count slot plus its entries; singles are written in ascending rank order from
		// the flags.
		int endIndex=straightChosen[0]*2;
		for(int a=0; a<=endIndex; a++)
			dst[0][a]=straightChosen[a];
		dst[1][0]=0;
		for(byte a=3; a<=17; a++)
			if(singleChosen[a]==1)
				dst[1][++dst[1][0]]=a;
		endIndex=pairChosen[0]*2;
		for(int a=0; a<=endIndex; a++)
			dst[2][a]=pairChosen[a];
		endIndex=threeChosen[0]*2;
		for(int a=0; a<=endIndex; a++)
			dst[3][a]=threeChosen[a];
		for(byte a=0; a<=bombChosen[0]; a++)
			dst[4][a]=bombChosen[a];
	}
}
