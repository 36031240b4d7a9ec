/*
 * Robolectric tests that run the real QYPay.init against the stub SDK and check what reaches the
 * game's callbacks and the QYPaySp log. Mockito replaces QYPaySecurity's constructor to supply a
 * plain table and scripts EgamePay's statics to answer paid or cancelled. After each pay the main
 * looper is idled, so a result posted to the main thread arrives before verifying.
 */
package com.qy.eg;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.qy.agent.QYPaySecurity;
import com.qy.py.QYPay;
import com.qy.py.QYPayAgent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QYPayAgentEGTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final QYPay.InitCallback initCallback = mock(QYPay.InitCallback.class);
	private final QYPay.QYPayCallback payCallback = mock(QYPay.QYPayCallback.class);
	private final QYPay.ExitCallback exitCallback = mock(QYPay.ExitCallback.class);

	private QYPayAgent start() {
		return QYPay.init(activity, initCallback, payCallback, exitCallback);
	}

	/** Starts the agent with a table that the test alone decrypts. */
	private QYPayAgent startWithTable() {
		// The test expects spaces dropped (p1 gives alias A1 and price 100) and a fourth field
		// ignored, while the later late pay is treated as unknown, so nothing after the short
		// cut=x line is loaded.
		byte[] table = " p 1 = A 1 = 1 00 = extra\ncut=x\nlate=B=200\n".getBytes(StandardCharsets.UTF_8);
		// mockConstruction affects only instances built inside the try block, which is why start()
		// runs there; later pays still see the table.
		try (MockedConstruction<QYPaySecurity> security = mockConstruction(QYPaySecurity.class,
				(mock, context) -> when(mock.opDecryption(any())).thenReturn(table))) {
			return start();
		}
	}

	private void pay(QYPayAgent agent, String payCode) {
		agent.pay(payCode);
		// Runs every task queued on the main looper, so callbacks posted by the agent fire before
		// verify.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences log() {
		return activity.getSharedPreferences("QYPaySp", 0);
	}

	@Test
	public void startWithoutDecoderLoadsNoPayPoint() {
		QYPayAgent agent = start();
		verify(initCallback).isMusicOn(true);
		pay(agent, "p1");
		verify(payCallback).payResult("p1", 1);
	}

	@Test
	public void tableRulesAndUnpaidPay() {
		QYPayAgent agent = startWithTable();
		pay(agent, "late");
		verify(payCallback).payResult("late", 1);
		// p1 reaches the stub EgamePay, which fails it with -1; that gives result 2 and a billing
		// line whose info is code#errorInt.
		pay(agent, "p1");
		verify(payCallback).payResult("p1", 2);
		assertEquals("EGPayment,p1#-1,100,false\n", log().getString("billing", null));
	}

	@Test
	public void paidAndCancelledPay() {
		QYPayAgent agent = startWithTable();
		// Collects the params map sent to the SDK so the final check sees alias, price and
		// priority.
		Map<String, String> sent = new HashMap<>();
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class)) {
			sdk.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> {
				sent.putAll(call.getArgument(1));
				call.<EgamePayListener>getArgument(2).paySuccess(sent);
				return null;
			});
			pay(agent, "p1");
			verify(payCallback).payResult("p1", 0);
			// Rescripts the same mock to cancel, expected to give result 1 and the info
			// p1#eg_cancel.
			sdk.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> {
				call.<EgamePayListener>getArgument(2).payCancel(sent);
				return null;
			});
			pay(agent, "p1");
			verify(payCallback).payResult("p1", 1);
		}
		Map<String, String> expected = new HashMap<>();
		expected.put("toolsPrice", "100");
		expected.put("toolsAlias", "A1");
		expected.put("priority", "sms");
		assertEquals(expected, sent);
		assertEquals("EGPayment,p1,100,true\nEGPayment,p1#eg_cancel,100,false\n", log().getString("billing", null));
	}

	@Test
	public void exitDialog() {
		QYPayAgent agent = start();
		// CALLS_REAL_METHODS keeps the stub's behaviour (exit confirms at once) while still
		// recording calls for verify.
		try (MockedStatic<EgamePay> sdk = mockStatic(EgamePay.class, CALLS_REAL_METHODS)) {
			agent.exit();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("提示", shadowOf(dialog).getTitle());
			assertFalse(shadowOf(dialog).isCancelable());
			// Positive calls EgamePay.exit, and the stub's listener.exit leads to exitConfirm;
			// negative calls moreGame instead.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			verify(exitCallback).exitConfirm();

			agent.exit();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			sdk.verify(() -> EgamePay.moreGame(activity));

			// With no exit callback set, a confirm must still reach EgamePay.exit without
			// throwing; the two positive clicks account for times(2).
			QYPay.ExitCallback = null;
			agent.exit();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			sdk.verify(() -> EgamePay.exit(eq(activity), any()), times(2));
		}
	}

	@Test
	public void lifecycleKeepsPlayTime() {
		QYPayAgent agent = start();
		long before = log().getLong("playTime", 0);
		agent.onResume();
		// idleFor advances Robolectric's paused clock, which SystemClock.elapsedRealtime follows,
		// so exactly 5000 ms is added to whatever total was stored before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		agent.onPause();
		assertEquals(before + 5000, log().getLong("playTime", 0));
	}
}
