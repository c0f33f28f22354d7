/*
 * Decides whether a TLS peer's certificate names the host that was connected to. verify may first
 * swap the hostname through the static HostResolver. verifyHost then compares IP-address hosts
 * exactly with the certificate's IP alternative names, and sends all other hosts to its DNS
 * alternative names. It falls back to the subject common name only when the certificate lists no
 * DNS alternative names. DNS and common-name checks go through matchDomainPattern, which accepts
 * an exact name or a single asterisk confined to the leftmost label.
 */
package com.oblatia.sdk.common.http.volley.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.sdk.core.StringUtils2;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class StrictHostnameVerifier implements HostnameVerifier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * General-name tags found in the first element of each getSubjectAlternativeNames entry: 7 is
     * iPAddress and 2 is dNSName.
     */
    private static final int IP_ADDRESS_TYPE = 7;
    private static final int DNS_NAME_TYPE = 2;

    /**
     * Resolves Hostname
     */
    private static HostResolver hostResolver;

    public static HostResolver getHostResolver() {
        return hostResolver;
    }

    /**
     * The resolver is static, so a value set here applies to every verifier instance until it is
     * replaced or set to null.
     */
    public static void setHostResolver(HostResolver hostResolver) {
        StrictHostnameVerifier.hostResolver = hostResolver;
    }

    private String resolveHost(String hostname, SSLSession session) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hostname, session}, this, changeQuickRedirect, false, 19187, new Class[]{String.class, SSLSession.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else {
            // Any exception from the resolver is printed and swallowed, and an empty or null
            // result is ignored; either way the original hostname is checked instead.
            try {
                if (getHostResolver() != null) {
                    String resolvedHost = getHostResolver().resolveHost(hostname, session);
                    if (!StringUtils2.isEmpty(resolvedHost)) {
                        return resolvedHost; // 使用解析出来的域名
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hostname;
        }

    }

    @Override
    public final boolean verify(String host, SSLSession session) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, session}, this, changeQuickRedirect, false, 19188, new Class[]{String.class, SSLSession.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {

            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // when the peer is unverified, so that case returns false. Only element 0 is checked,
            // which is the peer's own certificate.
            try {

                String resolveHost = resolveHost(host, session);
                return verifyHost(resolveHost, (X509Certificate) session.getPeerCertificates()[0]);
            } catch (SSLException ex) {
                return false;
            }

        }

    }

    public boolean verifyHost(String host, X509Certificate cert) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, cert}, this, changeQuickRedirect, false, 19189, new Class[]{String.class, X509Certificate.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {

            // Hosts that IpAddressUtil classifies as IP addresses never reach wildcard or
            // common-name matching.
            return IpAddressUtil.isIpAddress(host) ? this.matchesIpAddress(host, cert) : this.matchesDnsOrCommonName(host, cert);

        }


    }

    private boolean matchesIpAddress(String host, X509Certificate cert) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, cert}, this, changeQuickRedirect, false, 19190, new Class[]{String.class, X509Certificate.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {

            // Returns true on the first IP alternative name equal to the host ignoring case, and
            // false when the certificate has none.
            Iterator iterator = this.getSubjectAltNames(cert, 7).iterator();

            String altName;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                altName = (String) iterator.next();
            } while (!host.equalsIgnoreCase(altName));

            return true;

        }

    }

    private boolean matchesDnsOrCommonName(String host, X509Certificate cert) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, cert}, this, changeQuickRedirect, false, 19191, new Class[]{String.class, X509Certificate.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {

            String hostname = host.toLowerCase(Locale.US);
            boolean hasDns = false;
            Iterator iterator = this.getSubjectAltNames(cert, 2).iterator();

            while (iterator.hasNext()) {
                String dnsName = (String) iterator.next();
                if (this.matchDomainPattern(hostname, dnsName)) {
                    return true;
                }

                // hasDns is set after any non-matching entry, so one DNS alternative name disables
                // the common-name fallback. Example: alt name a.example.com and CN b.example.com
                // reject host b.example.com.
                hasDns = true;
            }

            // fall back to the common name only when there are no DNS alt names
            if (!hasDns) {
                X500Principal principal = cert.getSubjectX500Principal();
                // findValue scans the subject's RFC 2253 string and returns the first attribute
                // whose type equals cn ignoring case, or null if there is none.
                String cn = (new DistinguishedNameParser(principal)).findValue("cn");
                if (cn != null) {
                    return this.matchDomainPattern(hostname, cn);
                }
            }


            return false;

        }

    }

    private List<String> getSubjectAltNames(X509Certificate cert, int type) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cert, new Integer(type)}, this, changeQuickRedirect, false, 19192, new Class[]{X509Certificate.class, int.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else {
            List<String> result = new ArrayList();

            try {
                Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
                if (subjectAltNames == null) {
                    return Collections.emptyList();
                }

                Iterator iterator = subjectAltNames.iterator();

                while (iterator.hasNext()) {
                    List<?> altName = (List) iterator.next();
                    // Entries shorter than two elements, with a null tag, or with another tag are
                    // skipped. A null collection or a parsing failure yields an empty list, which
                    // the callers treat as no match.
                    if (altName != null && altName.size() >= 2 && altName.get(0) != null
                            && ((Integer) altName.get(0)).intValue() == type) {
                        String altNameEntry = (String) altName.get(1);
                        if (altNameEntry != null) {
                            result.add(altNameEntry);
                        }
                    }
                }
            } catch (CertificateParsingException e) {
                return Collections.emptyList();
            }

            return result;

        }
    }

    public boolean matchDomainPattern(String host, String pattern) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host, pattern}, this, changeQuickRedirect, false, 19193, new Class[]{String.class, String.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else {

            // A null or empty host or pattern never matches.
            if (host != null && !host.isEmpty() && pattern != null && !pattern.isEmpty()) {
                pattern = pattern.toLowerCase(Locale.US);
                // Without a wildcard the names must be equal. Only the pattern is lowercased here,
                // so a mixed-case host passed in directly never equals it.
                if (!pattern.contains("*")) {
                    return host.equals(pattern);
                } else {
                    int asteriskIndex = pattern.indexOf('*');
                    int dotIndex = pattern.indexOf('.');
                    if (asteriskIndex > dotIndex
                            || pattern.indexOf('*', asteriskIndex + 1) != -1
                            || pattern.indexOf('.', dotIndex + 1) == -1) {
                        // the single wildcard must sit in the first label and be
                        // followed by at least two more labels
                        return false;
                    } else if (!host.regionMatches(0, pattern, 0, asteriskIndex)) {
                        return false;
                    } else {
                        // Example: pattern *.example.com gives asteriskIndex 0 and suffixLength
                        // 12. For host a.example.com (13 chars), suffixStart is 1 and the first
                        // dot from index 0 is at 1, so the suffix is compared and matches. For
                        // a.b.example.com, suffixStart is 3 but a dot sits at 1, so it is
                        // rejected.
                        int suffixLength = pattern.length() - (asteriskIndex + 1);
                        int suffixStart = host.length() - suffixLength;
                        // The host must hold both the prefix and the suffix. example.com against
                        // *.example.com gives suffixStart -1 and fails.
                        if (suffixStart < asteriskIndex) {
                            return false;
                        } else if (host.indexOf('.', asteriskIndex) < suffixStart) {
                            // the wildcard matches a single label only
                            return false;
                        } else {
                            // The asterisk may match nothing: f*.example.com matches
                            // f.example.com, since suffixStart 1 equals asteriskIndex 1.
                            return host.regionMatches(suffixStart, pattern, asteriskIndex + 1, suffixLength);

                        }
                    }
                }
            } else {
                return false;
            }

        }
    }

}
