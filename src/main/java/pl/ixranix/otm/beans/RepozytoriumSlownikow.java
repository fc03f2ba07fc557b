/*
 * Keeps the downloaded dictionary archive as raw bytes in .totem/slowniki.zip under the home
 * directory. zapisz replaces the file after creating its parent directories. wczytaj reads the
 * whole file, or gives null if it is absent. Read or write failures are logged and rethrown
 * unchecked.
 */
package pl.ixranix.otm.beans;

import com.google.common.io.MoreFiles;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;

@Repository
public class RepozytoriumSlownikow {

  private static final Logger LOGGER = LoggerFactory.getLogger(RepozytoriumSlownikow.class);

  @Value("${jnlp.totem.home}")
  private Path katalogBazowy;

  public void zapisz(byte[] tresc) {
    try {
      MoreFiles.createParentDirectories(sciezka());
      MoreFiles.asByteSink(sciezka()).write(tresc);
    } catch (IOException wyjatek) {
      LOGGER.error("Błąd zapisywania pliku: {}", sciezka());
      LOGGER.debug("", wyjatek);
      throw new UncheckedIOException(wyjatek);
    }
  }

  @Nullable
  public byte[] wczytaj() {
    // Returning null here lets callers treat a missing archive as having no dictionaries.
    if (Files.notExists(sciezka())) {
      return null;
    }
    try {
      return MoreFiles.asByteSource(sciezka()).read();
    } catch (IOException wyjatek) {
      LOGGER.error("Błąd wczytywania pliku: {}", sciezka());
      LOGGER.debug("", wyjatek);
      throw new UncheckedIOException(wyjatek);
    }
  }

  private Path sciezka() {
    return katalogBazowy.resolve(".totem").resolve("slowniki.zip");
  }

}
