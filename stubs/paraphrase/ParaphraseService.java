/*
 * Stand-in for the paraphrase service, which can't be had here. It rewrites the words it knows
 * from a small synonym table, choosing the synonym by mode (1 fluent, 2 standard, 3 creative), and
 * leaves every other word as it is. It serves POST /paraphrase (form fields text and mode) on
 * loopback and answers the rewritten text to any origin, since the result page is a file:// page.
 *
 * Start: java stubs/paraphrase/ParaphraseService.java [port, 8080 by default]
 */

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParaphraseService {

    private static final Map<String, String[]> SYNONYMS = Map.ofEntries(
            Map.entry("good", new String[]{"fine", "decent", "splendid"}),
            Map.entry("bad", new String[]{"poor", "weak", "dreadful"}),
            Map.entry("big", new String[]{"large", "sizeable", "enormous"}),
            Map.entry("small", new String[]{"little", "minor", "tiny"}),
            Map.entry("fast", new String[]{"quick", "rapid", "swift"}),
            Map.entry("slow", new String[]{"unhurried", "gradual", "sluggish"}),
            Map.entry("important", new String[]{"key", "significant", "vital"}),
            Map.entry("use", new String[]{"employ", "utilise", "harness"}),
            Map.entry("show", new String[]{"display", "present", "reveal"}),
            Map.entry("help", new String[]{"assist", "aid", "support"}),
            Map.entry("make", new String[]{"create", "produce", "craft"}),
            Map.entry("many", new String[]{"numerous", "several", "countless"}),
            Map.entry("very", new String[]{"really", "highly", "remarkably"}),
            Map.entry("text", new String[]{"passage", "content", "prose"}),
            Map.entry("write", new String[]{"compose", "draft", "pen"}));

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/paraphrase", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
            byte[] body = rewrite(form.getOrDefault("text", ""), Integer.parseInt(form.getOrDefault("mode", "1")))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Paraphrase service on http://localhost:" + port + "/paraphrase");
    }

    static String rewrite(String text, int mode) {
        Matcher matcher = Pattern.compile("\\p{L}+").matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String word = matcher.group();
            String[] synonyms = SYNONYMS.get(word.toLowerCase(Locale.ROOT));
            if (synonyms != null) {
                String synonym = synonyms[Math.floorMod(mode - 1, synonyms.length)];
                word = Character.isUpperCase(word.charAt(0))
                        ? Character.toUpperCase(synonym.charAt(0)) + synonym.substring(1) : synonym;
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(word));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
