/*
 * Report g2 that adds the package names of enabled accessibility services. d(context) gathers them
 * from AccessibilityManager, and c() appends them to the base report as a JSON array under the key
 * in C.
 */
package com.zallador.talsec.security;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b extends g2 {

    public static final String C = StringDecoder.deobfuscate("1F3D180E8346EB00AF11797BCC4ABB8455");

    public final Set<String> B;

    public b(q2 config, e1 appInstance, t2 stats, Set<String> enabledAccessibilityServices, String label, boolean tampered) {
        super(config, appInstance, stats, label, tampered);
        this.B = enabledAccessibilityServices;
    }

    @Override
    public JSONObject c() throws JSONException {
        JSONObject baseReport = super.c();
        // A null set leaves the key out entirely, while an empty set still writes an empty array.
        if (this.B != null) {
            JSONArray packageNames = new JSONArray();
            for (String packageName : this.B) {
                packageNames.put(packageName);
            }
            baseReport.put(StringDecoder.deobfuscate("1F3D180E8346EB00AF11797BCC4ABB8455"), packageNames);
        }
        return baseReport;
    }

    public static Set<String> d(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(StringDecoder.deobfuscate("1F3D180E8346EB00AF11797BCC"));
        if (accessibilityManager == null) {
            return new HashSet<>();
        }
        // Passing -1 sets every bit of the feedback-type mask, so services of all feedback types
        // are listed.
        List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(-1);
        if (enabledServices == null || enabledServices.isEmpty()) {
            return new HashSet<>();
        }
        // A set keeps one entry per package: two enabled services from the same app produce a
        // single name.
        Set<String> services = new HashSet<>(enabledServices.size());
        for (AccessibilityServiceInfo service : enabledServices) {
            services.add(service.getResolveInfo().serviceInfo.applicationInfo.packageName);
        }
        return services;
    }
}
