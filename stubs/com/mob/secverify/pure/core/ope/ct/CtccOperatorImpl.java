/*
 * Stand-in for CTCC's one-key login; see OperatorProvider.
 */
package com.mob.secverify.pure.core.ope.ct;

import com.mob.secverify.pure.core.ope.OperatorProvider;

import java.util.HashMap;

public class CtccOperatorImpl extends OperatorProvider {
    public CtccOperatorImpl(HashMap config) {
        super("CTCC", config);
    }
}
