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
    private final Map<String, String> codes = new HashMap<>();
    /** Access and refresh tokens, each to the user it was issued for. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONObject> profiles = new HashMap<>();
    private final Map<String, Boolean> deleted = new HashMap<>();

    /** The last sign-in code sent to an email address or phone number, or null. */
    synchronized String codeSentTo(String user) {
        return codes.get(user);
    }

    @Override
    public synchronized MockResponse serve(Request request) throws Exception {
        if (request.is("POST", "/login/v1/authorize")) {
            return authorize(form(request.body));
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
                JSONObject change = new JSONObject(request.body);
                for (Iterator<String> keys = change.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    profile.put(key, change.get(key));
                }
                return new MockResponse().setResponseCode(204);
            }
            return Request.json(200, profile.toString());
        }
        if (request.is("GET", "/profile-configuration/v1/me")) {
            return user(request) == null ? error(401, "UNAUTHORIZED", "Not signed in")
                    : Request.json(200, profileConfiguration().toString());
        }
        if (request.is("GET", "/consents/v1/mandatory/current")) {
            String user = user(request);
            String status = user != null && deleted.containsKey(user) ? "DELETED" : "ACCEPTED";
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
            deleted.put(user, true);
            return new MockResponse().setResponseCode(204);
        }
        return null;
    }

    private MockResponse authorize(Map<String, String> form) {
        String type = form.get("response_type");
        String user = "sms_code".equals(type) ? form.get("phone_number") : form.get("email");
        if (user == null || user.isEmpty() || form.get("code_challenge") == null) {
            return error(400, "INVALID_REQUEST", "No user or code challenge");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        String session = Long.toHexString(random.nextLong());
        sessions.put(session, new Session(user, form.get("code_challenge"), code));
        codes.put(user, code);
        return Request.json(200, new JSONObject().put("session", session).toString());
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

    private JSONObject profile(String user) {
        return profiles.computeIfAbsent(user, u -> {
            JSONObject profile = new JSONObject().put("userId", Integer.toHexString(u.hashCode()));
            profile.put(u.contains("@") ? "primaryEmailAddress" : "phoneNumber", u);
            return profile;
        });
    }

    /** Every field editable; names required, each constrained to its length. */
    private static JSONObject profileConfiguration() {
        JSONObject address = new JSONObject();
        for (String field : new String[] {"streetName", "streetNumber", "extendedAddress", "postalCode", "city", "state", "countryCode"}) {
            address.put(field, field(false, 1, 100));
        }
        return new JSONObject()
                .put("firstname", field(true, 1, 50))
                .put("lastname", field(true, 1, 50))
                .put("birthDate", field(false, 10, 10))
                .put("gender", field(false, 1, 20))
                .put("phoneNumber", field(false, 6, 20))
                .put("primaryEmailAddress", field(false, 3, 100))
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
