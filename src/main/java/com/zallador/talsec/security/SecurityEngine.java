// Part of the runtime-protection SDK that the first commit lacks, written from its callers.
package com.zallador.talsec.security;

import android.content.Context;
import android.util.Log;

import com.zallador.talsec_security.security.api.SecurityConfig;
import com.zallador.talsec_security.security.api.SecurityState;
import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.api.ThreatListener.Threat;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One protection session: on start it runs every check once, in the background, each reporting
 * what it finds to the registered threat listeners; stop ends a run still going.
 */
public final class SecurityEngine {

    public final Context context;
    public final SecurityConfig config;
    public final List<Check> checks;
    /**
     * One worker thread, so the checks run one after another and never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Future<?> run;

    /** A null config reuses the one of the running session. */
    public static SecurityEngine start(Context context, SecurityConfig config) {
        // When config is null, the session reuses the config held by SecurityState.instance.
        if (config == null) {
            config = SecurityState.instance.config;
        }
        // The engine and its checks keep the application context rather than the caller's context,
        // such as an activity.
        SecurityEngine engine = new SecurityEngine(context.getApplicationContext(), config);
        // submit returns at once, and runChecks then runs on the executor's thread.
        engine.run = engine.executor.submit(engine::runChecks);
        return engine;
    }

    public SecurityEngine(Context context, SecurityConfig config) {
        this.context = context;
        this.config = config;
        // The three reaction values go into Reactions in constructor order: j is the check
        // reaction, b the config reaction and a the settings reaction.
        x1.c reaction = new a2(config).a();
        ResultListener reporter = new BroadcastReporter(context, new com.zallador.talsec.security.SecurityConfig.Reactions(reaction.j(), reaction.b(), reaction.a()));
        Preferences preferences = new Preferences(context);
        // The Values slots are positional: the config's certificate hashes fill trustedHashes, a
        // one-element array of the package name fills certificateHashes, and the alternative
        // stores fill supportedStores.
        SigningConfig.Values values = new SigningConfig.Values(config.getCertificateHashes(), new String[]{config.getPackageName()}, config.getSupportedAltStores());
        AppConfig appConfig = new AppConfig(config.getPackageName(), values, config.getWatcherMail(), context.getPackageName());
        // The list order is the run order. Each check gets its own CheckEnvironment naming the
        // threat or threats it reports, while all checks share the same preferences and reporter.
        // AppIntegrityChecker is the only check here given two threats.
        this.checks = Arrays.asList(
                new RootCheck(new CheckEnvironment(preferences, Threat.ROOT), reporter),
                new DebuggerCheck(new CheckEnvironment(preferences, Threat.DEBUGGER), reporter),
                new EmulatorDetector(new CheckEnvironment(preferences, Threat.EMULATOR), preferences, reporter),
                new AppIntegrityChecker(new CheckEnvironment(preferences, Threat.TAMPER, Threat.UNTRUSTED_INSTALLATION_SOURCE), reporter, appConfig, new SigningConfig(context, values)),
                new HookCheck(new CheckEnvironment(preferences, Threat.HOOK), reporter),
                new ReflectionCheck(new CheckEnvironment(preferences, Threat.OBFUSCATION_ISSUES), reporter),
                new StatusCheck(context, preferences, reporter));
    }

    /** A check that fails to run is logged and the others still run. */
    public void runChecks() {
        // The extra setup runs only for a TalsecConfig, before any check.
        if (config instanceof TalsecConfig) {
            TalsecContext.getInstance(new ComponentProvider(context), (TalsecConfig) config, context, new com.zallador.talsec.security.SecurityConfig.Params(config.isProductionMode()));
        }
        for (Check check : checks) {
            // Interruption is checked only between checks, so a check already running is not cut
            // short by stop here.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            try {
                // A check whose isPassing is false is skipped.
                if (check.isPassing()) {
                    check.run(context);
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are caught, so an Error thrown by a check still ends the
                // whole run.
                Log.w("SecurityEngine", check.getClass().getSimpleName() + " could not run", e);
            }
        }
    }

    public void stop() {
        // shutdownNow interrupts the worker, which makes runChecks return before its next check.
        // The executor cannot take new work afterwards, so a new run needs a new engine from
        // start.
        executor.shutdownNow();
    }
}
