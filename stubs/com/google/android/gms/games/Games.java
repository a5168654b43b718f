// Stand-in for the Play Games service: no network; it logs and keeps in memory the scores
// submitted to each leaderboard and the achievements unlocked.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	private Games() {
	}

	public static final class LeaderboardsApi {
		public final Map<String, Long> submitted = new LinkedHashMap<String, Long>();

		/**
		 * The client is ignored, unlike Play Games, which needs a connected client; an unconnected
		 * one still records here.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i("Games", "submitScore " + leaderboardId + " " + score);
			submitted.put(leaderboardId, score);
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboard_id", leaderboardId);
		}
	}

	public static final class AchievementsApi {
		public final Set<String> unlocked = new LinkedHashSet<String>();

		public void unlock(GoogleApiClient client, String achievementId) {
			Log.i("Games", "unlock " + achievementId);
			unlocked.add(achievementId);
		}
	}
}
