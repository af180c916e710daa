/*
 * Stand-in for SecVerify's SIM info, read through TelephonyManager.
 */
package com.mob.secverify.pure.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.core.ConfigLoader;
import com.mob.secverify.core.InternalCallback;
import com.mob.secverify.exception.VerifyException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SimInfo {
    private static final List<String> CMCC = Arrays.asList("46000", "46002", "46004", "46007", "46008");
    private static final List<String> CUCC = Arrays.asList("46001", "46006", "46009");
    private static final List<String> CTCC = Arrays.asList("46003", "46005", "46011");

    /** -1 no SIM, -2 mobile data off, 1 CMCC, 2 CUCC, 3 CTCC, 0 another operator. */
    public static int getOperatorType() {
        TelephonyManager tm = (TelephonyManager) MobSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        if (!tm.isDataEnabled()) {
            return -2;
        }
        String operator = tm.getSimOperator();
        return CMCC.contains(operator) ? 1 : CUCC.contains(operator) ? 2 : CTCC.contains(operator) ? 3 : 0;
    }

    /** For CTCC, CUCC and CMCC: 1 where the operator has no login config, so it can't be used. */
    public static int[] getSimStates() {
        final int[] states = new int[3];
        ConfigLoader.getInstance().fetchConfig(null, new InternalCallback() {
            @Override
            public void onSuccess(Object o) {
                HashMap config = (HashMap) o;
                String[] keys = {"ctccLogin", "cuccLogin", "cmccLogin"};
                for (int i = 0; i < keys.length; i++) {
                    states[i] = config.get(keys[i]) == null ? 1 : 0;
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                Arrays.fill(states, 1);
            }
        });
        return states;
    }

    /** The app's string resource of that name, else the default. */
    public static String getString(String name, String defaultValue) {
        Context context = MobSDK.getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? defaultValue : context.getString(id);
    }
}
