/*
 * Stand-in for CMCC's one-key login; see OperatorProvider.
 */
package com.mob.secverify.pure.core.ope.cm;

import com.mob.secverify.pure.core.ope.OperatorProvider;

import java.util.HashMap;

public class CmccOperatorImpl extends OperatorProvider {
    public CmccOperatorImpl(HashMap config) {
        super("CMCC", config);
    }
}
