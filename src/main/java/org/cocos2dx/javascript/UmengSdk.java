/*
 * Wraps Umeng analytics calls for the game behind a lazily created singleton. init must run first:
 * it stores the context that the onEvent calls use and switches the SDK to game mode. The event
 * methods each take one string packing several fields joined by '#', and split it into the SDK's
 * arguments.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UmengSdk {

    private static UmengSdk instance;
    private String TAG = "UumengAD";

    /**
     * Created on the first call and reused after that.
     */
    public static UmengSdk getInstance() {
        if (instance == null) {
            instance = new UmengSdk();
        }
        return instance;
    }

    /**
     * Static, so it is shared by any instance, and null until init runs.
     */
    private static Context appContext;

    public void init(Context context) {
        Log.e(TAG, "==== 初始化 Umeng ====");
        appContext = context;
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
        UMGameAgent.init(context);
    }

    /*********************事件统计 ******************/
    public void um_onEvent(String name) {
        // Needs at least three '#' parts. For example, "win#Win#1" sends event id win with
        // eventName Win and eventType 1. Fewer parts, including trailing empty ones that split
        // drops, such as "win#Win#", throw ArrayIndexOutOfBoundsException; extra parts are
        // ignored.
        String str[] = name.split("#");
        String returnname = str[0];
        String returntitle = str[1];
        String returnval = str[2];
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("eventName",returntitle);
        map.put("eventType",returnval);
        MobclickAgent.onEvent(appContext, returnname, map);
        Log.e(TAG, "==== 友盟统计 ====" + returnname + " " + returntitle + " " + returnval);
    }

    /*******************关卡道具使用数量统计*******************/
    public void um_autoPropUse(String name) {
        String str[] = name.split("#");
        String returnname = str[0];
        // Both counts must parse as ints, e.g. "coin#2#10" gives 2 and 10; a non-numeric part
        // throws NumberFormatException.
        int num = Integer.parseInt(str[1]);
        int num2 = Integer.parseInt(str[2]);
        UMGameAgent.use(returnname, num, num2);//统计道具使用情况
        Log.e(TAG, "==== 友盟关卡道具使用数量统计 ====" + returnname + " " + num + " " + num2);
    }

    /****************自定义关卡道具使用数量统计*******************/
    public void um_propDetail(String name) {
        // Same three-part layout as um_onEvent, but the third part is sent under the key level
        // instead of eventType.
        String str[] = name.split("#");
        String returnname = str[0];
        String leveltitle = str[1];
        String levelInfo = str[2];
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("eventName", leveltitle);
        map.put("level", levelInfo);
        MobclickAgent.onEvent(appContext, returnname, map);
        Log.e(TAG, "==== 道具使用数量统计(自定义事件) ====" + returnname + " " + leveltitle + " " + levelInfo);
    }

    /*****************************自动关卡统计************************************/
    public void um_autoLevel(String levelnum, int type) {
        Log.e(TAG, "==== 自动关卡统计(最高500关) ===="+levelnum+"  "+type);
        // Types 1, 2 and 3 start, finish and fail the level; any other value is only logged.
        switch (type) {
            case 1:// 开始闯关
                UMGameAgent.startLevel(levelnum);
                break;
            case 2:// 赢得比赛
                UMGameAgent.finishLevel(levelnum);
                break;
            case 3:// 输了比赛
                UMGameAgent.failLevel(levelnum);
                break;
            default:
                Log.e(TAG, "==== 自动关卡统计(最高500关) ===="+type);
                break;
        }
    }

    /*******************自动统计页面*********************/
    public void um_viewStart(String pageName) {
        Log.e(TAG, "==== 统计页面开始 ===="+pageName);
        MobclickAgent.onPageStart(pageName);
    }

    public void um_viewEnd(String pageName) {
        Log.e(TAG, "==== 统计页面结束 ===="+pageName);
        MobclickAgent.onPageEnd(pageName);
    }

}
