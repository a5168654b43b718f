/*
 * Submits the stored 0_score to the Play Games leaderboard and unlocks one achievement when that
 * score equals an exact value; AppHelper.getLeaderboard calls both with its client.
 */
package com.jaltefen.library;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class CheckFor{
	ResUtil resUtil;
	SharedPreferences mPreferences;
	CheckFor(ResUtil resUtil,SharedPreferences mPreferences){
		this.resUtil = resUtil;
		this.mPreferences = mPreferences;
	}
	
	protected void checkForScores(GoogleApiClient mGoogleApiClient) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
				resUtil.getResStr("leaderboard_score"), mPreferences.getInt("0_score", 0) );
	}
	protected void checkForAchievements(GoogleApiClient mGoogleApiClient) {
			// Only exact matches unlock anything: 1900 unlocks achievement_19_point, while 2000
			// unlocks nothing.
			switch ( mPreferences.getInt("0_score", 0)) {
				case 3900:
					Games.Achievements.unlock(mGoogleApiClient,
							resUtil.getResStr( "achievement_39_point" ));
					break;
				case 900:
					Games.Achievements.unlock(mGoogleApiClient,
							resUtil.getResStr( "achievement_9_point" ));
					break;
				case 1900:
					Games.Achievements.unlock(mGoogleApiClient,
							resUtil.getResStr( "achievement_19_point" ));
					break;
				case 6900:
					Games.Achievements.unlock(mGoogleApiClient,
							resUtil.getResStr( "achievement_69_point" ));
					break;
				case 9900:
					Games.Achievements.unlock(mGoogleApiClient,
							resUtil.getResStr( "achievement_99_point" ));
					break;
					}
	}
}
