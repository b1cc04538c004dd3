package stubs.backend;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.mockwebserver.MockResponse;

/**
 * Coupons and the discounts they give (pay/discounts/v1). A code is known only once a test issues it
 * ({@link Backend#issueCoupon}), as the operator's marketing would; redeeming it adds a discount of its
 * value, valid for a year, to the user's discounts. A code redeemed before is refused with 409, an
 * unknown one with 422 CODE_NOT_FOUND; the error bodies carry only the code.
 */
final class CouponRoutes implements Backend.Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final Map<String, JSONObject> coupons = new LinkedHashMap<>();
    private final Map<String, JSONObject> discounts = new LinkedHashMap<>();
    private int nextId = 1;

    synchronized void issue(String code, int cents, String description) {
        coupons.put(code, new JSONObject().put("cents", cents).put("description", description));
    }

    @Override
    public synchronized MockResponse serve(Request request) {
        if (request.is("GET", "/pay/discounts/v1/my/discounts")) {
            JSONArray list = new JSONArray();
            discounts.values().forEach(list::put);
            return Request.json(200, new JSONObject().put("discounts", list)
                    .put("links", new JSONObject().put("terms", "http://" + request.header("Host") + "/legal/terms")).toString());
        }
        if (request.is("POST", "/pay/discounts/v1/coupons")) {
            String code = new JSONObject(request.body).optString("couponCode");
            JSONObject coupon = coupons.get(code);
            if (coupon == null) {
                return Request.json(422, new JSONObject().put("code", "CODE_NOT_FOUND").toString());
            }
            if (discounts.containsKey(code)) {
                return Request.json(409, new JSONObject().put("code", "CODE_ALREADY_REDEEMED").toString());
            }
            OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
            OffsetDateTime until = now.plusYears(1);
            String amount = String.format("%d.%02d", coupon.getInt("cents") / 100, coupon.getInt("cents") % 100);
            String id = "dc" + nextId++;
            discounts.put(code, new JSONObject()
                    .put("id", id)
                    .put("type", "VOUCHER")
                    .put("typeText", "Voucher")
                    .put("description", coupon.getString("description"))
                    .put("expiration", "Valid until " + DAY.format(until))
                    .put("value", amount.replace('.', ',') + " €")
                    .put("info", "Code " + code)
                    .put("creditors", new JSONArray()));
            return Request.json(201, new JSONObject().put("discountBalance", new JSONObject()
                    .put("id", id)
                    .put("amount", amount)
                    .put("amountLeft", amount)
                    .put("currency", "EUR")
                    .put("description", coupon.getString("description"))
                    .put("createdAt", TIME.format(now))
                    .put("validFrom", TIME.format(now))
                    .put("validUntil", TIME.format(until))).toString());
        }
        return null;
    }
}
