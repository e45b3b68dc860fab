/*
 * Stand-in for the app's web service (BuildConfig.SERVER_NILECON), which can't be had here. It
 * answers the five calls of RetrofitService under /ArApp/WebService/api/ from a JSON data file,
 * and serves the AR data's archive named there from the data file's folder. It listens on
 * 127.0.0.1. Run: WebServiceServer <data.json> <port>
 */
package nilecon;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WebServiceServer {
    public static final String API = "/ArApp/WebService/api/";
    private final HttpServer server;
    private final File folder;
    private final JsonObject data;

    public WebServiceServer(File dataFile, int port) throws IOException {
        folder = dataFile.getAbsoluteFile().getParentFile();
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        WebServiceServer server = new WebServiceServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Web service stand-in at " + server.getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(API.length());
        Map<String, String> form = readForm(exchange);
        JsonElement answer;
        int status = 200;
        if (call.equals("Category")) {
            answer = categories();
        } else if (call.equals("GetProducts")) {
            answer = select("Products", "CategoryId", form.get("categoty_id"), "ProductId", form.get("product_id"));
        } else if (call.equals("GetVideos")) {
            answer = select("Videos", "ProductId", form.get("product_id"), null, null);
        } else if (call.equals("UpdateViewVideo")) {
            JsonArray videos = select("Videos", "VideoId", form.get("video_id"), null, null);
            if (videos.size() == 0) {
                status = 404;
                answer = result(false, 404, "Video " + form.get("video_id") + " not found");
            } else {
                JsonObject video = videos.get(0).getAsJsonObject();
                video.addProperty("ViewNumber", video.get("ViewNumber").getAsInt() + 1);
                answer = result(true, 0, null);
            }
        } else if (call.equals("LoadZipFile")) {
            answer = zipFile(exchange.getRequestHeaders().getFirst("Host"));
        } else if (call.startsWith("files/") && new File(folder, call.substring(6)).isFile()) {
            send(exchange, 200, "application/zip", Files.readAllBytes(new File(folder, call.substring(6)).toPath()));
            return;
        } else {
            status = 404;
            answer = result(false, 404, "No call " + call);
        }
        send(exchange, status, "application/json; charset=utf-8",
                new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The categories, each with its products' ids and pictures.
     */
    private JsonArray categories() {
        JsonArray categories = new JsonArray();
        for (JsonElement element : array("Category")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement product : select("Products", "CategoryId", category.get("CategoryId").getAsString(), null, null)) {
                JsonObject item = new JsonObject();
                item.add("ProductId", product.getAsJsonObject().get("ProductId"));
                item.add("Images", product.getAsJsonObject().get("ImagePath"));
                products.add(item);
            }
            category.add("Product", products);
            categories.add(category);
        }
        return categories;
    }

    private JsonObject zipFile(String host) {
        if (!data.has("ZipFile")) {
            return result(false, 1, "No AR data has been published");
        }
        JsonObject zipFile = data.getAsJsonObject("ZipFile");
        JsonObject answer = result(true, 0, null);
        answer.add("VersionName", zipFile.get("VersionName"));
        answer.addProperty("Link", "http://" + host + API + "files/" + zipFile.get("File").getAsString());
        return answer;
    }

    /**
     * The items of the named list whose fields hold the given values; a null key is not compared.
     */
    private JsonArray select(String list, String key1, String value1, String key2, String value2) {
        JsonArray found = new JsonArray();
        for (JsonElement element : array(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(key1).getAsString().equals(value1)
                    && (key2 == null || item.get(key2).getAsString().equals(value2))) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonArray array(String list) {
        return data.has(list) ? data.getAsJsonArray(list) : new JsonArray();
    }

    private static JsonObject result(boolean success, int errCode, String errMessage) {
        JsonObject result = new JsonObject();
        result.addProperty("IsSuccess", success);
        result.addProperty("ErrCode", errCode);
        result.addProperty("ErrMessage", errMessage);
        return result;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] body = exchange.getRequestBody().readAllBytes();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream outputStream = exchange.getResponseBody();
        outputStream.write(body);
        outputStream.close();
    }
}
