/*
 * Adapts the game's payment calls to the EgamePay SDK, and init must run first. init loads the
 * pay-code table from an encrypted asset into the static codeMap, initializes the SDK and creates
 * the Handler that pay later posts onto. pay looks up the game's code, starts an SMS payment, logs
 * the outcome through QYPayTool.opBilling and reports it via QYPay.qyPayCallback: 0 for success, 1
 * for an unknown code or a cancel, 2 for a failure. exit shows a dialog whose choices lead to the
 * SDK's exit or more-games screens, or to the game's ExitCallback.
 */
package com.qy.eg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.qy.agent.QYPaySecurity;
import com.qy.agent.QYPayTool;
import com.qy.py.QYPay;
import com.qy.py.QYPayAgent;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class QYPayAgentEG extends QYPayAgent {
	public static Activity activity;
	/**
	 * Stays null until init runs, so pay must not be called before init.
	 */
	private static Handler initCallbackHandler = null;
	
	@Override
	public void init() {
		// qyContext must be an Activity; gameMore and exitEg use this static reference to reach
		// the UI thread.
		activity = (Activity) QYPay.qyContext;
		//防闪退，初始化计费点信息
		initSecurityCode(QYPay.qyContext);
		//初始化SDK
		EgamePay.init(activity);
		QYPay.InitCallback.isMusicOn(isMusicOn());
		
		initCallbackHandler = new Handler();
	}

	@Override
	public void onResume() {
		//以下代码， 千万不能删除
		//统计时长日志信息开始记录，千万不能删除
		QYPayTool.opOnResume();
		// 计算用户登录多少时间
		EgameAgent.onResume(QYPay.qyContext);
	}

	@Override
	public void onPause() {
		//以下代码， 千万不能删除
		QYPayTool.opOnPause();
		// 计时停止
        EgameAgent.onPause(QYPay.qyContext);
	}

	@Override
	public void onDestroy() {
		//以下代码， 千万不能删除
		QYPayTool.opOnDestroy();
	}

	@Override
	public void pay(final String payCode) {
        //把游戏中获取到的支付编号和我们后台申请的对照一下，找到对应的支付编号，然后传到下面SDK支付接口
		QYPayTool.log("payCode="+payCode);
		// If init could not read the asset, codeMap is empty and every pay ends here with result
		// 1.
		final QYPayCodeEG code = codeMap.get(payCode);
		if(code == null){
			//无效计费点
			QYPay.qyPayCallback.payResult(payCode, 1);
			QYPayTool.log("未知的计费点");
			return;
		}
		// The SDK call runs on the thread that ran init and created this Handler, not on the
		// caller's thread.
		initCallbackHandler.post(new Runnable() {
			
			@Override
			public void run() {
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put("toolsPrice", code.getPayValue()); //付款金额
				params.put("toolsAlias", code.getPayCode()); //商品的别名（商品名）
				params.put("priority", "sms"); //付款方式，sms是短信
				EgamePay.pay((Activity) QYPay.qyContext, params, new EgamePayListener() {
					//支付成功
					@Override
					public void paySuccess(Map<String, String> resultParams) {
						QYPayTool.log("paySuccess:"+params.get("toolsAlias"));
						//上传异步数据日志，请勿删除
						QYPayTool.opBilling("EGPayment", payCode, code.getPayValue(), true);
						
						QYPay.qyPayCallback.payResult(payCode, 0);
					}
					//支付失败
					@Override
					public void payFailed(Map<String, String> resultParams, int errorInt) {
						QYPayTool.log("payFailed:"+params.get("toolsAlias")+"支付失败：错误代码："+errorInt);
						
						// The error code is appended to the pay code, so pay code p1 with error 3
						// logs "p1#3".
						QYPayTool.opBilling("EGPayment", payCode+"#"+errorInt, code.getPayValue(), false);
						QYPay.qyPayCallback.payResult(payCode, 2);
					}
					//支付取消
					@Override
					public void payCancel(Map<String, String> resultParams) {
						QYPayTool.log("payCancel:"+params.get("toolsAlias"));
						
						// A cancel gets a fixed suffix and the same result code 1 as an unknown
						// pay code.
						QYPayTool.opBilling("EGPayment", payCode+"#eg_cancel", code.getPayValue(), false);
						QYPay.qyPayCallback.payResult(payCode, 1);
					}
				});
				
			}
		});
		
		
	}
	public static HashMap<String, String> postHash(String payCode)
	{
		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", payCode);
		return payParams;
	}

	@Override
	public void exit() {
		// When true, the dialog offers the SDK exit flow or its more-games page; otherwise a plain
		// confirm dialog goes straight to the game's ExitCallback.
		if (QYPayTool.isUpload()){
			AlertDialog.Builder alert = new AlertDialog.Builder(QYPay.qyContext);
			alert.setTitle("提示");
			alert.setPositiveButton("退出游戏",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						exitEg();
					}
				});
			alert.setNegativeButton("更多游戏",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which){
						dialog.dismiss();
						gameMore();
					}
				});
			// Back and outside taps cannot close the dialog, so the user must pick one of the two
			// buttons.
			alert.setCancelable(false);
			alert.create().show();
		} else 
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(QYPay.qyContext);
			alert.setMessage("确认退出吗？");
			alert.setTitle("提示");
			alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Without an ExitCallback, the process is killed instead of the Activity being
					// finished.
					if(QYPay.ExitCallback != null){
						QYPay.ExitCallback.exitConfirm();
						((Activity) QYPay.qyContext).finish();
					} else{
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			});
			alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if(QYPay.ExitCallback != null)
						QYPay.ExitCallback.exitCancel();
				}
			});
			
			alert.setCancelable(false);
			alert.create().show();
		}
	
	}
    // 游戏更多，在UI线程中执行
	private static void gameMore(){
	    activity.runOnUiThread(new Runnable() {

	        @Override
	        public void run() {
	        	EgamePay.moreGame((Activity) QYPay.qyContext);
	        }
	    });
	}

   // 退出，在UI线程中执行
	private static void exitEg() {
	    activity.runOnUiThread(new Runnable() {

	        @Override
	        public void run() { 	
            	// The SDK's exit or cancel decision is passed to the game's ExitCallback; this
            	// path does not finish the Activity itself.
            	EgamePay.exit((Activity) QYPay.qyContext, new EgameExitListener() {
                    @Override
                    public void exit() {
                        if(QYPay.ExitCallback != null)
                        	QYPay.ExitCallback.exitConfirm();
                        QYPayTool.log("egame exit");
                    }
                    @Override
                    public void cancel() {
                    	if(QYPay.ExitCallback != null)
                    		QYPay.ExitCallback.exitCancel();
                        QYPayTool.log("egame exit cancel");
                    }
                });
	            }
	    });
	}
	//默认播放背景音乐
	@Override
	public boolean isMusicOn(){
		return true;
	}
	
	@Override
	public Integer getTipType(){
		return QYPay.QYTipType.TIP_1;
	}
	
	@Override
	public boolean getSpecificFunction(Integer spe){
		return false;
	}

	private static HashMap<String, QYPayCodeEG> codeMap = new HashMap<String, QYPayCodeEG>();
	
	private void initSecurityCode(Context context){
		final String fileName="EG"+File.separator+"code";
		try {
			InputStream fin = context.getResources().getAssets().open(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			fin.close();
			QYPaySecurity security = new QYPaySecurity();
			// The decrypted bytes are read as UTF-8 text with one entry per line.
			buffer = security.opDecryption(buffer);
			
			String text = new String(buffer, "UTF-8");
			String[] code_group = text.split("\n");
			for (String code : code_group) {
				// All spaces are removed first, so blank or space-only lines are skipped.
				code = code.replace(" ", "");
				if(code.length() > 0){
					String[] codeitem = code.split("=");
					// Each line has the form key=a=b, so "x=y=z" maps x to new
					// QYPayCodeEG("y","z"). A duplicate key overwrites the earlier entry, and a
					// line with fewer than three fields throws, which ends parsing of the rest of
					// the file.
					codeMap.put(codeitem[0], new QYPayCodeEG(codeitem[1],codeitem[2]));
				}
			}
		} catch (Exception e) {
			// A read or parse failure is only printed, and codeMap keeps whatever entries were
			// loaded before it.
			e.printStackTrace();
		}
	}
    
}
