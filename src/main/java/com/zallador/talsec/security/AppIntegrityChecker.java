package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import com.zallador.talsec_security.security.api.RandomBytes;

/**
 * Runs the app integrity checks and publishes one combined status through the base check.
 */
public final class AppIntegrityChecker extends CheckBase {
    public final AppConfig config;
    public final SigningConfig signatureConfig;

    public AppIntegrityChecker(CheckEnvironment environment, ResultListener listener, AppConfig config, SigningConfig signatureConfig) {
        super(environment, listener);
        this.config = config;
        this.signatureConfig = signatureConfig;
    }

    public void runChecks(Context context) {
        applyResult(runTask(() -> performChecks(context)));
    }

    @Override
    public void run(Context context) {
        runChecks(context);
    }

    /**
     * Perform checks
     *
     * @param context Application context
     * @return Security status
     */
    public final SecurityStatus performChecks(Context context) {
        // Report the global setting state
        reportSettingResult(isLegacySettingEnabled(context));

        // Check signatures
        Signature[] signatures = getSignatures(context);
        // checkSignatures returns true on mismatch. Anything other than exactly one trusted
        // signature counts as a mismatch.
        boolean signatureMismatch = checkSignatures(signatures);
        // Dispatch status
        reportSignatureResult(signatureMismatch);

        // Check installer
        boolean installerUntrusted = isFromUnknownInstaller(context, context.getPackageName());
        // Check signature
        signatureMismatch |= installerUntrusted;

        // Check unknown stores
        boolean unknownStores = checkDangerousApps(context);

        // Later results are ORed in with a non-short-circuit operator. Every check still runs and
        // reports its own value, and any single finding marks the status.
        unknownStores |= checkForbiddenPackages(context);

        // Check installers
        unknownStores |= checkInstallerSource();



        // The status takes the negated results, so true means the check passed. The third field is
        // always true here.
        return new SecurityStatus(!signatureMismatch, !unknownStores, true);
    }

