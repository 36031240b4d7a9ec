package com.qy.agent;

import android.content.Context;
import android.util.Log;

/**
 * Static wrapper over QYPaySp for the platform agents.
 */
public class QYPayTool {
    
    
//***********通用特殊计费接口*************
//支付通用工具接口，每个平台的实现在工具类里实现，主类不用关心
    /**
     * 初始化鉴权客户端当前平台信息
     * @param context
     */
    public static void opInit(Context context){
        QYPaySp.opClassInit(context);
    }
    
    /**
     * 重要日志信息上传
     * @param billingType 计费类型
     * @param billinginfo 计费点+#+结果（重要日志信息）
     * @param billionCoin 单价
     * @param result true:成功 false:失败
     */
    public static void opBilling(String billingType,String billinginfo,String billionCoin,boolean result){
        QYPaySp.opClassOpBilling(billingType, billinginfo, billionCoin, result);
    }
    
    /**
     * 只在平台的主类的onResume调用此接口
     */
    public static void opOnResume(){
        QYPaySp.opClassOnResume();
    }
    
    /**
     * 只在平台的主类的onPause调用此接口
     */
    public static void opOnPause(){
        QYPaySp.opClassOnPause();
    }
    
    /**
     * 只在平台的主类的onDestroy调用此接口
     */
    public static void opOnDestroy(){
        QYPaySp.opClassOnDestroy();
    }
    
    
    
    

    /**
     * 获取是否上传
     * 返回类型为Boolean
     * @return
     */
    public static Boolean isUpload(){
        // Always true, so QYPayAgentEG.exit() shows the 退出游戏/更多游戏 dialog.
        return true;
    }
    /**
     * 打印日志
     * @param msg 日志内容
     */
    public static void log(String msg) {
        // Verbose level under tag QYPay, so filter logcat by that tag to see payment traces.
        Log.v("QYPay", msg);
    }

    /**
     * Process-wide flag, false until setJdChange is called.
     */
    private static boolean isJdChange = false;

    public static boolean isJdChange() {
        return isJdChange;
    }

    public static void setJdChange(boolean isJdChange) {
        QYPayTool.isJdChange = isJdChange;
    }
}
