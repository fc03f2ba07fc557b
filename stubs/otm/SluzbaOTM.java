/*
 * Stand-in for the OTM service, for trying the program and for its tests; JDK only.
 * GET /slowniki/r1 serves a zip built from the dictionary files in stubs/otm/slowniki (start it
 * from the project's root), GET /licencje/r1 always refuses, and POST /wywiady stores each body as
 * a new file in DIR and answers 201.
 * Start: java stubs/otm/SluzbaOTM.java PORT DIR
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SluzbaOTM {

  public static void main(String[] args) throws IOException {
    Path katalog = Files.createDirectories(Paths.get(args[1]));
    Path slowniki = Paths.get("stubs", "otm", "slowniki");
    HttpServer serwer = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
    serwer.createContext("/slowniki/r1", wymiana -> {
      ByteArrayOutputStream bufor = new ByteArrayOutputStream();
      try (Stream<Path> pliki = Files.list(slowniki); ZipOutputStream zip = new ZipOutputStream(bufor)) {
        for (Path plik : pliki.sorted().collect(Collectors.toList())) {
          zip.putNextEntry(new ZipEntry(plik.getFileName().toString()));
          zip.write(Files.readAllBytes(plik));
        }
      }
      odpowiedz(wymiana, 200, bufor.toByteArray());
    });
    serwer.createContext("/licencje/r1", wymiana -> odpowiedz(wymiana, 403, "Brak licencji".getBytes(StandardCharsets.UTF_8)));
    serwer.createContext("/wywiady", wymiana -> {
      if (!"POST".equals(wymiana.getRequestMethod())) {
        odpowiedz(wymiana, 405, new byte[0]);
        return;
      }
      Files.write(katalog.resolve("wywiad-" + UUID.randomUUID() + ".xml"), wymiana.getRequestBody().readAllBytes());
      odpowiedz(wymiana, 201, new byte[0]);
    });
    serwer.start();
    System.out.println("Usługa OTM: http://localhost:" + args[0]);
  }

  private static void odpowiedz(HttpExchange wymiana, int kod, byte[] tresc) throws IOException {
    wymiana.sendResponseHeaders(kod, tresc.length == 0 ? -1 : tresc.length);
    wymiana.getResponseBody().write(tresc);
    wymiana.close();
  }

}
