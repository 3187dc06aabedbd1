// Stand-in for the remote servers the app talks to, as one program on 127.0.0.1: the generation
// queue (server.QueueServer, WebSocket) and, over the JDK HttpServer, the fallback generation
// endpoint (generator.url), the Lexica search, prompt and image endpoints (a word search over the
// prompts of catalogue.json), and the Teemill product-create endpoint with the product pages it hands
// out. Results are computed from requests.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * The switches live in static fields shared by every instance, and start resets them (no queue
 * failures, generator and search working, a 400 ms delay) before it builds an instance. The
 * constructor loads the prompts array of the catalogue file named by the stubs.catalogue setting.
 * It then runs the HttpServer and the QueueServer on one cached thread pool, waits up to 10
 * seconds for the queue, and fails if the queue reported an error or has no port. handle routes
 * each request on method and path; a RuntimeException from a handler becomes a 400 JSON error, and
 * a null body becomes a 404. Generated prompts and created products are kept in memory under ids
 * drawn from one counter, so the URLs handed out resolve only while this instance runs. properties
 * lists the URLs and key to pass to the app, and stop clears only those system properties that
 * still equal them.
 */
public final class StubServers {
    /** Words (whole, any case) that make the queue end a prompt with success false and "Unsafe". */
    public static final List<String> REFUSED_WORDS = Arrays.asList(
            "nude", "naked", "nsfw", "porn", "sex", "gore", "blood", "corpse", "weapon", "violence", "drugs");
    private static final List<String> IGNORED = Arrays.asList("the", "and", "with", "for", "from");

    static volatile long generationDelayMillis;
    private static String queueFailure;
    private static int queueFailures;
    private static volatile boolean generatorBroken;
    private static volatile boolean searchCutShort;
    /** The one bearer key the Teemill stand-in accepts, made anew for each process and published as teemill.key. */
    private static final String TEEMILL_KEY = UUID.randomUUID().toString();

    private final HttpServer http;
    private final QueueServer queue;
    private final ExecutorService workers;
    private final List<JsonObject> catalogue = new ArrayList<>();
    private final String base;
    private final Map<String, String> generated = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> products = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    /**
     * The next {@code times} queue connections (negative: all, until changed) answer {@code kind}:
     * "queue_full" or "error"; null for normal answers. A "fail=" parameter in the queue URL does the same.
     */
    public static synchronized void setQueueFailure(String kind, int times) {
        queueFailure = kind;
        queueFailures = times;
    }

    static synchronized String takeQueueFailure() {
        if (queueFailures > 0) {
            queueFailures--;
            return queueFailure;
        }
        return queueFailures < 0 ? queueFailure : null;
    }

    /** Time the queue spends between process_starts and process_completed (400 ms after start()). */
    public static void setGenerationDelayMillis(long millis) {
        generationDelayMillis = millis;
    }

    /** When set, the fallback generation endpoint answers 500 with a body that is not JSON. */
    public static void setGeneratorFailure(boolean broken) {
        generatorBroken = broken;
    }

    /** When set, the search endpoint's answer ends halfway through its JSON, as a dropped transfer leaves it. */
    public static void setSearchCutShort(boolean cut) {
        searchCutShort = cut;
    }

    static String refusedWord(String prompt) {
        return words(prompt).stream().filter(REFUSED_WORDS::contains).findFirst().orElse(null);
    }

