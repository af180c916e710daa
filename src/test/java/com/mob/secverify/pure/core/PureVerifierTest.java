/*
 * Robolectric tests of PureVerifier's one-key verification. Each test sets the SIM state,
 * mobile-data flag and operator code on the shadowed TelephonyManager, submits or refuses the
 * privacy grant, and then calls verify with a callback that records each outcome. Every recorded
 * string starts with whether the callback ran on the main looper, so the expected strings also
 * check which thread the callbacks use. In the success case, the auto pre-verify must log its
 * result before verify is called.
 */
package com.mob.secverify.pure.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyException;
import com.talvonex.hry.AppTest;
import com.talvonex.hry.utils.MobUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** One-key verification with its policy, SIM and operator checks. */
public class PureVerifierTest extends AppTest {
    /**
     * Each callback outcome in arrival order, as "<on main looper> <result or error message>".
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Sets three fields on the Robolectric shadow of the app's TelephonyManager; each verify below
     * is called before the next sim call changes them.
     */
    private void sim(int state, boolean data, String operator) {
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setSimState(state);
        tm.setDataEnabled(data);
        tm.setSimOperator(operator);
    }

    private OperationCallback<VerifyResult> record() {
        return new OperationCallback<VerifyResult>() {
            public void onComplete(VerifyResult result) {
                // The comparison gives "true" when the callback is delivered on the main thread;
                // the rest of the string comes from VerifyResult's toString.
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " " + result);
            }

            public void onFailure(VerifyException e) {
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " " + e.getMessage());
            }
        };
    }

    @Test
    public void verifiesWithACmccSim() throws Exception {
        MobUtil.submitPolicyGrantResult(app);
        sim(TelephonyManager.SIM_STATE_READY, true, "46000");
        PureVerifier verifier = new PureVerifier();
        verifier.preVerify(new AutoPreVerifyCallback());
        // With operator code 46000, the auto pre-verify logs a CMCC result; waitFor spins the main
        // looper until that line appears.
        waitFor(() -> logged("Auto prePhoneScrip success! PreVerifyResult: {\"operator\":\"CMCC\"}"));
        verifier.verify(record());
        waitFor(() -> results.size() == 1);
        // The regex accepts any token values, but it needs operatorToken to start with
        // "cmcc-app:", error to be null, and the leading "true" to show that onComplete ran on the
        // main looper.
        assertTrue(results.get(0), results.get(0).matches("true VerifyResult\\{operator=CMCC, operatorToken=cmcc-app:.+, token=.+, error=null}"));
    }

    @Test
    public void refusesWithoutSimDataOperatorOrGrant() throws Exception {
        MobUtil.submitPolicyGrantResult(app);
        // Four refusals, one per missing condition: no SIM, mobile data off, an unsupported
        // operator, and then a withdrawn grant.
        sim(TelephonyManager.SIM_STATE_ABSENT, true, "46000");
        new PureVerifier().verify(record());
        sim(TelephonyManager.SIM_STATE_READY, false, "46001");
        new PureVerifier().verify(record());
        sim(TelephonyManager.SIM_STATE_READY, true, "31026");
        new PureVerifier().verify(record());
        // The SIM still carries the unsupported operator 31026, yet the expected message is the
        // policy refusal, so the grant is checked before the operator.
        MobSDK.submitPolicyGrantResult(false, null);
        new PureVerifier().verify(record());
        waitFor(() -> results.size() == 4);
        // Failures are expected in call order, and each one on the main looper.
        assertEquals("[true C_NO_SIM, true C_CELLULAR_DISABLED, true C_UNSUPPORTED_OPERATOR, true privacy policy refused]",
                results.toString());
    }
}
