/*
 * Stand-in for the app's web API, for local runs and tests only; it is not part of the app.
 * A JDK HttpServer on 127.0.0.1 that serves every call of services.GetDataService from data kept in
 * memory, loaded at start from a seed JSON file (default stubs/seed.json).
 *
 *   java stubserver.ApiServer <port> [seedFile]          (port 0 = any free port)
 *   ApiServer s = ApiServer.start(0, "stubs/seed.json"); s.port(); s.stop();   (tests)
 *
 * The token endpoint checks the seed's users and issues a random token; every other call must send
 * it in the Authorization header ("Bearer <token>" or the bare token). Answers are envelopes
 * {"Status", "StatusCode", "Message", "MessageDetail", "Data"}; errors are non-2xx with
 * {"ExceptionMessage": "..."}. Records keep the keys and the values (dates included) the app sends;
 * dates go out as yyyy-MM-dd'T'HH:mm:ss.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

    private static final DateTimeFormatter OUT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Keys whose values are dates; they are stored as received and formatted on the way out. */
    private static final Set<String> DATE_KEYS = new HashSet<>(Arrays.asList("DOB", "MigrationDate",
            "LMPDate", "ExpectedDate", "VisitOneDate", "VisitTwoDate", "VisitThreeDate", "VisitFourDate",
            "VisitOneVisitedDate", "VisitTwoVisitedDate", "VisitThreeVisitedDate", "VisitFourVisitedDate",
            "CreatedOn", "ModifiedOn"));
    private static final String PREGNANCIES = "FamilyMemberPregnancyDetail";

    private interface Route {
        JsonObject handle(Request r);
    }

    /** One incoming call: its query, body and the signed-in user. */
    private static final class Request {
        final Map<String, String> query;
        final String body;
        JsonObject user;

        Request(Map<String, String> query, String body) {
            this.query = query;
            this.body = body;
        }
    }

    /** Ends a call with a non-2xx answer. */
    private static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JsonObject body;

        ApiException(int code, JsonObject body) {
            super(body.toString());
            this.code = code;
            this.body = body;
        }

        ApiException(int code, String message) {
            this(code, errorBody(code, message));
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<JsonObject> families = new ArrayList<>();
    private final List<JsonObject> members = new ArrayList<>();
    private int nextFamilyId = 1, nextMemberId = 1, nextPregnancyId = 1;

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.ApiServer <port> [seedFile]");
            System.exit(2);
        }
        ApiServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/seed.json");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    /** Loads the seed and starts serving on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port, String seedPath) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        ApiServer server = new ApiServer(new Gson().fromJson(text, JsonObject.class), port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private ApiServer(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        for (JsonElement f : seed.getAsJsonArray("Families")) {
            JsonObject family = f.getAsJsonObject().deepCopy();
            families.add(family);
            nextFamilyId = Math.max(nextFamilyId, intOf(family.get("FamilyId"), 0) + 1);
        }
        for (JsonElement m : seed.getAsJsonArray("Members")) {
            JsonObject member = m.getAsJsonObject().deepCopy();
            if (!member.has(PREGNANCIES)) member.add(PREGNANCIES, new JsonArray());
            members.add(member);
            nextMemberId = Math.max(nextMemberId, intOf(member.get("FamilyMemberId"), 0) + 1);
            for (JsonElement p : member.getAsJsonArray(PREGNANCIES)) {
                nextPregnancyId = Math.max(nextPregnancyId, intOf(p.getAsJsonObject().get("FamilyMemberPregnancyDetailId"), 0) + 1);
            }
        }

        routes.put("POST /token", this::token);
        routes.put("GET /api/lookup/relationtypes", r -> ok(seed.getAsJsonArray("RelationTypes"), "Relation types"));
        for (String list : new String[]{"Education", "SchoolTypes", "Professions", "BirthLocations", "Languages"}) {
            routes.put("GET /api/lookup/" + list.toLowerCase(Locale.ROOT), r -> lookup(list));
        }
        routes.put("GET /api/location/districts", r -> ok(seed.getAsJsonArray("Districts"), "Districts"));
        routes.put("GET /api/location/tehsils", r -> ok(filter("Tehsils", "DistrictCode", r, "districtCode"), "Tehsils"));
        routes.put("GET /api/location/unioncouncils", r -> ok(filter("UnionCouncils", "Detail", r, "tehsilCode"), "Union councils"));
        routes.put("GET /api/location/healthfacilities", r -> ok(seed.getAsJsonArray("HealthFacilities"), "Health facilities"));
        routes.put("GET /api/family/families", this::familiesOfUc);
        routes.put("GET /api/family/members", this::membersOfUc);
        routes.put("GET /api/family/familymembers", this::membersOfFamily);
        routes.put("GET /api/family/search", this::search);
        routes.put("POST /api/family/savefamilies", this::saveFamilies);
        routes.put("POST /api/family/savemembers", this::saveMembers);
        routes.put("DELETE /api/family/member", this::removeMember);
        routes.put("POST /api/pregnancy/savedetail", this::savePregnancyDetail);
        routes.put("POST /api/pregnancy/savememberpregnancy", this::saveMemberPregnancy);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
    }

    // ---- HTTP plumbing --------------------------------------------------------------------------

    private void dispatch(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject answer;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+$", "").toLowerCase(Locale.ROOT);
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) throw new ApiException(404, "No endpoint " + ex.getRequestMethod() + " " + path);
            Request request = new Request(parseForm(ex.getRequestURI().getRawQuery()), readBody(ex.getRequestBody()));
            if (!path.equals("/token")) request.user = authorize(ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                answer = route.handle(request);
            }
        } catch (ApiException e) {
            code = e.code;
            answer = e.body;
        } catch (JsonParseException e) {
            code = 400;
            answer = errorBody(400, "The request body is not valid JSON.");
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            code = 400;
            answer = errorBody(400, "The request is invalid: " + e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            answer = errorBody(500, "An error has occurred: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject authorize(String header) {
        String token = header == null ? "" : header.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        JsonObject user = token.isEmpty() ? null : tokens.get(token);
        if (user == null) throw new ApiException(401, "Authorization has been denied for this request.");
        return user;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", true);
        o.addProperty("StatusCode", 200);
        o.addProperty("Message", message);
        o.addProperty("MessageDetail", message);
        o.add("Data", data);
        return o;
    }

    private static JsonObject errorBody(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", false);
        o.addProperty("StatusCode", code);
        o.addProperty("Message", message);
        o.addProperty("ExceptionMessage", message);
        return o;
    }

    private JsonElement parseBody(Request r) {
        JsonElement body = r.body.trim().isEmpty() ? null : gson.fromJson(r.body, JsonElement.class);
        if (body == null || body.isJsonNull()) throw new ApiException(400, "The request body is empty.");
        return body;
    }

    /** The posted list, or a single posted object as a list of one. */
    private List<JsonObject> objects(Request r, String what) {
        JsonElement body = parseBody(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : singleton(body)) list.add(e.getAsJsonObject());
        if (list.isEmpty()) throw new ApiException(400, "No " + what + " sent.");
        return list;
    }

    private static JsonArray singleton(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static int intParam(Request r, String name) {
        String v = r.query.get(name);
        if (v == null || !v.trim().matches("-?\\d+")) throw new ApiException(400, "Query parameter " + name + " must be a number.");
        return Integer.parseInt(v.trim());
    }

    // ---- token and lookups ----------------------------------------------------------------------

    private JsonObject token(Request r) {
        Map<String, String> form = parseForm(r.body);
        if (!"password".equals(form.get("grant_type"))) throw new ApiException(400, oauthError("unsupported_grant_type", "grant_type must be password."));
        JsonObject user = null;
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "UserName").equalsIgnoreCase(form.getOrDefault("username", ""))
                    && str(u, "Password").equals(form.getOrDefault("password", ""))) user = u;
        }
        if (user == null) throw new ApiException(400, oauthError("invalid_grant", "The user name or password is incorrect."));
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 86399);
        o.addProperty("userName", str(user, "UserName"));
        for (String key : new String[]{"UserId", "GUIDNew", "UCID", "FullName", "Email", "Role"}) o.add(key, user.get(key));
        return o;
    }

    private static JsonObject oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    /** One object list, each row carrying its master's id and names. */
    private JsonObject lookup(String name) {
        JsonObject master = seed.getAsJsonObject("Lookups").getAsJsonObject(name);
        JsonArray rows = new JsonArray();
        for (JsonElement e : master.getAsJsonArray("Rows")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.add("ObjectListMasterId", master.get("MasterId"));
            row.add("MasterName", master.get("MasterName"));
            row.add("MasterNameUrdu", master.get("MasterNameUrdu"));
            rows.add(row);
        }
        return ok(rows, name);
    }

    /** The rows of a seed list whose key equals the query parameter; 0 gives all of them. */
    private JsonArray filter(String list, String key, Request r, String param) {
        int wanted = intParam(r, param);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (wanted == 0 || str(e.getAsJsonObject(), key).equals(String.valueOf(wanted))) out.add(e);
        }
        return out;
    }

    // ---- families and members -------------------------------------------------------------------

    private JsonObject familiesOfUc(Request r) {
        int uc = knownUc(intParam(r, "ucId"));
        JsonArray out = new JsonArray();
        for (JsonObject f : families) if (intOf(f.get("UCId"), 0) == uc) out.add(familyOut(f));
        return ok(out, "Families of UC " + uc);
    }

    private JsonObject membersOfUc(Request r) {
        int uc = knownUc(intParam(r, "ucId"));
        JsonArray out = new JsonArray();
        for (JsonObject m : members) {
            JsonObject f = family(intOf(m.get("FamilyId"), 0));
            if (f != null && intOf(f.get("UCId"), 0) == uc) out.add(memberOut(m));
        }
        return ok(out, "Family members of UC " + uc);
    }

    private JsonObject membersOfFamily(Request r) {
        String mrNo = r.query.getOrDefault("mrNo", "").trim();
        JsonObject f = familyByMrNo(mrNo);
        if (f == null) throw new ApiException(404, "No family with MrNo " + mrNo + ".");
        JsonArray out = new JsonArray();
        for (JsonObject m : members) if (intOf(m.get("FamilyId"), 0) == intOf(f.get("FamilyId"), 0)) out.add(memberOut(m));
        return ok(out, "Family members of " + mrNo);
    }

    /** Family heads by MrNo, CNIC, FullName (part of the name) or ContactNo. */
    private JsonObject search(Request r) {
        String option = r.query.getOrDefault("option", "");
        String value = r.query.getOrDefault("value", "").trim();
        if (value.isEmpty()) throw new ApiException(400, "A search value is required.");
        if (!Arrays.asList("MrNo", "CNIC", "FullName", "ContactNo").contains(option)) {
            throw new ApiException(400, "Search option must be MrNo, CNIC, FullName or ContactNo.");
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : members) {
            if (intOf(m.get("RelationTypeId"), -1) != 0 || !isTrue(m.get("IsActive"))) continue;
            String field = str(m, option);
            boolean match;
            if (option.equals("FullName")) match = field.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
            else if (option.equals("MrNo")) match = field.equalsIgnoreCase(value);
            else match = !digits(value).isEmpty() && digits(field).equals(digits(value));
            JsonObject f = family(intOf(m.get("FamilyId"), 0));
            if (!match || f == null) continue;
            JsonObject row = new JsonObject();
            row.add("FamilyId", f.get("FamilyId"));
            row.addProperty("MrNo", str(f, "MrNo"));
            row.addProperty("Address", str(f, "Address"));
            row.add("LeaderId", m.get("FamilyMemberId"));
            row.addProperty("LeaderName", str(m, "FullName"));
            row.addProperty("LeaderCNIC", str(m, "CNIC"));
            out.add(row);
        }
        if (out.size() == 0) {
            JsonObject none = ok(out, "NO Record Found");
            none.addProperty("Status", false);
            return none;
        }
        return ok(out, out.size() + " record(s) found");
    }

    /** New families (FamilyId 0 or missing) get an id, or join the family already holding their MrNo. */
    private JsonObject saveFamilies(Request r) {
        List<JsonObject> posted = objects(r, "family");
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject p : posted) {
            knownUc(intOf(p.get("UCId"), 0));
            int id = intOf(p.get("FamilyId"), 0);
            JsonObject target = id > 0 ? family(id) : familyByMrNo(str(p, "MrNo"));
            if (id > 0 && target == null) throw new ApiException(404, "No family with FamilyId " + id + ".");
            if (target == null && str(p, "MrNo").isEmpty()) throw new ApiException(400, "A new family needs its MrNo.");
            JsonObject sameMrNo = familyByMrNo(str(p, "MrNo"));
            if (target != null && sameMrNo != null && sameMrNo != target) throw new ApiException(409, "MrNo " + str(p, "MrNo") + " belongs to another family.");
            targets.add(target);
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < posted.size(); i++) {
            JsonObject p = posted.get(i).deepCopy(), target = targets.get(i);
            p.remove("IsSync");
            if (target == null) target = familyByMrNo(str(p, "MrNo"));   // sent twice in this batch
            if (target == null) {
                p.addProperty("FamilyId", nextFamilyId++);
                p.addProperty("CreatedOn", LocalDateTime.now().format(OUT_DATE));
                p.addProperty("CreatedBy", str(r.user, "UserName"));
                if (!p.has("IsActive")) p.addProperty("IsActive", true);
                if (str(p, "LHWId").isEmpty()) p.add("LHWId", r.user.get("UserId"));
                families.add(p);
                target = p;
            } else {
                p.add("FamilyId", target.get("FamilyId"));
                p.addProperty("ModifiedOn", LocalDateTime.now().format(OUT_DATE));
                p.addProperty("ModifiedBy", str(r.user, "UserName"));
                for (Map.Entry<String, JsonElement> e : p.entrySet()) target.add(e.getKey(), e.getValue());
            }
            target.addProperty("FamilyId", intOf(target.get("FamilyId"), 0));
            if (target.has("IsActive")) target.addProperty("IsActive", isTrue(target.get("IsActive")));
            out.add(familyOut(target));
        }
        return ok(out, "Family saved");
    }

    /** New members (FamilyMemberId 0 or missing) get an id; FamilyId 0 is resolved by MrNo. */
    private JsonObject saveMembers(Request r) {
        List<JsonObject> posted = objects(r, "family member");
        List<JsonObject> familyOf = new ArrayList<>(), targets = new ArrayList<>();
        for (JsonObject p : posted) {
            if (str(p, "FullName").trim().isEmpty()) throw new ApiException(400, "FullName is required.");
            int relation = intOf(p.get("RelationTypeId"), 0);
            if (relation != 0 && !ids(seed.getAsJsonArray("RelationTypes"), "Id").contains(relation)) {
                throw new ApiException(400, "Unknown RelationTypeId " + relation + ".");
            }
            int familyId = intOf(p.get("FamilyId"), 0);
            JsonObject f = familyId > 0 ? family(familyId) : familyByMrNo(str(p, "MrNo"));
            if (f == null) {
                throw new ApiException(404, familyId > 0 ? "No family with FamilyId " + familyId + "."
                        : "No family with MrNo " + str(p, "MrNo") + "; send the family first.");
            }
            int id = intOf(p.get("FamilyMemberId"), 0);
            JsonObject target = id > 0 ? member(id) : null;
            if (id > 0 && target == null) throw new ApiException(404, "No family member with FamilyMemberId " + id + ".");
            familyOf.add(f);
            targets.add(target);
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < posted.size(); i++) {
            JsonObject p = posted.get(i).deepCopy(), target = targets.get(i), f = familyOf.get(i);
            p.remove("IsSync");
            p.remove(PREGNANCIES);
            p.add("FamilyId", f.get("FamilyId"));
            p.addProperty("MrNo", str(f, "MrNo"));
            p.addProperty("IsActive", !p.has("IsActive") || isTrue(p.get("IsActive")));
            if (target == null) {
                p.addProperty("FamilyMemberId", nextMemberId++);
                p.add(PREGNANCIES, new JsonArray());
                members.add(p);
                target = p;
            } else {
                p.add("FamilyMemberId", target.get("FamilyMemberId"));
                for (Map.Entry<String, JsonElement> e : p.entrySet()) target.add(e.getKey(), e.getValue());
            }
            out.add(memberOut(target));
        }
        return ok(out, "Family member saved");
    }

    /** Soft removal: the member stays on record with IsActive false. */
    private JsonObject removeMember(Request r) {
        int id = intParam(r, "familyMemberId");
        JsonObject m = member(id);
        if (m == null) throw new ApiException(404, "No family member with FamilyMemberId " + id + ".");
        if (intOf(m.get("RelationTypeId"), 0) == 0) throw new ApiException(400, "The family head cannot be removed; choose a new head first.");
        if (!isTrue(m.get("IsActive"))) {
            JsonObject already = ok(memberOut(m), "Member was already removed");
            already.addProperty("Status", false);
            return already;
        }
        m.addProperty("IsActive", false);
        return ok(memberOut(m), "Member " + str(m, "FullName") + " removed");
    }

    // ---- pregnancy records ----------------------------------------------------------------------

    /**
     * Saves an LMPModel as the app syncs it. Id 0 updates the member's record with the same LMP date
     * if there is one, else adds a new record, which becomes the only active one.
     */
    private JsonObject savePregnancyDetail(Request r) {
        JsonObject p = parseBody(r).getAsJsonObject().deepCopy();
        JsonObject m = pregnantMember(intOf(p.get("FamilyMemberId"), 0));
        if (str(p, "LMPDate").isEmpty()) throw new ApiException(400, "LMPDate is required.");
        int id = intOf(p.get("FamilyMemberPregnancyDetailId"), 0);
        JsonObject target = null;
        for (JsonElement e : m.getAsJsonArray(PREGNANCIES)) {
            JsonObject rec = e.getAsJsonObject();
            int recId = intOf(rec.get("FamilyMemberPregnancyDetailId"), 0);
            if (id > 0 ? recId == id : sameDay(str(rec, "LMPDate"), str(p, "LMPDate"))) target = rec;
        }
        if (id > 0 && target == null) throw new ApiException(404, "No pregnancy record " + id + " for this member.");
        p.remove("IsSync");
        p.addProperty("IsActive", !p.has("IsActive") || isTrue(p.get("IsActive")));
        if (target == null) target = addPregnancy(m, p);
        else for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (!e.getKey().equals("FamilyMemberPregnancyDetailId")) target.add(e.getKey(), e.getValue());
        }
        return ok(dated(target), "Pregnancy detail saved");
    }

    /** The pregnancy form's own save: a new LMP for a member without an active record, or a change. */
    private JsonObject saveMemberPregnancy(Request r) {
        JsonObject p = parseBody(r).getAsJsonObject();
        JsonObject m = pregnantMember(intOf(p.get("familyMemberId"), 0));
        if (str(p, "lMP").isEmpty() || str(p, "expectedDateOfDelivery").isEmpty()) throw new ApiException(400, "LMP and expected date of delivery are required.");
        int id = intOf(p.get("memberPragnancyId"), 0);
        JsonObject target = null;
        for (JsonElement e : m.getAsJsonArray(PREGNANCIES)) {
            JsonObject rec = e.getAsJsonObject();
            if (id > 0 && intOf(rec.get("FamilyMemberPregnancyDetailId"), 0) == id) target = rec;
            if (id == 0 && isTrue(rec.get("IsActive"))) throw new ApiException(409, "Pregnancy record already available for this member.");
        }
        if (id > 0 && target == null) throw new ApiException(404, "No pregnancy record " + id + " for this member.");
        if (target == null) {
            JsonObject rec = new JsonObject();
            rec.addProperty("IsActive", true);
            target = addPregnancy(m, rec);
        }
        target.add("LMPDate", p.get("lMP"));
        target.add("ExpectedDate", p.get("expectedDateOfDelivery"));
        return ok(dated(target), "Pregnancy saved");
    }

    private JsonObject pregnantMember(int id) {
        JsonObject m = member(id);
        if (m == null) throw new ApiException(404, "No family member with FamilyMemberId " + id + ".");
        if (!str(m, "Gender").equalsIgnoreCase("female")) throw new ApiException(400, "Pregnancy records are kept for women only.");
        return m;
    }

    private JsonObject addPregnancy(JsonObject member, JsonObject rec) {
        if (isTrue(rec.get("IsActive"))) {
            for (JsonElement e : member.getAsJsonArray(PREGNANCIES)) e.getAsJsonObject().addProperty("IsActive", false);
        }
        rec.addProperty("FamilyMemberPregnancyDetailId", nextPregnancyId++);
        rec.add("FamilyMemberId", member.get("FamilyMemberId"));
        member.getAsJsonArray(PREGNANCIES).add(rec);
        return rec;
    }

    // ---- lookups into the data ------------------------------------------------------------------

    private JsonObject family(int id) {
        for (JsonObject f : families) if (intOf(f.get("FamilyId"), 0) == id) return f;
        return null;
    }

    private JsonObject familyByMrNo(String mrNo) {
        if (mrNo.isEmpty()) return null;
        for (JsonObject f : families) if (str(f, "MrNo").equalsIgnoreCase(mrNo)) return f;
        return null;
    }

    private JsonObject member(int id) {
        for (JsonObject m : members) if (intOf(m.get("FamilyMemberId"), 0) == id) return m;
        return null;
    }

    private JsonObject seedRow(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private int knownUc(int uc) {
        if (seedRow("UnionCouncils", "Id", String.valueOf(uc)) == null) throw new ApiException(404, "Unknown UC " + uc + ".");
        return uc;
    }

    private static Set<Integer> ids(JsonArray rows, String key) {
        Set<Integer> set = new HashSet<>();
        for (JsonElement e : rows) set.add(intOf(e.getAsJsonObject().get(key), 0));
        return set;
    }

    /** A family as it goes out: codes of its UC's tehsil and district, its head's id, dates formatted. */
    private JsonObject familyOut(JsonObject f) {
        JsonObject o = dated(f);
        JsonObject uc = seedRow("UnionCouncils", "Id", str(f, "UCId"));
        if (uc != null) {
            o.addProperty("TehsilCode", intOf(uc.get("Detail"), 0));
            JsonObject tehsil = seedRow("Tehsils", "Detail", str(uc, "Detail"));
            if (tehsil != null) o.addProperty("DistrictCode", intOf(tehsil.get("DistrictCode"), 0));
        }
        for (JsonObject m : members) {
            if (intOf(m.get("FamilyId"), -1) == intOf(f.get("FamilyId"), 0) && intOf(m.get("RelationTypeId"), -1) == 0
                    && isTrue(m.get("IsActive"))) o.add("LeaderId", m.get("FamilyMemberId"));
        }
        return o;
    }

    private JsonObject memberOut(JsonObject m) {
        JsonObject o = dated(m);
        JsonObject f = family(intOf(m.get("FamilyId"), 0));
        if (f != null) o.addProperty("MrNo", str(f, "MrNo"));
        JsonArray records = new JsonArray();
        for (JsonElement e : m.getAsJsonArray(PREGNANCIES)) records.add(dated(e.getAsJsonObject()));
        o.add(PREGNANCIES, records);
        return o;
    }

    /** A copy with every date value formatted as yyyy-MM-dd'T'HH:mm:ss. */
    private static JsonObject dated(JsonObject record) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (e.getKey().equals(PREGNANCIES)) continue;
            JsonElement v = e.getValue();
            if (DATE_KEYS.contains(e.getKey()) && v.isJsonPrimitive()) {
                LocalDateTime d = parseDate(v.getAsString());
                if (d != null) v = new JsonPrimitive(d.format(OUT_DATE));
            }
            o.add(e.getKey(), v);
        }
        return o;
    }

    /**
     * Reads the date forms the app and the seed use: M/d/yyyy, M-d-yyyy, yyyy-M-d and
     * yyyy-MM-ddTHH:mm:ss. A day past the month's end rolls over into the next month, as the app's
     * visit arithmetic can produce one. Null when the text is no date.
     */
    static LocalDateTime parseDate(String text) {
        String[] p = text.trim().split("[^0-9]+");
        if (p.length < 3 || p[0].isEmpty()) return null;
        try {
            boolean yearFirst = p[0].length() == 4;
            int year = Integer.parseInt(yearFirst ? p[0] : p[2]);
            int month = Integer.parseInt(yearFirst ? p[1] : p[0]);
            int day = Integer.parseInt(yearFirst ? p[2] : p[1]);
            if (year < 1000 || month < 1 || month > 12 || day < 1 || day > 31) return null;
            LocalDate date = LocalDate.of(year, month, 1).plusDays(day - 1L);
            int[] time = new int[3];
            for (int i = 0; i < 3 && yearFirst && p.length > 3 + i; i++) time[i] = Integer.parseInt(p[3 + i]);
            return date.atTime(time[0] % 24, time[1] % 60, time[2] % 60);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean sameDay(String a, String b) {
        LocalDateTime x = parseDate(a), y = parseDate(b);
        return x != null && y != null && x.toLocalDate().equals(y.toLocalDate());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A number sent as a number or as text ("12"); def for null, "" or anything else. */
    private static int intOf(JsonElement e, int def) {
        if (e == null || !e.isJsonPrimitive()) return def;
        String s = e.getAsString().trim();
        return s.matches("-?\\d+(\\.0+)?") ? Integer.parseInt(s.replaceAll("\\.0+$", "")) : def;
    }

    /** true, 1, "true" or "1". */
    private static boolean isTrue(JsonElement e) {
        if (e == null || !e.isJsonPrimitive()) return false;
        String s = e.getAsString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }
}
