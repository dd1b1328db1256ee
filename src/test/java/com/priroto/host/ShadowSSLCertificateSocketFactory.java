package com.priroto.host;

import android.net.SSLCertificateSocketFactory;

import org.conscrypt.Conscrypt;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSLCertificateSocketFactory casts its sockets to the platform's com.android.org.conscrypt.OpenSSLSocketImpl;
 * under Robolectric the TLS provider is the JVM's org.conscrypt, whose sockets are other classes. The sockets
 * the app and OkHttp ask for are made here by the same delegate, without that cast (and without the platform
 * socket's handshake timeout, which org.conscrypt has no setter for); session tickets go through org.conscrypt.
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {
    @RealObject
    private SSLCertificateSocketFactory realFactory;

    private SSLSocketFactory delegate() {
        return ReflectionHelpers.callInstanceMethod(realFactory, "getDelegate");
    }

    @Implementation
    protected Socket createSocket() throws IOException {
        return delegate().createSocket();
    }

    @Implementation
    protected Socket createSocket(Socket k, String host, int port, boolean close) throws IOException {
        Socket socket = delegate().createSocket(k, host, port, close);
        if (ReflectionHelpers.<Boolean>getField(realFactory, "mSecure")) {
            SSLCertificateSocketFactory.verifyHostname(socket, host);
        }
        return socket;
    }

    @Implementation
    protected void setUseSessionTickets(Socket socket, boolean useSessionTickets) {
        Conscrypt.setUseSessionTickets((SSLSocket) socket, useSessionTickets);
    }
}
