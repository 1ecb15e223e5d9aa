// Stand-in for the update CDN the update check downloads from (not its code): see README, "Stand-ins".
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The update CDN as CheckVersionActivity names it: https://cdn.update-host.example/p2_res/NAME and
 * its first fallback https://dl.update-host.example/p2_res/NAME. It serves the files of a folder the
 * run fills (file NAME answers for p2_res/NAME), honouring "Range: bytes=FROM-[TO]" with 206 and that
 * byte range; a missing file is a 404. StubServer hands it these requests when they came over
 * https, so it is reached only through the app's https proxy. The activity's last fallback (a
 * fixed LAN address) is not served: it goes through the proxy too and fails the certificate check.
 */
public final class UpdateCdn {
    public static final List<String> HOSTS = List.of("cdn.update-host.example", "dl.update-host.example");
    public static final String PATH = "/p2_res/";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static UpdateCdn instance;

    /** Bodies are written off the server's thread: the app opens some answers without reading them. */
    private final ExecutorService writers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "update-cdn");
        t.setDaemon(true);
        return t;
    });
    private volatile Path folder;

    public static synchronized UpdateCdn get() {
        if (instance == null) {
            instance = new UpdateCdn();
        }
        return instance;
    }

    private UpdateCdn() {
    }

    /** The folder whose files the CDN serves from now on; null: it serves nothing. */
    public void serveFrom(Path folder) {
        this.folder = folder;
    }

    /** Puts a file on the CDN (in its folder) as p2_res/NAME. */
    public Path put(String name, byte[] content) throws IOException {
        Path target = file(name);
        if (target == null) {
            throw new IllegalArgumentException("no folder set, or not a plain file name: " + name);
        }
        return Files.write(target, content);
    }

    /** Whether a request for this host and path is the CDN's. */
    static boolean serves(String host, String path) {
        return HOSTS.contains(host) && path != null && path.startsWith(PATH);
    }

    /** Answers GET and HEAD for p2_res/NAME: the file, or the range asked for. */
    void answer(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        boolean head = "HEAD".equals(method);
        Path file = file(path.substring(PATH.length()));
        if (!head && !"GET".equals(method)) {
            StubServer.reply(exchange, 405, "");
            return;
        }
        if (file == null || !Files.isRegularFile(file)) {
            StubServer.reply(exchange, 404, "");
            return;
        }
        long length = Files.size(file);
        long from = 0;
        long to = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                to = Math.min(Long.parseLong(m.group(2)), length - 1);
            }
            if (from >= length || from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                StubServer.reply(exchange, 416, "");
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        long count = to - from + 1;
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        final long start = from;
        final int code = status;
        writers.execute(() -> write(exchange, file, code, start, count));
    }

    private static void write(HttpExchange exchange, Path file, int status, long from, long count) {
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r")) {
            exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
            in.seek(from);
            byte[] buffer = new byte[8192];
            try (OutputStream out = exchange.getResponseBody()) {
                long left = count;
                while (left > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    left -= n;
                }
            }
        } catch (IOException e) {
            // the app went away mid-answer
            exchange.close();
        }
    }

    /** The folder's file for NAME, or null without a folder or for anything but a plain name. */
    private Path file(String name) {
        Path dir = folder;
        if (dir == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals("..") || name.equals(".")) {
            return null;
        }
        return dir.resolve(name);
    }
}
