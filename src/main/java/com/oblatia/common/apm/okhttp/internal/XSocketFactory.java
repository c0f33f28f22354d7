package com.oblatia.common.apm.okhttp.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * 包装 SocketFactory，记录最近一次建连的 socket 数
 */
public class XSocketFactory extends SocketFactory {

    private final SocketFactory delegate;
    private static volatile int createdCount;

    public XSocketFactory(SocketFactory delegate) {
        this.delegate = delegate;
    }

    public static int getCreatedCount() {
        return createdCount;
    }

    private Socket mark(Socket socket) {
        synchronized (XSocketFactory.class) {
            createdCount++;
        }
        return socket;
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
