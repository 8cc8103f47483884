/*
 * Loads and plays a Huawei rewarded video for AppActivity and reports the outcome back to it. init
 * stores the context, which must be an AppActivity because the callbacks cast it, and creates the
 * ad object and a non-cancellable loading dialog. loadVideo shows the dialog and requests an ad,
 * which is shown as soon as it loads. Load failure, show failure and close each dismiss the dialog
 * and pass state to sendReward. state is 1 only when onRewarded ran before that point, otherwise
 * 2.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * 展示激励视频广告
 */
public class VideoAds extends Activity {

    private static final String TAG = "VideoAds";

    // 华为激励视频广告对象
    private RewardAd mRewardVideoAd = null;

    // 上下文
    private Context appContext = null;

    // 遮罩
    private ProgressDialog mProgressDialog;

    /**
     * 1 means rewarded and 2 means not; every new load resets it to 2.
     */
    private int state = 2; // 失败

    //初始化华为视频广告
    public void init(Context context) {
        appContext = context;
        createVideo();
        createProgressDialog();
    }

    private void createVideo() {
        Log.e(TAG, "==== 构造激励视频广告对象 ====");
        mRewardVideoAd = new RewardAd(appContext, "k4797xhbw3");
    }

    /**
     * 隐藏遮罩
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 生成遮罩
     */
    private void createProgressDialog() {
        if (mProgressDialog == null) {
            Log.e(TAG, "==== 创建视频遮罩 ====");
            // Built on appContext, which needs to be an Activity for the dialog window to show.
            mProgressDialog = new ProgressDialog(appContext);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("视频加载中，请稍候.....");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 显示遮罩
     */
    private void showProgressDialog() {
        createProgressDialog();
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    //加载华为视频广告
    public void loadVideo() {
        // 拉取激励视频广告
        if (mProgressDialog.isShowing()) {
            // A visible dialog means a load or playback is already under way, so repeat requests
            // are ignored. mProgressDialog is dereferenced here, so init has to run first.
            Log.e(TAG, "==== 加载窗口展示中 ====");
        } else {
            showProgressDialog();
            // 创建激励视频广告对象
            if (mRewardVideoAd == null) {
                createVideo();
            }
            // Resetting here stops a reward from an earlier video carrying over into this one.
            state = 2;
            RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardedLoaded() {
                    // 广告加载成功
                    Log.e(TAG, "==== 请求视频广告成功 ====");
                    ((AppActivity) appContext).forbidPhoneMonitor();
                    // 调起显示激励视频广告
                    showLoadVideo();
                }

                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    // The result sent is the current state, which was just reset to 2.
                    Toast.makeText(appContext, "激励广告加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "==== 请求广告失败 ==== errorCode =" + errorCode);
                    dismissProgressDialog();
                    sendReward(state);
                }
            };
            // A fresh listener is built on each call; the result arrives through it, not as a
            // return value.
            mRewardVideoAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
        }
    }

    //显示华为视频广告
    private void showLoadVideo() {
        mRewardVideoAd.show((Activity)appContext, new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                dismissProgressDialog();
                Log.e(TAG, "==== 视频播放失败 ===="+errorCode);
                state = 2;
                sendReward(state);
            }

            @Override
            public void onRewardAdClosed() {
                Log.e(TAG, "==== 视频广告被关闭 ====");
                //华为SDK关闭回调
                dismissProgressDialog();
                // The result is reported on close. For example, a video closed before onRewarded
                // fires reports 2, and one watched to the reward reports 1.
                sendReward(state);
            }

            @Override
            public void onRewarded(Reward reward) {
                // Only records the reward; nothing is sent to AppActivity until the ad closes.
                Log.e(TAG, "==== 视频播放完成，给奖励 ====");
                //华为视频广告奖励
                state = 1;
            }
        });
    }

    /**
     * 显示激励视频
     */
    public void showVideo() {
        loadVideo();
    }

    public void sendReward(final int isSuccess) {
        Log.e(TAG, "==== 视频结束回调 ===="+isSuccess);
        // new Handler() binds to the calling thread's Looper, so showVideoFinish runs on that
        // thread about 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 回调视频播放结果
                ((AppActivity)appContext).showVideoFinish(isSuccess);
            }
        }, 200);
    }
}
