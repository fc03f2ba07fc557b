/*
 * Downloads the dictionary archive from the OTM service address in the settings and stores it
 * through the repository. Later, the stored ZIP is unpacked and each entry is unmarshalled as a
 * Slownik. On the application start event, the loaded list is handed to InterpreterSlownikow.
 */
package pl.ixranix.otm.beans;

import com.google.common.io.MoreFiles;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;

import org.apache.hc.client5.http.fluent.Request;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClientBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Service;

import pl.ixranix.otm.events.ApplicationStartEvent;
import pl.ixranix.otm.model.Ustawienia;
import pl.ixranix.otm.slownik.r1.Slownik;
import pl.ixranix.otm.utils.InterpreterSlownikow;

@Service
public class SynchronizatorSlownikow {

  @Value("/slowniki/r1")
  private String sufiksUslugi;

  @Autowired
  private JAXBContext kontekst;

  @Autowired
  private RepozytoriumSlownikow repozytorium;

  @Autowired
  private Ustawienia ustawienia;

  public void pobierz() throws Exception {
    // Redirects are not followed, and returnContent throws on any status of 300 or higher, so a
    // failed download writes nothing and keeps the previous archive.
    try (CloseableHttpClient klient = HttpClientBuilder.create().disableRedirectHandling().build()) {
      byte[] tresc = Request.get(ustawienia.getAdresUslugiOTM() + sufiksUslugi).execute(klient).returnContent().asBytes();
      repozytorium.zapisz(tresc);
    }
  }

  public List<Slownik> wczytaj() throws Exception {
    List<Slownik> slowniki = new ArrayList<>();
    byte[] tresc = repozytorium.wczytaj();
    // With no stored archive, the result is an empty list.
    if (tresc != null) {
      // ZipFile needs a real file, so the bytes go to a temporary file, which the finally block
      // deletes even if unmarshalling fails.
      Path sciezka = Files.createTempFile("slowniki.", ".zip");
      MoreFiles.asByteSink(sciezka).write(tresc);
      try (ZipFile plik = new ZipFile(sciezka.toFile())) {
        for (ZipEntry wpis : Collections.list(plik.entries())) {
          try (InputStream strumien = plik.getInputStream(wpis)) {
            // Each entry must contain a Slownik document; any other root makes the cast fail.
            slowniki.add((Slownik) kontekst.createUnmarshaller().unmarshal(strumien));
          }
        }
      } finally {
        Files.delete(sciezka);
      }
    }
    return slowniki;
  }

  /**
   * The dictionaries downloaded before are in use from the start.
   */
  @EventListener
  public void start(ApplicationStartEvent zdarzenie) throws Exception {
    // Any exception here propagates to the publishEvent call in Main, which then shows the error
    // screen instead of the login view.
    InterpreterSlownikow.wczytaj(wczytaj());
  }

}