    private StubServers(int httpPort, int queuePort) throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("stubs.catalogue", "stubs/server/catalogue.json")))) {
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("prompts").forEach(e -> catalogue.add(e.getAsJsonObject()));
        }
        workers = Executors.newCachedThreadPool();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        queue = new QueueServer(queuePort, workers);
        queue.start();
        queue.started.await(10, TimeUnit.SECONDS);
        if (queue.failure != null || queue.getPort() <= 0) {
            http.stop(0);
            throw new IOException("queue server", queue.failure);
        }
    }

    /** Starts both servers on free ports of 127.0.0.1 (catalogue: setting stubs.catalogue), switches reset. */
    public static StubServers start() {
        return start(0, 0);
    }

    public static StubServers start(int httpPort, int queuePort) {
        setQueueFailure(null, 0);
        setGeneratorFailure(false);
        setSearchCutShort(false);
        setGenerationDelayMillis(400);
        try {
            return new StubServers(httpPort, queuePort);
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    /** Stops both servers and clears the system properties that still point at them. */
    public void stop() {
        properties().forEach((k, v) -> {
            if (v.equals(System.getProperty(k))) {
                System.clearProperty(k);
            }
        });
        try {
            queue.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.stop(0);
        workers.shutdownNow();
    }

    /** The app's URL settings pointing at these servers, and the Teemill key they accept. */
    public Map<String, String> properties() {
        Map<String, String> settings = new LinkedHashMap<>();
        settings.put("queue.url", "ws://127.0.0.1:" + queue.getPort() + "/queue/join");
        settings.put("generator.url", base + "/image/generate");
        settings.put("lexica.search.url", base + "/api/v1/search?q=");
        settings.put("lexica.prompts.url", base + "/api/infinite-prompts");
        settings.put("lexica.image.url", base + "/full_jpg/");
        settings.put("teemill.url", base + "/omnis/v3/product/create");
        settings.put("teemill.key", TEEMILL_KEY);
        return settings;
    }

    /** Sets the app's URL and key system properties to these servers. */
    public StubServers setSystemProperties() {
        properties().forEach(System::setProperty);
        return this;
    }

    /** Arguments: [httpPort [queuePort]], 0 or none for free ports. */
    public static void main(String[] args) throws InterruptedException {
        StubServers servers = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));
        System.out.println("Stub servers running; start the app's JVM with:");
        servers.properties().forEach((k, v) -> System.out.println("-D" + k + "=" + v));
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String call = ex.getRequestMethod() + " " + path;
            if (call.equals("POST /image/generate")) {
                generate(ex);
            } else if (call.startsWith("GET /image/files/")) {
                String prompt = generated.get(path.substring(13).replace(".jpg", ""));
                reply(ex, 200, "image/jpeg", prompt == null ? null : Renderer.jpeg(prompt, 512, 512));
            } else if (call.equals("POST /api/infinite-prompts")) {
                prompts(ex);
            } else if (call.equals("GET /api/v1/search")) {
                search(ex);
            } else if (call.startsWith("GET /full_jpg/")) {
                String id = path.substring(10);
                JsonObject entry = catalogue.stream().filter(e -> e.getAsJsonArray("images").contains(new JsonPrimitive(id)))
                        .findFirst().orElse(null);
                reply(ex, 200, "image/jpeg",
                        entry == null ? null : Renderer.jpeg(id, entry.get("width").getAsInt(), entry.get("height").getAsInt()));
            } else if (call.equals("POST /omnis/v3/product/create")) {
                createProduct(ex);
            } else if (call.startsWith("GET /products/")) {
                productPage(ex, products.get(path.substring(10)));
            } else {
                reply(ex, 404, "text/plain", null);
            }
        } catch (RuntimeException e) {
            json(ex, 400, "error", "bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** The non-blank string under key, else null. */
    private static String text(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && !e.getAsString().isBlank()
                ? e.getAsString() : null;
    }

    private void generate(HttpExchange ex) throws IOException {
        if (generatorBroken) {
            reply(ex, 500, "text/plain", "generator unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String prompt = Objects.requireNonNull(text(body(ex), "prompt"), "prompt required");
        String id = Integer.toHexString(counter.incrementAndGet()) + "-" + Integer.toHexString(prompt.hashCode());
        generated.put(id, prompt);
        json(ex, 200, "url", base + "/image/files/" + id + ".jpg");
    }

    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>(Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")));
        words.removeIf(w -> w.length() < 3 || IGNORED.contains(w));
        return words;
    }

    /** Catalogue entries sharing words with the query, most shared words first; none share: empty. */
    private List<JsonObject> search(String query) {
        Set<String> wanted = words(query);
        Map<JsonObject, Integer> shared = new IdentityHashMap<>();
        for (JsonObject entry : catalogue) {
            Set<String> words = words(entry.get("prompt").getAsString());
            words.retainAll(wanted);
            if (!words.isEmpty()) {
                shared.put(entry, words.size());
            }
        }
        List<JsonObject> hits = new ArrayList<>(catalogue);
        hits.removeIf(e -> !shared.containsKey(e));
        hits.sort(Comparator.comparing(e -> -shared.get(e)));
        return hits;
    }

    /** One JSON object per image of a catalogue entry, with the entry's fields named in keys. */
    private JsonArray images(JsonObject entry, String... keys) {
        JsonArray images = new JsonArray();
        for (JsonElement id : entry.getAsJsonArray("images")) {
            JsonObject image = new JsonObject();
            image.add("id", id);
            image.add("promptid", entry.get("id"));
            for (String key : keys) {
                image.add(key, entry.get(key));
            }
            images.add(image);
        }
        return images;
    }

    private void prompts(HttpExchange ex) throws IOException {
        JsonArray prompts = new JsonArray();
        for (JsonObject entry : search(Objects.requireNonNull(body(ex).get("text"), "text required").getAsString())) {
            JsonObject prompt = entry.deepCopy();
            prompt.add("images", images(entry, "width", "height"));
            prompts.add(prompt);
        }
        json(ex, 200, "prompts", prompts);
    }

    private void search(HttpExchange ex) throws IOException {
        String query = null;
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("q=")) {
                query = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
            }
        }
        JsonArray images = new JsonArray();
        for (JsonObject entry : search(Objects.requireNonNull(query, "q required"))) {
            for (JsonElement image : images(entry, "prompt", "width", "height", "grid", "nsfw")) {
                image.getAsJsonObject().addProperty("src", base + "/full_jpg/" + image.getAsJsonObject().get("id").getAsString());
                images.add(image);
            }
        }
        if (searchCutShort) {
            String whole = new Gson().toJson(Collections.singletonMap("images", images));
            reply(ex, 200, "application/json", whole.substring(0, whole.length() / 2).getBytes(StandardCharsets.UTF_8));
            return;
        }
        json(ex, 200, "images", images);
    }

    private void createProduct(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!("Bearer " + TEEMILL_KEY).equals(auth)) {
            json(ex, 401, "error", "bearer token required");
            return;
        }
        JsonObject request = body(ex);
        List<String> bad = new ArrayList<>();
        for (String key : new String[]{"name", "colours", "item_code"}) {
            if (text(request, key) == null) {
                bad.add(key);
            }
        }
        JsonElement price = request.get("price");
        if (price == null || !price.isJsonPrimitive() || !price.getAsJsonPrimitive().isNumber() || price.getAsDouble() <= 0) {
            bad.add("price");
        }
        try {
            String url = text(request, "image_url");
            if (!url.startsWith("data:image/jpeg;base64,")
                    || ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(url.substring(23)))) == null) {
                bad.add("image_url");
            }
        } catch (RuntimeException | IOException e) {
            bad.add("image_url");
        }
        if (!bad.isEmpty()) {
            json(ex, 400, "error", "invalid fields: " + String.join(", ", bad));
            return;
        }
        String id = "p" + counter.incrementAndGet();
        products.put(id, request);
        json(ex, 200, "url", base + "/products/" + id);
    }

    /** A stored product's page, showing its design from the posted data URL. */
    private static void productPage(HttpExchange ex, JsonObject product) throws IOException {
        String html = product == null ? null : "<!DOCTYPE html><html><head><title>" + esc(text(product, "name")) + "</title></head><body><h1>"
                + esc(text(product, "name")) + "</h1><img alt=\"design\" style=\"max-width:100%\" src=\""
                + text(product, "image_url").replaceAll("\\s", "") + "\"><p>" + esc(text(product, "item_code")) + ", "
                + esc(text(product, "colours")) + ", " + product.get("price").getAsString() + "</p></body></html>";
        reply(ex, 200, "text/html; charset=utf-8", html == null ? null : html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void json(HttpExchange ex, int status, String key, Object value) throws IOException {
        JsonObject answer = new JsonObject();
        answer.add(key, new Gson().toJsonTree(value));
        reply(ex, status, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A null body answers 404. */
    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        byte[] bytes = body == null ? "not found".getBytes(StandardCharsets.UTF_8) : body;
        ex.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        ex.sendResponseHeaders(body == null ? 404 : status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
