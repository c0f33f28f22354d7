/*
 * Downloads images for Universal Image Loader by opening its own HttpURLConnection with the
 * configured timeouts. For HTTPS it installs an SSL socket factory and a hostname verifier. The
 * factory is built once per instance from the platform's default trust managers, and the verifier
 * defers to the platform default, so certificate and host checks follow the system settings. A
 * failed request closes the error stream and disconnects before the IOException is rethrown to the
 * loader.
 */
package com.library.util.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllImageDownloader extends BaseImageDownloader {


    /**
     * Runs after the superclass constructor, once per downloader. createSslContext returns null
     * when setup fails, and calling getSocketFactory on null then throws NullPointerException
     * while the downloader is being built.
     */
    private SSLSocketFactory socketFactory = createSslContext().getSocketFactory();

    /**
     * Delegates to HttpsURLConnection's default verifier, so a host is accepted exactly when the
     * default check accepts it.
     */
    final HostnameVerifier allHostsVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public TrustAllImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    public TrustAllImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {


        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            throw e;
        }
        // Opening the connection does not connect yet, so the timeouts set next apply to the
        // connect and to each read.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        // Additional configuration required if connection is HTTPS.
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            ((HttpsURLConnection) connection).setHostnameVerifier(allHostsVerifier);
        }

        // Open and return InputStream to the connection
        InputStream imageStream;
        try {
            // HttpURLConnection throws here for HTTP error statuses such as 404, as well as for
            // network failures.
            imageStream = connection.getInputStream();
        } catch (IOException e) {
            // The error body is closed and the connection is dropped so their resources are
            // released before the exception reaches the loader.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
            throw e;
        }
        // Wrapped in a buffer of the superclass's BUFFER_SIZE; the caller owns the stream and must
        // close it.
        return new BufferedInputStream(imageStream, BUFFER_SIZE);
    }


    public SSLContext createSslContext() {
        SSLContext sslContext = null;

        try {
            // Initializing with a null KeyStore loads the platform's default trusted certificate
            // authorities.
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the platform pick its default source.
            sslContext.init(null, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } finally {
            return sslContext;
        }

    }

    class TrustAllManager implements TrustManager, X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        public boolean isClientTrusted(X509Certificate[] chain) {
            return true;
        }

        public boolean isServerTrusted(X509Certificate[] chain) {
            return true;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }


}
