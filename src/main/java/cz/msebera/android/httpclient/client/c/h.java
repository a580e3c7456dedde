/*
 * Abstract HTTP request base that holds a protocol version, a URI and a request config, each set
 * through an overloaded a setter. The request line built by h combines the subclass's method name
 * from a(), the version and the URI. It falls back to a version from params.e.b(g()) when none was
 * set, and to "/" when the URI is null or empty.
 */
package cz.msebera.android.httpclient.client.c;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.message.BasicRequestLine;
import cz.msebera.android.httpclient.u;

import java.net.URI;

public abstract class h extends b implements d, i {

    private cz.msebera.android.httpclient.client.a.a_2 e_3;

    private ProtocolVersion c;
    private URI d;

    public void a(final ProtocolVersion c) {
        this.c = c;
    }

    @Override
	public abstract String a();

    /**
     * 获取版本
     */
    @Override
    public ProtocolVersion d() {
        return c != null ? c : cz.msebera.android.httpclient.params.e.b(g());
    }

    @Override
	public URI k() {
        return this.d;
    }

    /**
     * 设置路径
     */
    public void a(final URI uri) {
        this.d = uri;
    }

    /**
     * 请求头行
     */
    @Override
    public u h() {
        final String method = a();
        final ProtocolVersion ver = d();
        final URI uri = k();
        String uritext = null;
        if (uri != null) {
            uritext = uri.toASCIIString();
        }
        // Example: a null URI and an empty URI both give the request line target "/".
        if (uritext == null || uritext.isEmpty()) {
            uritext = "/";
        }
        return new BasicRequestLine(method, uritext, ver);
    }

    @Override
    public cz.msebera.android.httpclient.client.a.a_2 j_() {
        return this.e_3;
    }

    /**
     * 设置请求的相关配置
     */
    public void a(final cz.msebera.android.httpclient.client.a.a_2 config) {
        this.e_3 = config;
    }

    @Override
    public String toString() {
        // Unlike h, toString prints null for an unset URI and does not substitute "/".
        return a() + " " + k() + " " + d();
    }

}
