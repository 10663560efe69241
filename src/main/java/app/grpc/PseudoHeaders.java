package app.grpc;

import app.delayed.n0_2;

/**
 * Header values used when building HTTP/2 headers for the gRPC transport:
 * scheme, method, content type and te.
 */
public class PseudoHeaders {
    public static final id.d_2 schemeHttps;
    public static final id.d_2 schemeHttp;

    public static final id.d_2 methodPost;
    public static final id.d_2 methodGet;
    public static final id.d_2 contentTypeGrpc;
    public static final id.d_2 teTrailers;

    static {
        schemeHttps = new id.d_2(id.d_2.g, "https");
        schemeHttp = new id.d_2(id.d_2.g, "http");

        methodPost = new id.d_2(id.d_2.e, "POST");
        methodGet = new id.d_2(id.d_2.e, "GET");
        contentTypeGrpc = new id.d_2(n0_2.g.a, "application/grpc");
        teTrailers = new id.d_2("te", "trailers");
    }
}
