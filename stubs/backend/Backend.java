// Stands in for the app's backend (the getWelove and getApp lists of the maker's apps): a small
// HTTP server on 127.0.0.1 that answers from a data folder. A request's last path segment names
// the file: getWelove and getApp answer getWelove.json and getApp.json, in which {host} becomes
// this server's address; any other name is served as a file of the folder, such as an image.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class Backend {

    private final File folder;
    private final HttpServer server;

    /** The data folder is the system property backend.data, or the sample catalogue beside this file. */
    public Backend() throws IOException {
        this(new File(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public Backend(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** This server's address, e.g. http://127.0.0.1:PORT. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        File json = new File(folder, name + ".json");
        File file = new File(folder, name);
        byte[] body;
        if (json.isFile()) {
            String text = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
            body = text.replace("{host}", host()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", Files.probeContentType(file.toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
