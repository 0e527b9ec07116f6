/*
 * Cocos2d-x activity that initializes the game SDK when it is created and, after a successful
 * login, has the SDK build its view; login failures and the init callback do nothing.
 */
package com.talbedex.TWxxzgl.rd3;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import sdk.GameSDK;
import sdk.GameSDKInitListener;
import sdk.GameSDKLoginListener;
import sdk.UserInfo;

public class AppActivity extends Cocos2dxActivity{
	
	private GameSDKLoginListener loginListener = new GameSDKLoginListener() {
		public void onLoginSuccess(UserInfo userInfo) {
			// Passes this same listener with the activity when fetching the SDK instance.
			GameSDK.getInstance(AppActivity.this, this).CreateView();
		}

		public void onLoginFail(int code, String message) {
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies loginListener alongside the activity before init runs.
        GameSDK.getInstance(this, loginListener).init(new GameSDKInitListener() {
        	public void onInit(boolean isFirst) {
        	}
        }, true);
	}
}
