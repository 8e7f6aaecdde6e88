/*
 * Handles full-screen events for the rewarded ad that RewardAdManager stores. A failed show pops a
 * short toast. Dismissal clears the shared ad and reports an "adclick" status check with the
 * user's sip value and a millisecond timestamp. That request runs on the io scheduler, and the
 * reply is decrypted and delivered on the main thread. Dismissal then loads the next ad.
 */
package app.rewards.ads;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;
import app.core.SdkInitializer;
import app.util.common.UserInfoHolder;

import freecall.unlimitedcalls.freephonecall.ApiParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RewardAdCallback extends FullScreenContentCallback{
	
	public RewardAdCallback(RewardedAdLoadCallback callback) {
	}
	
	@Override
	public void onAdShowedFullScreenContent() {
	}
	
	@Override
	public void onAdFailedToShowFullScreenContent(AdError errorCode) {
		// The toast uses RewardAdManager.context, which only RewardAdManager.init sets, so init
		// has to have run before an ad can fail to show.
		Toast.makeText(RewardAdManager.context,"Video Not Loaded",Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onAdDismissedFullScreenContent() {
		// The stored ad is cleared before reloading so nothing can show the spent ad again before
		// load replaces it.
		RewardAdManager.rewardedAd = null;
		SdkInitializer.createApi(ApiParams.url("https://www.cccallfree.com/"),
				SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
				.checkSipStatus("adclick", UserInfoHolder.SingletonHolder.INSTANCE.userInfo.sip, String.valueOf(System.currentTimeMillis()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map(new ResponseDecryptor())
				.subscribe(new StringResponseObserver());
		// Requests a replacement; its onAdLoaded stores the new ad and attaches a fresh instance
		// of this callback.
		RewardAdManager.load();
	}
}
