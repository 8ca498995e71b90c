package com.game.motionelf.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the vendor's game server that ApiUrls.host points the app at, for runs and tests.
 * It listens on the loopback address only and answers a request for ?action=NAME with the file
 * NAME.json of the folder it is given (stubs/server-data holds a set), or 404 when there is none.
 * It ignores the request's data (a search answers the whole file).
 *
 * Start: java -cp target/classes com.game.motionelf.server.GameServerStub stubs/server-data [PORT]
 * then set ApiUrls.host to the "localhost:PORT" it prints.
 */
public class GameServerStub {
    private final HttpServer server;
    private final File folder;

    public GameServerStub(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String action = query == null ? "" : query.replaceAll("^.*\\baction=([a-z_0-9]*).*$", "$1");
        File file = new File(folder, action + ".json");
        if (!action.matches("[a-z_0-9]+") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        GameServerStub stub = new GameServerStub(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("game server stand-in: ApiUrls.host = localhost:" + stub.getPort());
    }
}
