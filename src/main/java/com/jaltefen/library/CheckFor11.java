/*
 * Pushes locally stored game progress to Google Play Games: checkForScores sends the best score of
 * four modes to four leaderboards, and checkForAchievements reads one stored code and unlocks at
 * most one matching achievement. Both methods read the SharedPreferences given to the constructor
 * and turn leaderboard and achievement resource names into IDs through ResUtil. The caller
 * supplies the GoogleApiClient, which the Games API calls need connected.
 */
package com.jaltefen.library;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class CheckFor11{
	ResUtil resUtil;
	SharedPreferences mPreferences; 
	/**
	 * Keeps the given ResUtil and preferences as they are; each later call reads their current
	 * contents.
	 */
	CheckFor11(ResUtil resUtil,SharedPreferences mPreferences){
		this.resUtil=resUtil;
		this.mPreferences=mPreferences;
	}
	/**
	 * Submits all four scores on every call, with no comparison against earlier values; a missing
	 * key yields 0, so a mode never played submits 0. Keys "0_score" to "3_score" go, in order, to
	 * the classic, arcade, flash and refresh leaderboards.
	 */
	protected void checkForScores(GoogleApiClient mGoogleApiClient) {
		
		Games.Leaderboards.submitScore(mGoogleApiClient,
				resUtil.getResStr("leaderboard_classic"), mPreferences.getInt("0_score", 0));

		Games.Leaderboards.submitScore(mGoogleApiClient,
				resUtil.getResStr("leaderboard_arcade"), mPreferences.getInt("1_score", 0));

		Games.Leaderboards.submitScore(mGoogleApiClient,
				resUtil.getResStr("leaderboard_flash"), mPreferences.getInt("2_score", 0));

		Games.Leaderboards.submitScore(mGoogleApiClient,
				resUtil.getResStr("leaderboard_refresh"), mPreferences.getInt("3_score", 0));
	}


	protected void checkForAchievements(GoogleApiClient mGoogleApiClient) {
		// Check if each condition is met; if so, unlock the corresponding
		// achievement.
		
		int scoreCode=mPreferences.getInt("1_ach", 0);

		// A "1_ach" code of 10000 or more selects a score achievement, and then "2_ach" is not
		// read at all, even when the code matches no case. The code is a threshold plus a mode
		// digit: 30002 is 30000 plus 2, the 30000 achievement in arcade (mode 1 classic, 2 arcade,
		// 3 flash, 4 refresh).
		if (scoreCode>=10000) {
			switch (scoreCode) {
			case 10001:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_10000_score_in_classic"));
				break;

			case 30001:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_30000_score_in_classic"));
				break;

			case 50001:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_50000_score_in_classic"));
				break;
			case 10002:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_10000_score_in_arcade"));
				break;
			case 30002:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_30000_score_in_arcade"));
				break;

			case 50002:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_50000_score_in_arcade"));
				break;
			case 10003:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_10000_score_in_flash"));
				break;

			case 30003:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_30000_score_in_flash"));
				break;

			case 50003:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_50000_score_in_flash"));
				break;
			case 10004:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_10000_score_in_refresh"));
				break;

			case 30004:
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_30000_score_in_refresh"));
				break;

			case 50004:
				// As the last case, this needs no break; any code at or above 10000 that is not
				// listed unlocks nothing.
				Games.Achievements.unlock(mGoogleApiClient,
						resUtil.getResStr("achievement_get_50000_score_in_refresh"));
			}
		}else {
	// Reached when "1_ach" is below 10000, including when it is missing and defaults to 0. Here
	// the code is a count times 100 plus the same mode digit: 1302 is 13 times 100 plus 2, so "get
	// 13" in arcade. No default case exists, so an unlisted code or the default 0 unlocks nothing.
	switch (mPreferences.getInt("2_ach", 0)) {
		case 1001:
			Games.Achievements.unlock(mGoogleApiClient,
					resUtil.getResStr("achievement_get_10_in_classic"));
			break;

	case 1002:
	Games.Achievements.unlock(mGoogleApiClient,
			resUtil.getResStr("achievement_get_10_in_arcade"));
	break;

	case 1003:
	Games.Achievements.unlock(mGoogleApiClient,
			resUtil.getResStr("achievement_get_10_in_flash"));
	break;

	case 1004:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_10_in_refresh"));
		break;
	case 1101:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_11_in_classic"));
		break;

	case 1102:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_11_in_arcade"));
		break;

	case 1103:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_11_in_flash"));
		break;

	case 1104:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_11_in_refresh"));
		break;
	case 1201:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_12_in_classic"));
		break;

	case 1202:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_12_in_arcade"));
		break;

	case 1203:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_12_in_flash"));
		break;

	case 1301:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_13_in_classic"));
		break;

	case 1302:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_13_in_arcade"));
		break;

	case 1303:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_13_in_flash"));
		break;

	case 1401:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_14_in_classic"));
		break;

	case 1402:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_14_in_arcade"));
		break;

	case 1403:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_14_in_flash"));
		break;

	case 1501:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_15_in_classic"));
		break;

	case 1502:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_15_in_arcade"));
		break;

	case 1503:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_15_in_flash"));
		break;

	case 1204:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_12_in_refresh"));
		break;
	case 1304:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_13_in_refresh"));
		break;
	case 1404:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_14_in_refresh"));
		break;
	case 1504:
		Games.Achievements.unlock(mGoogleApiClient,
				resUtil.getResStr("achievement_get_15_in_refresh"));}}}}
