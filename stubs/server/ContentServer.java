// Stands in for the app's content/ads/fonts server (all the *.example hosts the code names), for local
// runs and tests. Reached as an HTTP(S) proxy: the JVM's http(s).proxyHost/Port point at it, and every
// host serves the same file tree. HTTPS tunnels (CONNECT) are answered with TLS from a certificate made
// at start (keytool); its truststore is written to TRUSTSTORE_OUT (password "changeit") when given.
// Usage: java stubs/server/ContentServer.java PORT DATA_DIR [TRUSTSTORE_OUT]  -> prints "READY <port>".
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

public class ContentServer {
    static Path data;
    static SSLContext tls;
    static final String[] TYPES = {"Frames", "Language Slogans", "Slogans", "Stickers", "Wallpapers"};

    public static void main(String[] a) throws Exception {
        data = Paths.get(a[1]).toAbsolutePath();
        tls = makeTls(a.length > 2 ? a[2] : null);
        ServerSocket ss = new ServerSocket(Integer.parseInt(a[0]), 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("READY " + ss.getLocalPort());
        System.out.flush();
        while (true) {
            Socket s = ss.accept();
            new Thread(() -> {
                try (s) {
                    serve(s, s.getInputStream(), s.getOutputStream());
                } catch (Exception e) {
                    // client went away or spoke nonsense: drop the connection
                }
            }).start();
        }
    }

    static SSLContext makeTls(String trustOut) throws Exception {
        Path dir = Files.createTempDirectory("contentserver");
        String kt = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        String p12 = dir.resolve("server.p12").toString(), cer = dir.resolve("server.cer").toString();
        run(kt, "-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=fonts-api.example",
                "-ext", "SAN=dns:fonts-api.example,dns:localhost", "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", p12, "-storepass", "changeit", "-keypass", "changeit");
        if (trustOut != null) {
            Files.deleteIfExists(Paths.get(trustOut));
            run(kt, "-exportcert", "-alias", "server", "-keystore", p12, "-storepass", "changeit", "-file", cer);
            run(kt, "-importcert", "-noprompt", "-alias", "server", "-file", cer, "-storetype", "JKS",
                    "-keystore", trustOut, "-storepass", "changeit");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(p12))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    // One request per connection (answers carry "Connection: close"); a CONNECT turns the socket into TLS first.
    static void serve(Socket s, InputStream in, OutputStream out) throws Exception {
        String line = readLine(in);
        if (line == null || line.isEmpty()) return;
        String[] req = line.split(" ");
        long len = 0;
        for (String h; (h = readLine(in)) != null && !h.isEmpty(); )
            if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) len = Long.parseLong(h.substring(15).trim());
        if (req[0].equals("CONNECT")) {
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = req[1].split(":")[0];
            SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
            t.setUseClientMode(false);
            serve(t, t.getInputStream(), t.getOutputStream());
            return;
        }
        in.skipNBytes(len);
        String path = req[1];
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int i = path.indexOf('/', path.indexOf("://") + 3);
            path = i < 0 ? "/" : path.substring(i);
        }
        path = URLDecoder.decode(path.replaceAll("[?#].*", "").replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("^/+", "");
        byte[] body = route(path);
        String type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".ttf") ? "font/ttf"
                : path.endsWith(".json") || path.endsWith(".php") || path.startsWith("api/") ? "application/json"
                : "application/octet-stream";
        String head = body == null
                ? "HTTP/1.1 404 Not Found\r\nContent-Type: text/plain\r\nContent-Length: 10\r\nConnection: close\r\n\r\nnot found\n"
                : "HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (body != null && !req[0].equals("HEAD")) out.write(body);
        out.flush();
    }

    static byte[] route(String path) throws IOException {
        if (path.equals("api/slogan_master.json")) return catalogue().getBytes(StandardCharsets.UTF_8);
        if (path.equals("appServices/getQuckcodeAds.php")) path = "homeads.json";
        else if (path.equals("appServices/getAppsHub.php")) path = "appshub.json";
        else if (path.matches("api/public/[^/]+/Version")) path = "version.json";
        else if (path.matches("api/public/[^/]+/Font")) path = "font.json";
        Path f = data.resolve(path).normalize();
        return f.startsWith(data) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
    }

    // {"slogan_master":[{"cat_name":..,"sub_cat":[{"sub_cat_name","small","banner","large","images":[..]}]}]}
    // built from DATA_DIR/catalogue/<NN-type>/<NN-subcat>/{banner,large,small}.png + other images;
    // paths are relative to DATA_DIR, without a leading "/" (the app prepends "http://<host>/").
    static String catalogue() throws IOException {
        StringBuilder sb = new StringBuilder("{\"slogan_master\":[");
        List<Path> types = list(data.resolve("catalogue"));
        for (int t = 0; t < types.size(); t++) {
            sb.append(t > 0 ? "," : "").append("{\"cat_name\":").append(q(t < TYPES.length ? TYPES[t] : name(types.get(t))))
                    .append(",\"sub_cat\":[");
            List<Path> subs = list(types.get(t));
            for (int i = 0; i < subs.size(); i++) {
                Path d = subs.get(i);
                String rel = data.relativize(d).toString().replace(File.separatorChar, '/') + "/";
                sb.append(i > 0 ? "," : "").append("{\"sub_cat_name\":").append(q(name(d)));
                for (String k : new String[] {"small", "banner", "large"})
                    sb.append(",\"").append(k).append("\":").append(q(Files.exists(d.resolve(k + ".png")) ? rel + k + ".png" : ""));
                sb.append(",\"images\":[");
                String sep = "";
                for (Path f : list(d)) {
                    String n = f.getFileName().toString();
                    if (n.matches("(banner|large|small)\\..*")) continue;
                    sb.append(sep).append(q(rel + n));
                    sep = ",";
                }
                sb.append("]}");
            }
            sb.append("]}");
        }
        return sb.append("]}").toString();
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (var st = Files.list(dir)) {
            return st.filter(p -> !p.getFileName().toString().startsWith(".")).sorted().toList();
        }
    }

    static String name(Path p) {
        return p.getFileName().toString().replaceFirst("^\\d+-", "");
    }

    static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
