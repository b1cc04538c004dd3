package stubs.backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Sign-in, profile, consents and account endpoints. A sign-in by email or phone code sends a six
 * digit code, which a test reads with {@link #codeSentTo}; the token call checks it and the PKCE
 * verifier and hands out tokens, which the profile endpoints then require.
 */
final class UserRoutes implements Backend.Routes {

    private static final class Session {
        final String user;
        final String challenge;
        final String code;

        Session(String user, String challenge, String code) {
            this.user = user;
            this.challenge = challenge;
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    /** The app (its id, as its user agent names it) that started each OAuth session. */
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Access and refresh tokens, each to the user it was issued for. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> profiles = new HashMap<>();
    /** Installations whose account was deleted: their mandatory consents read DELETED. */
    private final Map<String, Boolean> deleted = new HashMap<>();

    /** The last sign-in code sent to an email address or phone number, or null. */
    synchronized String codeSentTo(String user) {
        return codes.get(user);
    }

    @Override
    public synchronized MockResponse serve(Request request) throws Exception {
        if (request.is("POST", "/login/v1/authorize")) {
            return authorize(form(request.body), "http://" + request.header("Host"), request.header("User-Agent"));
        }
        if (request.is("GET", "/login/oauth/redirect")) {
            return appRedirect(request.query);
        }
        if (request.method.equals("GET") && request.path.startsWith("/login/v1/oauth/")) {
            return providerSignIn(request.query);
        }
        if (request.is("POST", "/login/v1/token")) {
            return token(form(request.body));
        }
        if (request.is("POST", "/login/v1/logout")) {
            tokens.remove(bearer(request));
            return new MockResponse().setResponseCode(204);
        }
        if (request.path.equals("/profiles/v1/me")) {
            String user = user(request);
            if (user == null) {
                return error(401, "UNAUTHORIZED", "Not signed in");
            }
            JSONObject profile = profile(user);
            if (request.method.equals("PATCH")) {
                merge(profile, new JSONObject(request.body));
                return new MockResponse().setResponseCode(204);
            }
            return Request.json(200, profile.toString());
        }
        if (request.method.equals("GET") && request.path.startsWith("/legal/")) {
            return legalPage(request.path.substring("/legal/".length()));
        }
        if (request.is("GET", "/profile-configuration/v1/me")) {
            return user(request) == null ? error(401, "UNAUTHORIZED", "Not signed in")
                    : Request.json(200, profileConfiguration().toString());
        }
        if (request.is("GET", "/consents/v1/mandatory/current")) {
            String installation = request.header("x-installation-id");
            String status = installation != null && deleted.containsKey(installation) ? "DELETED" : "ACCEPTED";
            JSONObject consents = new JSONObject()
                    .put("tcConsent", consent(status, "terms"))
                    .put("privacyConsent", consent(status, "privacy"));
            return Request.json(200, new JSONObject().put("consents", consents).toString());
        }
        if (request.is("DELETE", "/account/v1/me")) {
            String user = user(request);
            if (user == null) {
                return error(401, "UNAUTHORIZED", "Not signed in");
            }
            String installation = request.header("x-installation-id");
            if (installation != null) {
                deleted.put(installation, true);
            }
            tokens.values().removeIf(user::equals);
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    /**
     * Email and SMS codes are "sent" to the user; any other response type names an OAuth provider,
     * whose sign-in page the reply's url points at.
     */
    private MockResponse authorize(Map<String, String> form, String host, String agent) {
        String type = form.get("response_type");
        boolean oauth = type != null && !type.equals("sms_code") && !type.equals("email_code");
        String user = oauth ? type + "-" + Long.toHexString(random.nextLong())
                : "sms_code".equals(type) ? form.get("phone_number") : form.get("email");
        if (user == null || user.isEmpty() || form.get("code_challenge") == null) {
            return error(400, "INVALID_REQUEST", "No user or code challenge");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String session = Long.toHexString(random.nextLong());
        sessions.put(session, new Session(user, form.get("code_challenge"), code));
        JSONObject reply = new JSONObject().put("session", session);
        if (oauth) {
            reply.put("url", host + "/login/v1/oauth/" + type + "?session=" + session);
            clients.put(session, agent == null ? "" : agent.split("/")[0]);
        } else {
            codes.put(user, code);
        }
        return Request.json(200, reply.toString());
    }

    /**
     * The provider's sign-in page (not rebuilt): opening it stands for the user signing in, and it
     * redirects back to the app with the code and the session as state.
     */
    private MockResponse providerSignIn(Map<String, String> query) {
        String session = query.get("session");
        Session signIn = session == null ? null : sessions.get(session);
        if (signIn == null) {
            return error(400, "SESSION_EXPIRED", "Unknown session");
        }
        String redirect = query.getOrDefault("redirect_uri", "/login/oauth/redirect");
        return new MockResponse().setResponseCode(302)
                .setHeader("Location", redirect + "?code=" + signIn.code + "&state=" + session);
    }

    /**
     * The redirect page the providers return to: it hands the code and state on to the app that
     * started the sign-in, through the app's deep link (scheme: its id with dots for underscores).
     */
    private MockResponse appRedirect(Map<String, String> query) {
        String client = clients.get(query.get("state"));
        if (client == null) {
            return error(400, "SESSION_EXPIRED", "Unknown session");
        }
        return new MockResponse().setResponseCode(302).setHeader("Location", client.replace('_', '.')
                + "://deeplink/" + client + "/login/oauth/redirect?code=" + query.get("code") + "&state=" + query.get("state"));
    }

    /**
     * Code grants name their session either as "session" (with the PKCE verifier) or as "scope"
     * (a magic login link); refresh grants swap a refresh token.
     */
    private MockResponse token(Map<String, String> form) throws Exception {
        String grant = form.get("grant_type");
        if ("refresh_token".equals(grant)) {
            String user = tokens.remove(form.get("refresh_token"));
            return user == null ? error(401, "INVALID_GRANT", "Unknown refresh token") : tokensFor(user);
        }
        String sessionId = form.containsKey("session") ? form.get("session") : form.get("scope");
        Session session = sessionId == null ? null : sessions.get(sessionId);
        if (session == null) {
            return error(400, "SESSION_EXPIRED", "Unknown session");
        }
        String verifier = form.get("code_verifier");
        if (verifier != null && !challengeOf(verifier).equals(session.challenge)) {
            return error(400, "INVALID_VERIFIER", "Code verifier does not match");
        }
        if (!session.code.equals(form.get("code"))) {
            return error(403, "INVALID_CODE", "Wrong code");
        }
        sessions.remove(sessionId);
        return tokensFor(session.user);
    }

    private MockResponse tokensFor(String user) {
        String access = Long.toHexString(random.nextLong());
        String refresh = Long.toHexString(random.nextLong());
        tokens.put("Bearer " + access, user);
        tokens.put(refresh, user);
        return Request.json(200, new JSONObject()
                .put("access_token", access)
                .put("refresh_token", refresh)
                .put("expires_in", 3600)
                .put("id_token", "id-" + user)
                .toString());
    }

    /** Puts the fields into the user's profile (made if new), as if the user had completed it before. */
    synchronized void editProfile(String user, JSONObject fields) {
        JSONObject profile = profile(user);
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profile.put(key, fields.get(key));
        }
    }

    /** A PATCH merges nested objects: only the keys it names change. */
    private static void merge(JSONObject into, JSONObject change) {
        for (Iterator<String> keys = change.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (change.get(key) instanceof JSONObject && into.opt(key) instanceof JSONObject) {
                merge(into.getJSONObject(key), change.getJSONObject(key));
            } else {
                into.put(key, change.get(key));
            }
        }
    }

    private JSONObject profile(String user) {
        return profiles.computeIfAbsent(user, u -> {
            JSONObject profile = new JSONObject().put("userId", Integer.toHexString(u.hashCode()));
            profile.put(u.contains("@") ? "primaryEmailAddress" : "phoneNumber", u);
            return profile;
        });
    }

    /** The legal documents, FAQ, imprint and contact form the consents and the account screens link to, as plain pages. */
    private static MockResponse legalPage(String page) {
        String title = Map.of("terms", "Terms and conditions", "privacy", "Privacy policy", "faq", "Frequently asked questions",
                "imprint", "Imprint", "contact", "Contact form", "cancel-subscription", "Cancel a subscription").get(page);
        if (title == null) {
            return null;
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>Version 1</p></body></html>");
    }

    /** Every field editable; name, birth date, gender, email and address (but its extra line) required, each constrained to its length. */
    private static JSONObject profileConfiguration() {
        JSONObject address = new JSONObject();
        for (String field : new String[] {"streetName", "streetNumber", "extendedAddress", "postalCode", "city", "state", "countryCode"}) {
            address.put(field, field(!field.equals("extendedAddress") && !field.equals("state"), 1, 100));
        }
        return new JSONObject()
                .put("firstname", field(true, 1, 50))
                .put("lastname", field(true, 1, 50))
                .put("birthDate", field(true, 10, 10))
                .put("gender", field(true, 1, 20))
                .put("phoneNumber", field(false, 6, 20))
                .put("primaryEmailAddress", field(true, 3, 100))
                .put("privateAddress", address);
    }

    private static JSONObject field(boolean initial, int minimumLength, int maximumLength) {
        return new JSONObject().put("editable", true).put("isInitial", initial)
                .put("constraints", new JSONObject().put("minimumLength", minimumLength).put("maximumLength", maximumLength));
    }

    private String user(Request request) {
        return tokens.get(bearer(request));
    }

    private static String bearer(Request request) {
        String header = request.header("Authorization");
        return header == null ? "" : header;
    }

    private static JSONObject consent(String status, String page) {
        return new JSONObject().put("status", status).put("url", "/legal/" + page).put("version", 1);
    }

    private static String challengeOf(String verifier) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static MockResponse error(int status, String code, String message) {
        return Request.json(status, new JSONObject().put("code", code).put("message", message).toString());
    }
}
