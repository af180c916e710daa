/*
 * Callback that only logs how an automatic pre-verification ended: success logs the result
 * rendered by toJson at info level, while failure logs the exception with a fixed message.
 */
package com.mob.secverify.pure.core;

import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.OperationCallback;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.exception.VerifyException;

class AutoPreVerifyCallback extends OperationCallback<PreVerifyResult> {
	@Override
	public void onComplete(PreVerifyResult result) {
		VerifyLog.getInstance().i("[SecVerify] ==>%s", ">>> Auto prePhoneScrip success! PreVerifyResult: " + result.toJson());
	}
	
	@Override
	public void onFailure(VerifyException e) {
		VerifyLog.getInstance().i(e, "[SecVerify] ==>%s", ">>> Auto prePhoneScrip failed!");
	}
}
