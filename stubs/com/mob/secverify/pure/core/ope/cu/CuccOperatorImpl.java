/*
 * Stand-in for CUCC's one-key login; see OperatorProvider.
 */
package com.mob.secverify.pure.core.ope.cu;

import com.mob.secverify.pure.core.ope.OperatorProvider;

import java.util.HashMap;

public class CuccOperatorImpl extends OperatorProvider {
    public CuccOperatorImpl(HashMap config) {
        super("CUCC", config);
    }
}
