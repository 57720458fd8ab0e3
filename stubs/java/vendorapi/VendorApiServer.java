/*
 * Stand-in for the vendor's app-list API server, which cannot be reached. A small local HTTP
 * server (JDK HttpServer on 127.0.0.1, Gson for JSON) that answers the two calls of
 * com.brilezo.lib.utils.ApiInterface: GET /apps lists the apps of a category for an account from
 * the data file /vendorapi/apps.json on the class path, and POST /app-count records an install
 * report in memory.
 */
package vendorapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VendorApiServer implements HttpHandler {

    // shape of the data file
    static class DataFile {
        List<Entry> apps;
    }

    static class Entry {
        String cat_id;
        List<String> accounts;
        String appName, appUrl, icon, banner, description;
    }

    private final Gson gson = new Gson();
    private final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
    private final DataFile data;
    private final HttpServer server;

    private VendorApiServer(int port) throws IOException {
        InputStream in = VendorApiServer.class.getResourceAsStream("/vendorapi/apps.json");
        data = gson.fromJson(new InputStreamReader(in, "UTF-8"), DataFile.class);
        in.close();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals("/apps") && method.equals("GET")) {
            respond(exchange, 200, apps(parseForm(exchange.getRequestURI().getRawQuery())));
        } else if (path.equals("/app-count") && method.equals("POST")) {
            respond(exchange, 200, appCount(parseForm(readBody(exchange.getRequestBody()))));
        } else {
            respond(exchange, 404, "{\"status\":\"failed\",\"message\":\"Not found\"}");
        }
    }

    public static VendorApiServer start(int port) throws IOException {
        return new VendorApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public List<Map<String, String>> getInstallReports() {
        synchronized (reports) {
            return new ArrayList<Map<String, String>>(reports);
        }
    }

    private String apps(Map<String, String> query) {
        String catId = query.get("cat_id");
        String account = query.get("account");
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", catId == null || account == null ? "failed" : "success");
        answer.put("result", result);
        for (Entry e : data.apps) {
            if (e.cat_id.equals(catId) && e.accounts.contains(account)) {
                Map<String, String> app = new LinkedHashMap<String, String>();
                app.put("appName", e.appName);
                app.put("appUrl", e.appUrl);
                app.put("icon", e.icon);
                app.put("banner", e.banner);
                app.put("description", e.description);
                result.add(app);
            }
        }
        return gson.toJson(answer);
    }

    private String appCount(Map<String, String> form) {
        Map<String, String> answer = new LinkedHashMap<String, String>();
        String appName = form.get("app_name");
        String packageName = form.get("package_name");
        if (appName == null || appName.isEmpty() || packageName == null || packageName.isEmpty()) {
            answer.put("status", "failed");
            answer.put("message", "app_name and package_name are required");
        } else {
            Map<String, String> report = new LinkedHashMap<String, String>();
            for (String key : new String[]{"app_name", "icon", "package_name", "account"}) {
                report.put(key, form.get(key));
            }
            synchronized (reports) {
                reports.add(report);
            }
            answer.put("status", "success");
            answer.put("message", "Install of " + packageName + " recorded");
        }
        return gson.toJson(answer);
    }

    // decodes a query string or form body into name -> value
    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        VendorApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }
}
