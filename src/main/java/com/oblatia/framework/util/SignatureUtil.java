/*
 * Reads app signing certificates and formats them as fingerprints or certificate details.
 * Signatures come from three sources: an APK file parsed through reflection on the hidden
 * PackageParser class, this app's own entry in the installed package list, or any installed
 * package looked up by name. Fingerprints hash the signature's encoded bytes with MD5 or SHA1 and
 * render them as colon-separated uppercase hex, while getCertificateInfo parses the same bytes as
 * an X.509 certificate. printSignatures chains these for one APK on external storage and writes
 * the result to standard output. Each method first consults PatchProxy.proxy and returns its
 * result when that reports isSupported.
 */
package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public class SignatureUtil {
    /**
     * Robust变量，用来控制补丁是否生效的标记
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SignatureUtil";
    //读取存在sd卡的apk文件
    public void printSignatures(String[] args) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 18202, new Class[]{String[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
            // args is never read. The APK path is fixed under the external storage root, and a
            // failed parse gives a null signature, which ends the method with no output.
            String path=Environment.getExternalStorageDirectory().getPath()+"/yuer_1.1.7.apk";
            Signature signature = getApkSignature(path);
            if (signature == null) {
                return;
            }
            StringBuilder rs = new StringBuilder();
            // Output is two fingerprint lines followed by the four-line certificate block from
            // getCertificateInfo.
            rs.append("md5:  ").append(getMd5Fingerprint(signature)).append("\n");
            rs.append("sh1:  ").append(getSha1Fingerprint(signature)).append("\n");
            rs.append(getCertificateInfo(signature));
            System.out.println( rs.toString());
    }
    public static String getSignatureString(String pkgName){
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 18203, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
            // The argument goes to getApkSignature, which uses it as an APK file path.
            // toCharsString gives the signature bytes as hex characters, and null passes through
            // when parsing failed.
            Signature signature = getApkSignature(pkgName);
            return signature != null ? signature.toCharsString():null;
    }
    public static Signature getApkSignature(String pkgName) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{pkgName}, null, changeQuickRedirect, true, 18204, new Class[]{String.class}, Signature.class);
        if (patchProxyResult.isSupported) {
            return (Signature) patchProxyResult.result;
        }
        Signature sig = null;
        try {
            // Walks the hidden parser by reflection in a fixed order: construct it with the path,
            // call parsePackage on the file, call collectCertificates on the parsed package, then
            // read its mSignatures field. A missing class, method or field, or a null parse
            // result, throws and is caught, which leaves sig null.
            String PATH_PackageParser = "android.content.pm.PackageParser";
            Class pkgParserCls = Class.forName(PATH_PackageParser);
            Object pkgParser = pkgParserCls.getConstructor(String.class).newInstance(pkgName);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            final File sourceFile = new File(pkgName);
            Method pkgParser_parsePackageMethod = pkgParserCls.getDeclaredMethod("parsePackage", File.class, String.class,
                    DisplayMetrics.class, int.class);
            Object pkgParserPkg = pkgParser_parsePackageMethod.invoke(pkgParser, sourceFile, pkgName, displayMetrics, PackageManager.GET_SIGNATURES);
            Method pkgParser_collectCertificatesMethod = pkgParserCls.getDeclaredMethod("collectCertificates", pkgParserPkg.getClass(), int.class);
            pkgParser_collectCertificatesMethod.invoke(pkgParser, pkgParserPkg, PackageManager.GET_SIGNATURES);
            Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[]) packageInfoFld.get(pkgParserPkg);
            // Only the first signer is returned; an empty array throws inside the try and also
            // yields null.
            sig = info[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /**
     * 获取当前应用的签名
     *
     * @param context
     * @return
     */
    public static Signature getAppSignature(Context context) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18205, new Class[]{Context.class}, Signature.class);
        if (patchProxyResult.isSupported) {
            return (Signature) patchProxyResult.result;
        }
        //注意， PackageManager.GET_SIGNATURES 果断不能少啊少，
        List<PackageInfo> packs =  context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
        // Scans every installed package instead of querying one, and returns the first signature
        // of the entry whose name equals this app's; null comes back only when no entry matches.
        for (PackageInfo pack : packs) {
            if (pack.packageName.equals(context.getPackageName())) { //注意是当前报名啊亲，获取任意其他包名得到的是人家的签名，大哭
                return pack.signatures[0];
            }
        }
        return null;
    }

    /**
     * 获取指定包名 的签名信息
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static Signature getPackageSignature(Context context, String pkgName) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{context, pkgName}, null, changeQuickRedirect, true, 18206, new Class[]{Context.class, String.class}, Signature.class);
        if (patchProxyResult.isSupported) {
            return (Signature) patchProxyResult.result;
        }
        try {
            //注意， PackageManager.GET_SIGNATURES 果断不能少啊少，
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            // An unknown package makes getPackageInfo throw, and a package with no signatures
            // fails the index; both are caught and give null.
            return packageInfo.signatures[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMd5Fingerprint(Signature sig) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{sig}, null, changeQuickRedirect, true, 18207, new Class[]{Signature.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            MessageDigest digest = null;
            digest = MessageDigest.getInstance("MD5");
            // Hashes the signature's raw encoded bytes. MD5 gives 16 bytes, so the result has 47
            // characters: 32 hex digits and 15 colons. Null is returned only when the MD5
            // algorithm is unavailable.
            byte[] der = sig.toByteArray();
            digest.update(der);
            byte[] digestString = digest.digest();
            return toHexString(digestString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }


    private String getSha1Fingerprint(Signature sig) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{sig}, this, changeQuickRedirect, false, 18208, new Class[]{Signature.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // SHA1 gives 20 bytes, so the string has 59 characters, 40 hex digits joined by 19
            // colons, in the same format as the MD5 fingerprint.
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(sig.toByteArray());
            byte[] digestString = digest.digest();
            return toHexString(digestString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getCertificateInfo(Signature fingerprint) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{fingerprint}, this, changeQuickRedirect, false, 18209, new Class[]{Signature.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuilder rs = new StringBuilder();
        try {
            // The signature bytes are decoded as a single X.509 certificate. A parse failure is
            // caught and leaves the builder empty, because every field is read before anything is
            // appended.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(fingerprint.toByteArray());
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate)certFactory.generateCertificate(inputStream);
            String name = cert.getSigAlgName();
            String subjectDN = cert.getSubjectDN().toString();
            String pubKey = cert.getPublicKey().toString();
            String signNumber = cert.getSerialNumber().toString();
            // Each field is also printed to standard output, apart from the returned string.
            System.out.println("signName:"+cert.getSigAlgName());
            System.out.println("pubKey:"+pubKey);
            System.out.println("signNumber:"+signNumber);
            System.out.println("subjectDN:"+cert.getSubjectDN().toString());
            rs.append("签名算法名称 = "+name).append("\n").append("pubKey = "+pubKey).append("\n").append("signNumber = "+signNumber).append("\n").append("发布者 = "+subjectDN);
            inputStream.close();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rs.toString();
    }

    private static String toHexString(byte[] block) {
        com.meituan.robust.PatchProxyResult patchProxyResult = com.meituan.robust.PatchProxy.proxy(new Object[]{block}, null, changeQuickRedirect, true, 18210, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        StringBuffer buf = new StringBuffer();
        int len = block.length;
        // Colons go only between bytes, never after the last one: {0x0A, 0xFF} gives "0A:FF", a
        // single byte gives two digits, and an empty array gives an empty string.
        for (int i = 0; i < len; i++) {
            appendHexByte(block[i], buf);
            if (i < len - 1) {
                buf.append(":");
            }
        }
        return buf.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buf) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{new Byte(b), buf}, null, changeQuickRedirect, true, 18211, new Class[]{byte.class, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Masking after the byte is widened keeps both indexes in 0..15 even for negative bytes.
        // For example, b = -1 widens to 0xFFFFFFFF, so b & 0xf0 is 0xF0, which shifts to 15, and b
        // & 0x0f is also 15, giving "FF".
        buf.append(hexDigits[(b & 0xf0) >> 4]);
        buf.append(hexDigits[b & 0x0f]);
    }
}
