/*
 * Entry point for pre-verification and verification that picks a carrier operator implementation
 * from the device's SIM state and delegates to it. The constructor prepares logging, starts config
 * loading (skipped when the policy status is non-zero), creates the token manager, probes
 * MobSDK.isMob() on a worker thread and initializes the operator initializer. Each public call
 * checks policy, builds a reporter, then prepareOperator blocks until server config arrives and an
 * operator is built from it. Results and errors reach the caller through UIHandler, verify
 * attaches a token before completing, and outcomes are recorded through VerifyReporter.
 */
package com.mob.secverify.pure.core;

import android.os.Handler;
import android.os.Message;

import com.mob.MobSDK;
import com.mob.commons.ForbThrowable;
import com.mob.commons.dialog.PolicyThrowable;
import com.mob.secverify.report.VerifyReporter;
import com.mob.secverify.core.ConfigLoader;
import com.mob.secverify.core.TokenManager;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.util.OperatorCache;
import com.mob.secverify.pure.util.PolicyConfig;
import com.mob.secverify.pure.util.ResultConverter;
import com.mob.secverify.pure.util.SimInfo;
import com.mob.secverify.pure.core.ope.InternalCallback;
import com.mob.secverify.pure.core.ope.OperatorProvider;
import com.mob.secverify.pure.core.ope.cu.init.OperatorInitializer;
import com.mob.secverify.pure.core.ope.cm.CmccOperatorImpl;
import com.mob.secverify.pure.core.ope.cu.CuccOperatorImpl;
import com.mob.secverify.pure.core.ope.ct.CtccOperatorImpl;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.exception.VerifyErr;
import com.mob.secverify.pure.exception.VerifyException;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class PureVerifier {
    /**
     * Starts true and is overwritten by the background MobSDK.isMob() probe started in the
     * constructor; if that probe throws, the value is left unchanged.
     */
    public static boolean mobSdkEnabled = true;
    /**
     * Replaced on every preVerify or verify call by prepareOperator, and null after a selection
     * that built no operator.
     */
    private OperatorProvider operatorImpl;
    private TokenManager tokenManager;

    public PureVerifier() {
        VerifyLog.prepare();
        // initConfig only reports the outcome of loading; nothing in this class reads the loaded
        // map.
        initConfig();
        tokenManager = new TokenManager();

        // 在子线程中检查 MobSDK.isMob()
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception from the probe is logged here instead of escaping the worker
                    // thread uncaught.
                    mobSdkEnabled = MobSDK.isMob();
                } catch (Throwable e) {
                    VerifyLog.getInstance().w(e, "[SecVerify][%s][%s] ==>%s", "PureImpl", "isMob", "isMob exception" + e.getMessage());
                }

            }
        }).start();

        OperatorInitializer.getInstance(MobSDK.getContext()).init();
    }

    /**
     * A null callback makes the call a no-op with no report. The calling thread can block inside
     * prepareOperator while server config is fetched, and is held on the class-wide lock
     * meanwhile.
     */
    public void preVerify(final OperationCallback<PreVerifyResult> callback) {
        if (callback == null) {
            return;
        }

        if (!checkPolicy(callback, false)) {
            return;
        }

        final VerifyReporter reporter = new VerifyReporter();
        reporter.forPreVerify();
        // On false the specific error has already been sent to the callback by selectOperatorImpl,
        // so the else branch only submits a report carrying code 6119125.
        if (prepareOperator(callback)) {
            operatorImpl.preVerify(new InternalCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((PreVerifyResult) o);
                }

                public void handleSuccess(PreVerifyResult result) {
                    completeOnUiThread(callback, result);
                    if (reporter != null) {
                        reporter.withNetworkInfo().withDeviceInfo().stampTime().submit();
                    }
                }

                @Override
                public void onFailure(VerifyException e) {
                    // Operator errors are converted by ResultConverter and delivered through
                    // completeOnUiThread, so the caller's onComplete receives the converted value
                    // and onFailure is not called for them.
                    completeOnUiThread(callback, ResultConverter.convertPreVerifyError(e));
                    if (reporter != null) {
                        reporter.withNetworkInfo().withDeviceInfo().stampTime().withException(e).submit();
                    }
                }
            });
        } else {
            reporter.withNetworkInfo().withDeviceInfo().stampTime().withErrorCode(6119125, SimInfo.getString("network_exception", " network exception")).submit();
        }
    }

    /**
     * Same flow as preVerify, except that a successful operator result needs a token from
     * tokenManager before the callback completes, and the fallback report uses code 6119145.
     */
    public void verify(final OperationCallback<VerifyResult> callback) {
        if (callback == null) {
            return;
        }

        if (!checkPolicy(callback, true)) {
            return;
        }

        final VerifyReporter reporter = new VerifyReporter();
        reporter.forVerify();
        if (prepareOperator(callback)) {
            operatorImpl.verify(new InternalCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((VerifyResult) o);
                }

                @Override
                public void onFailure(VerifyException e) {
                    completeOnUiThread(callback, ResultConverter.convertVerifyError(e));
                    reporter.withDeviceInfo().withNetworkInfo().stampTime().withException(e).submit();
                }

                public void handleSuccess(final VerifyResult result) {
                    if (result != null) {
                        // The result is completed only in handleToken, after setToken; a token
                        // failure is wrapped in this package's VerifyException and sent to
                        // onFailure instead.
                        tokenManager.requestToken(false, new com.mob.secverify.core.InternalCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                handleToken((String) o);
                            }

                            public void handleToken(String token) {
                                result.setToken(token);
                                completeOnUiThread(callback, result);
                            }

                            @Override
                            public void onFailure(com.mob.secverify.exception.VerifyException e) {
                                failOnUiThread(callback, new VerifyException(e));
                            }
                        });
                        // Submitted right after the token request is issued, so this report does
                        // not reflect whether the token later arrives.
                        reporter.withDeviceInfo().withNetworkInfo().stampTime().submit();
                    } else {
                        // A null operator result is treated as a failure to obtain the operator
                        // access token.
                        VerifyException error = new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR);
                        completeOnUiThread(callback, ResultConverter.convertVerifyError(error));
                        reporter.withDeviceInfo().withNetworkInfo().stampTime().withException(error).submit();
                    }
                }
            });
        } else {
            reporter.withNetworkInfo().withDeviceInfo().stampTime().withErrorCode(6119145, SimInfo.getString("network_exception", " network exception")).submit();
        }
    }


    /**
     * Returns true only when MobSDK is not forbidden and the policy status is 0. The forbidden
     * case fails the callback without a report; the policy case fails it and submits a
     * policy-denied report tagged as verify or pre-verify according to forVerify.
     */
    private boolean checkPolicy(OperationCallback callback, boolean forVerify) {
        if (MobSDK.isForb()) {
            failOnUiThread(callback, new VerifyException(new ForbThrowable()));
            return false;
        }

        // 策略状态非 0 时拒绝
        if (PolicyConfig.getStatus() != 0) {
            failOnUiThread(callback, new VerifyException(new PolicyThrowable()));
            final VerifyReporter reporter = new VerifyReporter();
            if (forVerify) {
                reporter.forVerify();
            } else {
                reporter.forPreVerify();
            }
            reporter.markPolicyDenied().stampTime().submit();
            return false;
        }
        return true;
    }


    /**
     * The reporter is stamped before the policy check, so the denied path also carries a
     * timestamp; with a non-zero status no config load is started.
     */
    private void initConfig() {
        final VerifyReporter reporter = new VerifyReporter();
        reporter.forInit();
        reporter.stampTime();

        if (PolicyConfig.getStatus() != 0) {
            reporter.markPolicyDenied().submit();
            return;
        }

        ConfigLoader.getInstance().loadConfig(new com.mob.secverify.core.InternalCallback() {
            @Override
            public void onSuccess(Object o) {
                handleConfig((HashMap) o);
            }

            public void handleConfig(HashMap config) {
                if (reporter != null) {
                    reporter.withDeviceInfo().withNetworkInfo().submit();
                }
            }

            @Override
            public void onFailure(com.mob.secverify.exception.VerifyException e) {
                if (reporter != null) {
                    // Load failure is reported with code 6119101 and the core exception; there is
                    // no caller callback to notify here.
                    reporter.withNetworkInfo().withDeviceInfo().withCoreError(6119101, e).submit();
                }
            }
        });
    }

    /**
     * Locking on the class serializes this step across every PureVerifier instance, including the
     * wait for server config inside selectOperatorImpl. In the failure paths of selectOperatorImpl
     * the callback is sent its error before null is returned.
     */
    private boolean prepareOperator(OperationCallback callback) {
        synchronized (PureVerifier.class) {
            operatorImpl = selectOperatorImpl(callback);
        }
        return operatorImpl != null;
    }

    private OperatorProvider selectOperatorImpl(final OperationCallback callback) {
        VerifyLog.getInstance().d("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", "Start check sim");
        // -1 无 SIM 卡，-2 未开启移动网络
        int operator = SimInfo.getOperatorType();
        // Read before the -1 and -2 checks, but only used in the switch below.
        int[] states = SimInfo.getSimStates();
        if (operator == -1) {
            failOnUiThread(callback, new VerifyException(VerifyErr.C_NO_SIM));
            return null;
        } else if (operator == -2) {
            //没有开启移动网络
            failOnUiThread(callback, new VerifyException(VerifyErr.C_CELLULAR_DISABLED));
            return null;
        }

        // 对应状态为 1 时不识别为该运营商
        String operatorName = "UNKNOWN";
        // The states index runs opposite to the operator type: type 1 reads states[2], type 2
        // reads states[1], type 3 reads states[0]. Example: type 3 with states[0] == 1 keeps the
        // name UNKNOWN and the call fails as an unsupported operator.
        switch (operator) {
            case 1:
                if (states[2] != 1) {
                    operatorName = "CMCC";
                }
                break;

            case 2:
                if (states[1] != 1) {
                    operatorName = "CUCC";
                }

                break;
            case 3:
                if (states[0] != 1) {
                    operatorName = "CTCC";
                }
                break;
            default:
        }

        VerifyLog.getInstance().i("[SecVerify][%s][%s] ==>%s", "PureImpl", "getOpeImpl", ">>> Operator: " + operator + " " + operatorName);
        // The chosen name, UNKNOWN included, is cached before any config fetch, so it is recorded
        // even when selection later fails.
        OperatorCache.getInstance().setOperator(operatorName);

        if (!"UNKNOWN".equals(operatorName)) {

            // Final locals let the anonymous callback read the type and write the built operator
            // back through the one-element array, which doubles as the lock object.
            final int operatorType = operator;
            final OperatorProvider[] operatorHolder = new OperatorProvider[1];

            // 为了等待异步能拿到服务器配置把这里加锁（先加锁再启动线程，notify 不会早于 wait）
            synchronized (operatorHolder) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fetch callback must take the operatorHolder lock, which it can only
                    // obtain once wait below has released it.
                    ConfigLoader.getInstance().fetchConfig(null, new com.mob.secverify.core.InternalCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleConfig((HashMap) o);
                        }

                        public void handleConfig(HashMap config) {
                            synchronized (operatorHolder) {
                                // Every path through this block ends at notifyAll; only a present
                                // section for the selected type leaves a non-null operator, and
                                // each other outcome fails the callback and leaves the holder
                                // null.
                                if (config != null) {
                                    try {
                                        switch (operatorType) {
                                            case 1: {
                                                HashMap cmccConfig = (HashMap) config.get("cmccLogin");
                                                if (cmccConfig != null) {
                                                    operatorHolder[0] = new CmccOperatorImpl(cmccConfig);
                                                } else {
                                                    // A missing section for the selected operator type
                                                    // is reported as an operator config error with a
                                                    // descriptive cause.
                                                    Throwable throwable = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    failOnUiThread(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable));
                                                }
                                            }
                                            break;
                                            case 2: {
                                                HashMap cuccConfig = (HashMap) config.get("cuccLogin");
                                                if (cuccConfig != null) {
                                                    operatorHolder[0] = new CuccOperatorImpl(cuccConfig);
                                                } else {
                                                    Throwable throwable = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    failOnUiThread(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable));
                                                }
                                            }
                                            break;
                                            case 3: {
                                                HashMap ctccConfig = (HashMap) config.get("ctccLogin");
                                                if (ctccConfig != null) {
                                                    operatorHolder[0] = new CtccOperatorImpl(ctccConfig);
                                                } else {
                                                    Throwable throwable = new Throwable("Can not get operator config, problem encountered during sdk initializing");
                                                    failOnUiThread(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable));
                                                }
                                            }
                                            break;
                                        }
                                    } catch (Throwable throwable) {
                                        // Catches problems such as a section that is not a HashMap
                                        // or an error thrown by an operator constructor, reporting
                                        // them as config errors.
                                        failOnUiThread(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, throwable));
                                    }
                                } else {
                                    // A null config map is reported as abnormal response data
                                    // rather than as a config error.
                                    failOnUiThread(callback, new VerifyException(VerifyErr.C_RESPONSE_DATA_ABNORMAL));
                                }
                                operatorHolder.notifyAll();
                            }
                        }

                        @Override
                        public void onFailure(com.mob.secverify.exception.VerifyException e) {
                            synchronized (operatorHolder) {
                                // The core exception's cause, not the exception itself, becomes
                                // the cause of the new error.
                                failOnUiThread(callback, new VerifyException(VerifyErr.C_ONE_KEY_OBTAIN_OPERATOR_CONFIG_ERR, e.getCause()));
                                operatorHolder.notifyAll();
                            }
                        }
                    });
                }
            }).start();
                try {
                    // Releases the lock so the fetch callback can run, then resumes after its
                    // notifyAll. An exception here is only logged and the holder is returned as it
                    // stands.
                    operatorHolder.wait();
                } catch (Throwable t) {
                    VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "Lock error");
                }
            }
            // Null unless the fetch callback built an operator.
            return operatorHolder[0];
        } else {
            failOnUiThread(callback, new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR));
            return null;
        }
    }

    /**
     * Hands a Handler.Callback to UIHandler with message what 0 and calls onComplete with the
     * result when that message is handled; a null callback is ignored and an error while posting
     * is only logged.
     */
    private void completeOnUiThread(final OperationCallback callback, final Object result) {
        if (callback != null) {
            try {
                UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        callback.onComplete(result);
                        return false;
                    }
                });
            } catch (Throwable throwable) {
                VerifyLog.getInstance().d(throwable, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
            }
        }
    }

    /**
     * Counterpart of completeOnUiThread that calls onFailure with the given exception, using the
     * same null check and the same logging of posting errors.
     */
    private void failOnUiThread(final OperationCallback callback, final VerifyException e) {
        if (callback != null) {
            try {
                UIHandler.sendEmptyMessage(0, new Handler.Callback() {
                    public boolean handleMessage(Message msg) {
                        callback.onFailure(e);
                        return false;
                    }
                });
            } catch (Throwable t) {
                VerifyLog.getInstance().d(t, "[SecVerify][%s][%s] ==>%s", "PureImpl", "doCompleteOnUiThread", "Callback on UI thread error.");
            }
        }
    }

}
