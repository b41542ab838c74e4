// Library code that the first commit merged into AppConfig: Play services' package-signature check
// (GoogleSignatureVerifier, with its certificate classes T0.l_2/T0.m_2) and the transport runtime's
// scheduler configuration (SchedulingConfigModule.config: F0.c_2 = Priority, O0.* = SchedulerConfig),
// plus the minified library interfaces the class implemented. They call internals the public
// libraries don't expose, so they can't compile; kept here as they stood and left out of the build.
// Line numbers are those of the first commit's file.
package app.core;

// AppConfig, from line 3:
import a0.p_2;
import a0.z_2;
// AppConfig, from line 7:
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
// AppConfig, from line 36:
import T0.l_2;
import T0.m_2;
// AppConfig, from line 39:
import java.io.Serializable;
// AppConfig, from line 41:
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
// AppConfig, from line 47:
import java.util.Set;
// AppConfig, from line 53:
public class AppConfig implements K0.b, R0.a_2, p_2, b0.e {
// AppConfig, from line 185:
    /**
     * Exactly one signature is required, and any other count returns null. Candidates are tried in
     * order with GoogleCertificate.equals, and the first match wins.
     */
    public static final GoogleCertificate matchSignature(PackageInfo allCertificateData, GoogleCertificate... googleCertificateArr) {
        Signature[] signatureArr = allCertificateData.signatures;
        if (signatureArr != null) {
            if (signatureArr.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            l_2 signature = new l_2(allCertificateData.signatures[0]
                    .toByteArray());
            int i = 0;
            while (true) {
                if (i >= googleCertificateArr.length) {
                    return null;
                }
                if (googleCertificateArr[i].equals(signature)) {
                    return googleCertificateArr[i];
                }
                i++;
            }
        }
        return null;
    }

    public static final boolean isGoogleSigned(PackageInfo packageInfo) {
        boolean allowAllCertificates = true;
        if (packageInfo != null && ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName))) {
            // 129 is FLAG_SYSTEM (1) plus FLAG_UPDATED_SYSTEM_APP (128). Either bit is enough, and
            // a missing applicationInfo counts as neither. Other packages always use the full
            // list.
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Play Store and Play services accept every known key only when installed as system apps
            if (applicationInfo == null || (applicationInfo.flags & 129) == 0) {
                allowAllCertificates = false;
            }
        }
        if (packageInfo != null && packageInfo.signatures != null) {
            // In the restricted case only the first entry of m_2.a is compared.
            return (allowAllCertificates ? matchSignature(packageInfo, m_2.a) :
                    matchSignature(packageInfo, new GoogleCertificate[]{m_2.a[0]})) != null;
        }
        return false;
    }
// AppConfig, from line 509:
    /**
     * Every value of F0.c_2 needs an entry, or this throws IllegalStateException. Only VERY_LOW
     * carries the DEVICE_IDLE constraint.
     */
    @Override
    public Object get() {
        W0.f_2 clock = new W0.f_2(0);
        HashMap configs = new HashMap<>();
        F0.c_2 defaultPriority = F0.c_2.DEFAULT;
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(defaultPriority, new O0.c_2(30000L, 86400000L, defaultFlags));
        F0.c_2 highestPriority = F0.c_2.HIGHEST;
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(highestPriority, new O0.c_2(1000L, 86400000L, highestFlags));
        F0.c_2 veryLowPriority = F0.c_2.VERY_LOW;
        if ((Set) Collections.emptySet() == null) {
            throw new NullPointerException("Null flags");
        }
        O0.f_2[] constraints = {O0.f_2.DEVICE_IDLE};
        Set idleFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(constraints)));
        if (idleFlags == null) {
            throw new NullPointerException("Null flags");
        }
        configs.put(veryLowPriority, new O0.c_2(86400000L, 86400000L, idleFlags));
        if (configs.keySet().size() < F0.c_2.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new O0.b(clock, configs);
    }
