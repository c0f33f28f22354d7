/*
 * Fetches images for the Universal Image Loader over HTTPS. It uses a socket factory built once
 * per downloader and a host name verifier that defers to the platform default. Each constructor
 * creates the SSL context and keeps its factory. getStreamFromNetwork attaches the factory and the
 * verifier to every HTTPS connection it opens, while plain HTTP connections pass through
 * unchanged. Both public methods run their own body only when PatchProxy reports no supported
 * patched result.
 */
package com.quasalia.net2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 使用https加载图片，需要集成这个Downloader
 * ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder()
 * builder.imageDownloader(new SslImageDownloader(context));
 * 或 builder.imageDownloader(new SslImageDownloader(context, 5 * 1000, 30 * 1000));
 */
public class SslImageDownloader extends BaseImageDownloader {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Adds no rule of its own: every check goes to the platform default verifier, so host names
     * match exactly as they would for an ordinary HttpsURLConnection.
     */
    final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        /**
         * Verify that the host name is an acceptable match with the server's
         * authentication scheme.
         * @param hostname  Host name on the SSL session.
         * @param sslSession SSL session used on the connection to host.
         * @return true if the host name is acceptable.
         */
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };
    /**
     * Shared by all connections this downloader opens; both constructors set it from
     * createSslContext.
     */
    private SSLSocketFactory sslSocketFactory;

    public SslImageDownloader(Context context) {
        super(context);
        sslSocketFactory = createSslContext().getSocketFactory();
    }

    public SslImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        sslSocketFactory = createSslContext().getSocketFactory();
    }

    /**
     * Returns the response body in a 32768-byte buffered stream that the caller must close. A
     * malformed URI throws MalformedURLException. Connection and HTTP errors surface as
     * IOException from getInputStream.
     */
    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // do ssl
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUri,extra}, this, patchRedirect, false, 1302,
                new Class[]{String.class, Object.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        } else {
            URL url = null;
            try {
                url = new URL(imageUri);
            } catch (MalformedURLException e) {
                throw e;
            }
            // openConnection does not connect yet, so the timeouts and SSL settings below still
            // apply when getInputStream sends the request. The cast assumes an http or https URI.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // connectTimeout and readTimeout are base class fields, filled by whichever
            // constructor was used.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection)conn).setSSLSocketFactory(sslSocketFactory);
                ((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
            }
            return new BufferedInputStream(conn.getInputStream(), 32768);
        }
    }

    /**
     * Calling init with three nulls uses the default key managers, trust managers and randomness
     * source, so server certificates are checked against the platform trust store. If getInstance
     * or init throws, the stack trace is printed and null is returned.
     */
    public SSLContext createSslContext() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this, patchRedirect, false, 1303,new Class[]{}, SSLContext.class);
        if (proxyResult.isSupported){
            return (SSLContext) proxyResult.result;
        } else {
            SSLContext sslContext = null;
            try {
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            return sslContext;
        }
    }

    /**
     * TrustManager implements includes:
     * TrustManager, X509TrustManager
     * it implements the methods be used in SocketClient
     */
    class TrustAllManager implements TrustManager, X509TrustManager {
        public static ChangeQuickRedirect patchRedirect;
        public boolean isServerTrusted(X509Certificate[] certs){
            return true;
        }

        public boolean isClientTrusted(X509Certificate[] certs){
            return true;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs ,String authType) throws CertificateException{
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException{
        }

        @Override
        public X509Certificate[] getAcceptedIssuers(){
            return null;
        }
    }
}
