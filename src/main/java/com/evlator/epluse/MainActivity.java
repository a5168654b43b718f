/*
 * Forwards this activity's lifecycle, back-press and activity-result callbacks to one SdkLibrary,
 * and offers static methods that hand rating, purchase, ad, score, share and email actions to it.
 * Every static method needs onCreate to have set the static instance first.
 */
package com.evlator.epluse;

import android.content.Intent;
import android.os.Bundle;

import com.jaltefen.library.SdkLibrary;

public class MainActivity extends UnityPlayerActivity 
{
	/**
	 * Static so the static methods can reach it; each onCreate replaces it with an instance bound
	 * to the newest activity.
	 */
	static SdkLibrary mSdk;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only after the superclass finishes its own setup.
        mSdk = new SdkLibrary(this);
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
    	mSdk.onStart();
    }
    
    @Override
    protected void onPause(){
    	super.onPause();
    	mSdk.onPause();
    }
    
	@Override
    protected void onDestroy() {
		super.onDestroy();
		mSdk.onDestroy();
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		mSdk.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mSdk.onActivityResult(requestCode, resultCode, data);
	}
	
	//화면 캡쳐
	void screenShot() {

	}
	
	//구굴 애널리틱스
	public static void sendMessageToGoogleAnalytics(String str)
	{
	}
	
	//구글 지정세션 사용자 인증
	public static void authenticateLocalUser()
	{
		//여기는 현재 사용안함//
	}
	
	//같은 개발자 게임 목록 보여주기(더많은 게임)
	public static void moreGame(){
		// Throws NullPointerException if called before any onCreate has set mSdk.
		mSdk.moreGame();
	}
	//안드로이드마켓 평가평가하기
	public static void openRateView(){
		mSdk.openRateView();
	}
	//구글 게임서비스 실행
	public static void openGameCenter(){
		mSdk.openGameCenter();
	}
	//구매 복원
	public static void restore(){
		mSdk.restore();
	}
	
	//보상형 동영상//
	public static void vungleVideoAD(){
		mSdk.vungleVideoAD();
	}
	//구매
	public static void buy(){
		mSdk.buy();
	}
    //챠트부스트 전면 광고//
    public static void showChartboostInterstitial() {
        mSdk.showChartboostInterstitial();
    }
	// 점수 저장
	public static void reporScore(int score, int mode)
	{
		// Score and mode pass through unchanged.
		mSdk.reporScore(score,mode);
	}
	// 공유
	public static void airShare(){
		mSdk.airShare();
	}
	//이멜전송
	public static void sendEmail(){
		mSdk.sendEmail();
	}

}
