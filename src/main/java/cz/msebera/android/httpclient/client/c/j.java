/*
 * Request builder. a(n) copies the method, protocol version, headers, entity, parameters, URI and
 * config from an existing request, and the URI setter can replace the target. a() then builds a
 * new request of class b or a_2. Form-encoded bodies and query strings both end up in the
 * parameter list g. a() puts g back either as a form body or as URI query parameters.
 */
package cz.msebera.android.httpclient.client.c;

import cz.msebera.android.httpclient.ProtocolVersion;
import cz.msebera.android.httpclient.b_2;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.k;
import cz.msebera.android.httpclient.message.HeaderGroup;
import cz.msebera.android.httpclient.n;
import cz.msebera.android.httpclient.s;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.List;

public class j {

    private String a;
    private Charset b;
    private ProtocolVersion c;
    private URI d_3;
    private HeaderGroup e_3;
    private cz.msebera.android.httpclient.j f;
    private List<s> g;
    private cz.msebera.android.httpclient.client.a.a_2 h;

    j() {
        this(null);
    }

    j(final String method) {
        // Charset b is used only in a(), to encode g into the URI query.
        this.b = b_2.a;
        this.a = method;
    }

    /**
     * 通过Http请求创建请求构建器
     * @param request Http请求
     */
    public static j a(final n request) {
        cz.msebera.android.httpclient.util.a_2.a(request, "HTTP request");
        return new j().b(request);
    }

    private j b(final n request) {
        if (request == null) {
            return this;
        }
        this.a = request.h().getMethod();
        this.c = request.h().getProtocolVersion();

        if (this.e_3 == null) {
            this.e_3 = new HeaderGroup();
        }
        // Clearing before copying makes the header group hold exactly the source request's
        // headers.
        this.e_3.clear();
        this.e_3.setHeaders(request.e());
        this.g = null;
        this.f = null;
        if (request instanceof k) {
            final cz.msebera.android.httpclient.j originalEntity = ((k) request).c();
            final ContentType contentType = ContentType.get(originalEntity);
            // A form-urlencoded entity is parsed into g and not kept as f. If parsing throws
            // IOException or yields no pairs, g and f both stay null. Any other content type, or
            // none, keeps the entity as f.
            if (contentType != null && contentType.getMimeType().equals(ContentType.APPLICATION_FORM_URLENCODED.getMimeType())) {
                try {
                    final List<s> formParams = cz.msebera.android.httpclient.client.f.e.a(originalEntity);
                    if (!formParams.isEmpty()) {
                        this.g = formParams;
                    }
                } catch (final IOException ignore) {
                }
            } else {
                this.f = originalEntity;
            }
        }
        URI originalUri;
        if (request instanceof i) {
            originalUri = ((i) request).k();
        } else {
            originalUri = URI.create(request.h().getUri());
        }

        final cz.msebera.android.httpclient.client.f.c uriBuilder = new cz.msebera.android.httpclient.client.f.c(originalUri);
        // Query parameters are read only when the body gave no form parameters, so g never mixes
        // both sources.
        if (this.g == null) {
            final List<s> queryParams = uriBuilder.f();
            if (!queryParams.isEmpty()) {
                this.g = queryParams;
                uriBuilder.b();
            } else {
                this.g = null;
            }
        }
        // If rebuilding the URI fails, the original URI is kept.
        try {
            this.d_3 = uriBuilder.a();
        } catch (final URISyntaxException ex) {
            this.d_3 = originalUri;
        }
        if (request instanceof d) {
            this.h = ((d) request).j_();
        } else {
            this.h = null;
        }
        return this;
    }

    /**
     * 设置URI
     */
    public j a(final URI uri) {
        this.d_3 = uri;
        return this;
    }

    public i a() {
        URI uri = this.d_3 != null ? this.d_3 : URI.create("/");
        cz.msebera.android.httpclient.j messageEntity = this.f;
        if (this.g != null && !this.g.isEmpty()) {
            // Example: with parameters in g and no entity, method "post" (matched
            // case-insensitively) gets a form entity built from g. A GET with the same parameters
            // has them added to the URI query instead, and a URISyntaxException leaves the URI
            // without them.
            if (messageEntity == null && ("POST".equalsIgnoreCase(this.a) || "PUT".equalsIgnoreCase(this.a))) {
                messageEntity = new cz.msebera.android.httpclient.client.b.a_2(this.g, cz.msebera.android.httpclient.e.d.a);
            } else {
                try {
                    uri = new cz.msebera.android.httpclient.client.f.c(uri).a(this.b).a(this.g).a();
                } catch (final URISyntaxException ignore) {
                }
            }
        }
        final h result;
        // Requests without an entity become b. Those with one become a_2, which extends e and
        // receives the entity.
        if (messageEntity == null) {
            result = new b(this.a);
        } else {
            final a_2 request = new a_2(this.a);
            request.a(messageEntity);
            result = request;
        }
        result.a(this.c);
        result.a(uri);
        if (this.e_3 != null) {
            result.a(this.e_3.getAllHeaders());
        }
        result.a(this.h);
        return result;
    }

    static class a_2 extends e {
        private final String c;

        a_2(final String method) {
            this.c = method;
        }

        @Override
        public String a() {
            return this.c;
        }

    }

    static class b extends h {
        private final String c;

        b(final String method) {
            this.c = method;
        }

        @Override
        public String a() {
            return this.c;
        }
    }


}
