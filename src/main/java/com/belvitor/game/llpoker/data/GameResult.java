/*
 * Settlement of one hand: landlord, multiplier, base points, each seat's score change, human's new
 * score.
 */
package com.belvitor.game.llpoker.data;

/**
 * 一局结算结果，由Game.finishedToSettle填写。SVector是各方本局分数变化。
 */
public final class GameResult {
	public byte landLordID;
	public int mTimes;
	public int bPoints;
	public int HumanSVector;
	public int AI1SVector;
	public int AI2SVector;
	public int HumanNewScore;
}
