/*
 * Abstract contract that QYPay.init returns, backed by QYPayAgentEG; callers drive it with
 * lifecycle, pay and exit calls.
 */
package com.qy.py;

/**
 * A pay platform's agent, as QYPay.init hands it to the game.
 */
public abstract class QYPayAgent {
	public abstract void init();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void pay(String payCode);

	public abstract void exit();

	public abstract boolean isMusicOn();

	public abstract Integer getTipType();

	public abstract boolean getSpecificFunction(Integer spe);
}
