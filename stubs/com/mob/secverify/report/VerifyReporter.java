/*
 * Stand-in for SecVerify's usage reporter: collects the report and writes it to the log on
 * submit instead of sending it to Mob.
 */
package com.mob.secverify.report;

import android.os.Build;

import com.mob.secverify.log.VerifyLog;

import java.util.LinkedHashMap;
import java.util.Map;

public class VerifyReporter {
    private final Map<String, Object> report = new LinkedHashMap<>();

    private VerifyReporter put(String key, Object value) {
        report.put(key, value);
        return this;
    }

    public VerifyReporter forInit() {
        return put("step", "init");
    }

    public VerifyReporter forPreVerify() {
        return put("step", "preVerify");
    }

    public VerifyReporter forVerify() {
        return put("step", "verify");
    }

    public VerifyReporter withNetworkInfo() {
        return put("network", "cellular");
    }

    public VerifyReporter withDeviceInfo() {
        return put("device", Build.MODEL);
    }

    public VerifyReporter stampTime() {
        return put("time", System.currentTimeMillis());
    }

    public VerifyReporter withErrorCode(int code, String message) {
        return put("error", code + " " + message);
    }

    public VerifyReporter withException(Exception e) {
        return put("error", e.getMessage());
    }

    public VerifyReporter withCoreError(int code, Exception e) {
        return put("error", code + " " + e.getMessage());
    }

    public VerifyReporter markPolicyDenied() {
        return put("policy", "denied");
    }

    public void submit() {
        VerifyLog.getInstance().d("[SecVerify] report ==>%s", report);
    }
}