    /**
     * Whether the global setting is enabled; only checked below API level 26.
     *
     * @param context Application context
     * @return True if set, false if not
     */
    public final boolean isLegacySettingEnabled(Context context) {
        // On API 26 and later this returns false without reading the setting, so
        // reportSettingResult always gets false there.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return isSettingEnabled(context);
        }
        return false;
    }

    /**
     * A non-null result from native verification is reported and counts as a finding. Null means
     * nothing was found.
     */
    public final boolean checkDangerousApps(Context context) {
        final String dangerousApp = NativeAppVerifier.verifyStore(context, config.getCertificateHashes());
        if (dangerousApp != null) {
            addDetail(StringDecoder.deobfuscate("173018048247E701B22D716CDE6AAC91686C3018D906984020BF"), dangerousApp);
            return true;
        }
        return false;
    }

    /**
     * Checks the package name against the configured values and reports it when none matches.
     *
     * @param context Application context
     * @param ownPackageName Package to verify
     * @return True if no value matched, false if one did
     */
    public final boolean isFromUnknownInstaller(Context context, String ownPackageName) {
        // Each configured value is compared exactly and case-sensitively with the package name. An
        // empty array always reports and returns true.
        final String[] certificateHash = config.getCertificateHashes();
        for (String hash : certificateHash) {
            // Expected value found
            if (hash.equals(ownPackageName)) {
                return false;
            }
        }
        // If not, report the package name
        addDetail(StringDecoder.deobfuscate("173018048247E701B22D716CDE6AAC91686C3018"), context.getPackageName());
        return true;
    }

    /**
     * Reads the checked global setting, 0 when it is missing
     *
     * @param context Application context
     * @return setting
     */
    public final int getCheckedSetting(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), StringDecoder.deobfuscate("1730081F9159EE3DA8127E50D86AB99F4379021CE7179F"), 0);
    }

    /**
     * Whether the checked global setting is set to 1
     *
     * @param context Application context
     * @return True if set, false if not
     */
    public final boolean isSettingEnabled(Context context) {
        // Only exactly 1 counts. Any other value, including the default 0 for a missing setting,
        // gives false.
        return getCheckedSetting(context) == 1;
    }

    /*
     * Whether the signature matches one of the trusted hashes
     *
     * @param signature Signature
     * @return True if trusted, false if not
     */
    public final boolean isSignatureTrusted(Signature signature) {
        // A hashing failure is swallowed and leaves the result false, so an error never counts as
        // trusted.
        boolean trusted = false;
        try {
            // Check signature hash against the trusted hashes
            if (matchesTrustedSignature(signature)) {
                trusted = true;
            }
        } catch (CheckException e) {
            // Hashing failed
        }
        return trusted;
    }

    public final boolean checkSignatures(Signature[] signatures) {
        // Here true means mismatch. Only a set of exactly one trusted signature passes. Zero
        // signatures, or several, always fail, even when each one is trusted.
        boolean res = true;
        // A single trusted signature passes
        if (signatures.length == 1) {
            if (isSignatureTrusted(signatures[0])) {
                res = false;
            }
        }

        // On mismatch, each signature's hash and certificate are reported. A failure on one
        // signature is ignored and the loop moves on, and a hash reported before the certificate
        // failed stays reported.
        if (res) {
            for (Signature signature : signatures) {
                try {
                    String hash = getSignatureHash(signature);
                    addDetail(StringDecoder.deobfuscate("163F08229E43E30EAF194366D265AA80537F3839FE00895A22"), hash);
                    X509Certificate certificate = toCertificate(signature);
                    reportCertificate(StringDecoder.deobfuscate("1D3B091F9953EB01A7097546DB6DA4"), certificate);
                } catch (Exception e) {
                    // Noop
                }
            }
        }
        return res;
    }

    /**
     * Get signatures from package
     *
     * @param context Application context
     * @return Array of signatures
     */
    public final Signature[] getSignatures(Context context) {
        // Starts empty, so a failed lookup yields an empty array, which checkSignatures treats as
        // a mismatch.
        Signature[] signatures = new Signature[0];
        try {
            PackageInfo packageInfo = getPackageInfo2(context);
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            // Noop - leave signatures empty
        }
        return signatures;
    }

    /**
     * Obtains the PackageInfo with signatures for our own package.
     *
     * @param context Application context
     * @return PackageInfo for this package
     * @throws PackageManager.NameNotFoundException Unlikely, if we could start this code, we know our own
     *                                              package in the OS.
     */
    public final PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // Without the GET_SIGNATURES flag, the signatures field of the returned PackageInfo is not
        // filled in.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    }

    /**
     * Returns the Base64 encoded signature hash
     *
     * @param sign Signature
     * @return hash
     */
    public final String getSignatureHash(Signature sign) throws CheckException {
        byte[] signatureB = sign.toByteArray();

        final byte[] hash = sha256(signatureB);
        // Flag 2 is Base64.NO_WRAP, so the result has no line breaks. A 32-byte SHA-256 digest
        // becomes 44 characters, ready to compare with configured hashes.
        String hashString = Base64.encodeToString(hash, 2);
        // The digest bytes are overwritten once encoded, and only the returned string keeps the
        // value.
        RandomBytes.fillRandom(hash);
        return hashString;
    }

    /*
     * Whether the signature matches one of the trusted hashes.
     *
     * @param signature Signature
     * @return True if match, False if not
     */
    public final boolean matchesTrustedSignature(Signature signature) throws CheckException {
        String signatureHash = getSignatureHash(signature);
        for (String trustedHash : config.getTrustedHashes()) {
            // The comparison ignores case, so configured hashes match whatever their letter case.
            if (trustedHash.equalsIgnoreCase(signatureHash)) {
                return true;
            }
        }

        return false;
    }

    public static byte[] sha256(byte[] signatureB) throws CheckException {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.deobfuscate("2D163A46C200B4"));
            hash = digest.digest(signatureB);
        } catch (NoSuchAlgorithmException e) {
            // A missing digest algorithm surfaces as CheckException code -8884. isSignatureTrusted
            // turns that into an untrusted result.
            throw new CheckException(-8884, StringDecoder.deobfuscate("3B2C09048215F50AAF11752FDD6AB89C4F633A5DF306984878"), e);
        }
        return hash;
    }

    /**
     * Decode x509 certificate from signature
     *
     * @param s Signature
     * @return Certificate
     * @throws CertificateException When certificate is corrupted
     */
    public static X509Certificate toCertificate(Signature s) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance(StringDecoder.deobfuscate("266B4B52"));
        return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(s.toByteArray()));
    }

    public final boolean checkForbiddenPackages(Context context) {
        // Any non-null pair counts as a finding, even when its first element is null. In that case
        // nothing is reported.
        Pair pair = NativeAppVerifier.verifySignature(context, config.getTrustedHashes());
        if (pair != null) {
            String forbiddenPkg = (String) pair.first;
            if (forbiddenPkg != null) {
                addDetail(StringDecoder.deobfuscate("163F08229E43E30EAF194366D265AA80537F3839FE00895A2294D9A1365709"), forbiddenPkg);
            }
            return true;
        }
        return false;
    }

    public final boolean checkInstallerSource() {
        // A non-null installer name is reported and counts as a finding.
        String rogueInstaller = signatureConfig.findRogueInstaller();
        if (rogueInstaller != null) {
            addDetail(StringDecoder.deobfuscate("0D3A10229E41E705B4146476F664A68454623014E40288"), rogueInstaller);
            return true;
        }
        return false;
    }

}
