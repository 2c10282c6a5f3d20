/*
 * Stand-in for the vendor's link-report service that HeartbleedScanner calls, which can't be had here.
 * Run from the project's root: java stubs/LinkReportService.java PORT, and start the app with
 * -Dheartpulse.api=http://127.0.0.1:PORT/serv/heartbleed/
 * Its record of checked sites is stubs/links.txt, one site a line, tab-separated: the site, secure or
 * unsecure, the day it was checked (yyyy-MM-dd) and, for an unsecure site, a hex dump.
 * secure/ and unsecure/ list the record's sites of that kind, check/<site> answers from the record and
 * adds a site it does not know as secure, checked today.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class LinkReportService {

    static final String BASE = "/serv/heartbleed/";
    static final Path RECORD = Paths.get("stubs", "links.txt");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, LinkReportService::handle);
        server.start();
        System.out.println("link-report stand-in at http://127.0.0.1:" + port + BASE);
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath().substring(BASE.length());
        String body = null;
        if (path.equals("secure/") || path.equals("unsecure/")) {
            body = report(path.equals("secure/"), "http://" + exchange.getRequestHeaders().getFirst("Host") + BASE + "icon/");
        } else if (path.startsWith("check/") && path.length() > "check/".length()) {
            body = check(path.substring("check/".length()) + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The record's sites of one kind; recentupdatenumber counts those checked in the last 7 days. */
    static String report(boolean secure, String iconBase) throws IOException {
        StringBuilder links = new StringBuilder();
        int total = 0;
        int recent = 0;
        for (String[] site : read()) {
            if (isSecure(site) != secure) {
                continue;
            }
            links.append(total++ == 0 ? "" : ",").append("{\"secure\":").append(secure)
                    .append(",\"url\":").append(quote(site[0]))
                    .append(",\"icon\":").append(quote(iconBase + site[0])).append('}');
            if (LocalDate.parse(site[2]).isAfter(LocalDate.now().minusDays(7))) {
                recent++;
            }
        }
        return "{\"links\":[" + links + "],\"totalnumber\":" + total + ",\"recentupdatenumber\":" + recent + "}";
    }

    static String check(String url) throws IOException {
        for (String[] site : read()) {
            if (site[0].equals(url)) {
                return "{\"secure\":" + isSecure(site) + ",\"url\":" + quote(url)
                        + ",\"dump\":" + quote(site.length > 3 ? site[3] : "") + "}";
            }
        }
        Files.write(RECORD, (url + "\tsecure\t" + LocalDate.now() + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "{\"secure\":true,\"url\":" + quote(url) + ",\"dump\":\"\"}";
    }

    static boolean isSecure(String[] site) {
        return site[1].equals("secure");
    }

    static List<String[]> read() throws IOException {
        List<String[]> sites = new ArrayList<String[]>();
        if (Files.exists(RECORD)) {
            for (String line : Files.readAllLines(RECORD, StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    sites.add(line.split("\t"));
                }
            }
        }
        return sites;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
