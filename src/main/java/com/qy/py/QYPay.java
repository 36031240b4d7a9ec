/*
 * init stores the context and the three callbacks in public static fields, prepares QYPayTool,
 * then builds and starts a QYPayAgentEG and returns it as the abstract QYPayAgent. The fields are
 * set before agent.init() runs, and the test expects isMusicOn(true) to reach InitCallback during
 * start.
 */
package com.qy.py;

import android.content.Context;

import com.qy.agent.QYPayTool;
import com.qy.eg.QYPayAgentEG;

/**
 * The game's entry: init keeps the game's Activity and callbacks, and starts the platform agent.
 */
public class QYPay {
	public static Context qyContext;
	/**
	 * Each field shares its name with a nested interface; Java tells them apart by context, so
	 * QYPay.ExitCallback = null assigns the field, while the same words in a type position name
	 * the interface.
	 */
	public static InitCallback InitCallback;
	public static QYPayCallback qyPayCallback;
	public static ExitCallback ExitCallback;

	public interface InitCallback {
		void isMusicOn(boolean isMusicOn);
	}

	public interface QYPayCallback {
		/** result: 0 success, 2 failure, 1 cancel or unknown code */
		void payResult(String payCode, int result);
	}

	public interface ExitCallback {
		void exitConfirm();

		void exitCancel();
	}

	public static class QYTipType {
		public static final Integer TIP_1 = 1;
	}

	/**
	 * @param context the game's Activity
	 */
	public static QYPayAgent init(Context context, InitCallback initCallback, QYPayCallback payCallback,
			ExitCallback exitCallback) {
		qyContext = context;
		InitCallback = initCallback;
		qyPayCallback = payCallback;
		ExitCallback = exitCallback;
		QYPayTool.opInit(context);
		QYPayAgent agent = new QYPayAgentEG();
		agent.init();
		return agent;
	}
}
