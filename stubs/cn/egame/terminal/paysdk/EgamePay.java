// Stand-in for the Egame pay SDK, a billing service that no registry serves: it logs what it is
// asked, answers every pay unpaid and confirms every exit.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class EgamePay {
	private static final String TAG = "EgamePay";

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params + ": unpaid");
		// Fails at once with -1, unlike the real SDK, which first runs its payment flow.
		listener.payFailed(params, -1);
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame");
	}

	public static void exit(Activity activity, EgameExitListener listener) {
		Log.i(TAG, "exit");
		listener.exit();
	}
}
