/*
 * Every socket and cipher-suite list comes from one JVM TLS socket factory, built lazily on first
 * use and shared by all the methods of this shadow instance.
 */
package com.priroto.standin.host;

import android.net.SSLCertificateSocketFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Host part (Robolectric, not a library stand-in): the framework's SSLCertificateSocketFactory makes its sockets
 * through the device's Conscrypt and casts them to its OpenSSLSocketImpl, which the JVM's TLS sockets are not, so
 * KptServiceProvider's clients could make no socket at all. Here the factory makes its sockets with the JVM's TLS
 * and the trust managers in force when it first makes one (as the framework takes the platform's); session tickets
 * and the handshake timeout are left to the JVM.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {

    private SSLSocketFactory delegate;

    private synchronized SSLSocketFactory delegate() {
        if (delegate == null) {
            try {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init((KeyStore) null);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, trust.getTrustManagers(), null);
                delegate = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new UncheckedIOException(new IOException(e));
            }
        }
        return delegate;
    }

    @Implementation
    protected Socket createSocket() throws IOException {
        return delegate().createSocket();
    }

    @Implementation
    protected Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate().createSocket(socket, host, port, autoClose);
    }

    @Implementation
    protected Socket createSocket(String host, int port) throws IOException {
        return delegate().createSocket(host, port);
    }

    @Implementation
    protected Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate().createSocket(host, port, localAddress, localPort);
    }

    @Implementation
    protected Socket createSocket(InetAddress address, int port) throws IOException {
        return delegate().createSocket(address, port);
    }

    @Implementation
    protected Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate().createSocket(address, port, localAddress, localPort);
    }

    @Implementation
    protected String[] getDefaultCipherSuites() {
        return delegate().getDefaultCipherSuites();
    }

    @Implementation
    protected String[] getSupportedCipherSuites() {
        return delegate().getSupportedCipherSuites();
    }

    /**
     * Empty here, while the framework turns session tickets on or off on the socket.
     */
    @Implementation
    protected void setUseSessionTickets(Socket socket, boolean useSessionTickets) {
    }

    /**
     * Empty here, while the framework sets the SNI host name on the socket.
     */
    @Implementation
    protected void setHostname(Socket socket, String hostName) {
    }
}
