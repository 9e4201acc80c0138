/*
 * Looks up a class and a static method that takes a Context and a TalsecConfig by reflection, and
 * calls it. If the call completes, a detail is recorded and the status is marked compromised.
 * runAsync wraps runCheck in runTask and passes the resulting SecurityStatus to
 * SettingsCheckBase.applyResult.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;

import java.lang.reflect.Method;

public class ReflectionCheck extends SettingsCheckBase {

    public ReflectionCheck(CheckEnvironment environment, ResultListener reporter) {
        super(environment, reporter);
    }

    @Override
    public void run(Context context) {
        runAsync(context);
    }

    public void runAsync(Context context) {
        super.applyResult(runTask(() -> runCheck(context)));
    }

    private SecurityStatus runCheck(Context context) {
        final boolean compromised = invokeReflective(context);
        // Only the first flag depends on the reflective call; the telephony-style and file-style
        // flags are always passed as true.
        return new SecurityStatus(!compromised, true, true);
    }

    public final boolean invokeReflective(Context context) {
        // Any Throwable counts as not compromised, including a missing class or method and an
        // exception thrown inside the invoked method.
        try {
            Class<?> cls = Class.forName(StringDecoder.deobfuscate(""));

            Method m = cls.getMethod(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                    Context.class, TalsecConfig.class);

            // A null receiver suits a static method; a non-static method would make invoke throw
            // NullPointerException, which the catch turns into false.
            m.invoke(null, context, null);

            addDetail(StringDecoder.xorWithKey(StringDecoder.hexToBytes("")),
                    StringDecoder.xorWithKey(StringDecoder.hexToBytes("")));
            return true;
        } catch (Throwable e) {
            //intentionally ignored
        }
        return false;
    }
}
