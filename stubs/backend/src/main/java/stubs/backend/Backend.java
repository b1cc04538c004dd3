package stubs.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;

/**
 * Stand-in for the app's servers, which are not here. It listens on loopback (port {@link #PORT}, the
 * one src/main/res/raw/environments.json names) and computes each reply from the request: every part
 * adds a {@link Routes} for the endpoints its jobs call. Requests no route takes get 404.
 */
public final class Backend extends Dispatcher {

    public static final int PORT = Integer.getInteger("backend.port", 18080);

    /** The endpoints of one part. Returns null for a request it does not serve. */
    public interface Routes {
        MockResponse serve(Request request) throws Exception;
    }

    /** The mobile-ticket host its tickets name (tmsHost): this machine's loopback name. */
    public static final String TMS_HOST = InetAddress.getLoopbackAddress().getHostName();
    /** The certificate of its HTTPS listener, issued to {@link #TMS_HOST}: a device trusts it as its CA. */
    public static final HeldCertificate CERTIFICATE = new HeldCertificate.Builder().addSubjectAlternativeName(TMS_HOST).build();

    private static Backend running;

    private final MockWebServer server = new MockWebServer();
    /** HTTPS as a proxy's tunnel: a CONNECT opens it, then the routes serve the requests in it. */
    private final MockWebServer tls = new MockWebServer();
    private final List<Routes> routes = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    private final UserRoutes user = new UserRoutes();
    private final PayRoutes pay = new PayRoutes();
    private final TicketingRoutes ticketing = new TicketingRoutes();
    private final TransitAuthorityRoutes transitAuthorities = new TransitAuthorityRoutes();
    private final FeatureRoutes features = new FeatureRoutes();
    private final CouponRoutes coupons = new CouponRoutes();
    private final InvoiceRoutes invoices = new InvoiceRoutes();
    private final PublicTransportRoutes publicTransport = new PublicTransportRoutes();

    private Backend() {
        routes.add(new CoreRoutes());
        routes.add(publicTransport);
        routes.add(new AroundMeRoutes());
        routes.add(new SearchRoutes());
        routes.add(new SharingRoutes(ticketing));
        routes.add(new RenteroRoutes());
        routes.add(user);
        routes.add(pay);
        routes.add(ticketing);
        routes.add(transitAuthorities);
        routes.add(features);
        routes.add(coupons);
        routes.add(invoices);
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend backend = new Backend();
            backend.server.setDispatcher(backend);
            try {
                backend.server.start(InetAddress.getLoopbackAddress(), PORT);
                backend.tls.useHttps(new HandshakeCertificates.Builder().heldCertificate(CERTIFICATE).build().sslSocketFactory(), true);
                backend.tls.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return request.getMethod().equals("CONNECT") ? peek() : backend.dispatch(request);
                    }

                    @Override
                    public MockResponse peek() {
                        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                    }
                });
                backend.tls.start(InetAddress.getLoopbackAddress(), 0);
                Thread sntp = new Thread(new Sntp(), "sntp");
                sntp.setDaemon(true);
                sntp.start();
                System.setProperty("truetime.server", InetAddress.getLoopbackAddress().getHostAddress() + ":" + Sntp.PORT);
            } catch (IOException e) {
                throw new IllegalStateException("backend can't listen on " + PORT, e);
            }
            running = backend;
        }
        return running;
    }

    public String url() {
        return server.url("/").toString();
    }

    /** The port of the HTTPS proxy that reaches {@link #TMS_HOST}. */
    public int tlsPort() {
        return tls.getPort();
    }

    /** The last sign-in code sent to an email address or phone number, or null. */
    public String codeSentTo(String userId) {
        return user.codeSentTo(userId);
    }

    /** Stands for an account whose profile the user completed before (on another device): its fields, as the profile API names them. */
    public void completedProfile(String userId, JSONObject fields) {
        user.editProfile(userId, fields);
    }

    /** Adds a payment profile for the user, as the payment provider would. */
    public String addPaymentProfile(String type, String name) {
        return pay.addProfile(type, name);
    }

    /** Finishes the provider's side of the latest payment set-up the app started; returns the profile id. */
    public String completePaymentSetup() {
        return pay.completeSetup();
    }

    /** Stands for the payment provider: ticket purchases are paid from now on (refused before). */
    public void payTicketPurchases() {
        ticketing.setPaid(true);
    }

    /** Publishes an article on a public communication channel, as the editors would. */
    public void publishArticle(String channelId, String id, String title, String body) {
        transitAuthorities.publish(channelId, new JSONObject().put("id", id).put("title", title).put("body", body));
    }

    /** Publishes a service alert for a line (level LEVEL_INFORMATION to LEVEL_CANCELLATION), as the editors would: its legs carry it. */
    public void publishServiceAlert(String line, String level, String head, String text) {
        publicTransport.publishAlert(line, level, head, text);
    }

    /** Switches a feature flag on or off, as the configuration service's editors would. */
    public void setFeature(String feature, boolean active) {
        features.set(feature, active);
    }

    /** Issues a coupon code worth the amount, as the operator's marketing would; the user may redeem it once. */
    public void issueCoupon(String code, int cents, String description) {
        coupons.issue(code, cents, description);
    }

    /** Stands for the billing run: writes the user an open invoice of the items (name to cents); returns its id. */
    public String addInvoice(String name, Map<String, Integer> items) {
        return invoices.addInvoice(name, items);
    }

    /** Refunds an invoice in full, as customer service would; returns the id of the credit written. */
    public String refundInvoice(String invoiceId) {
        return invoices.refund(invoiceId);
    }

    /** The requests served so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    public MockResponse dispatch(RecordedRequest recorded) {
        Request request = new Request(recorded);
        synchronized (this) {
            requests.add(request);
        }
        try {
            for (Routes part : routes) {
                MockResponse response = part.serve(request);
                if (response != null) {
                    return response;
                }
            }
            return Request.json(404, "{\"errors\":[{\"code\":\"not_found\",\"title\":\"No route for " + request.path + "\"}]}");
        } catch (Exception e) {
            return Request.json(500, "{\"errors\":[{\"code\":\"server_error\",\"title\":\"" + e + "\"}]}");
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("backend on " + start().url());
        Thread.currentThread().join();
    }
}
