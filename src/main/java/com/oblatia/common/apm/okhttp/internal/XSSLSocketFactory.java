package com.oblatia.common.apm.okhttp.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * 包装 SSLSocketFactory，记录 TLS 握手所建的 socket 数。
 * 字段名 delegate 让 OkHttp 能顺着它找到信任管理器。
 */
public class XSSLSocketFactory extends SSLSocketFactory {

    private final SSLSocketFactory delegate;
    private static volatile int createdCount;

    public XSSLSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    public static int getCreatedCount() {
        return createdCount;
    }

    private Socket mark(Socket socket) {
        synchronized (XSSLSocketFactory.class) {
            createdCount++;
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return mark(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        return mark(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return mark(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return mark(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return mark(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return mark(delegate.createSocket(address, port, localAddress, localPort));
    }
}
