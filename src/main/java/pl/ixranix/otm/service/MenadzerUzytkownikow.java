/*
 * Keeps each user's AES key on disk, wrapped under a key derived from the password, and unwraps it
 * at sign-in. createUser and zmienHaslo both end in zapisz, which writes a fresh salt and the
 * wrapped key to the login's file; zaloguj and zmienHaslo read it back through klucz, which
 * derives the password key again from the stored salt. zaloguj keeps the unwrapped key on the user
 * and puts the user into the shared SecurityContext. zmienHaslo takes the login from that context,
 * so it needs an earlier zaloguj.
 */
package pl.ixranix.otm.service;

import com.google.common.io.MoreFiles;
import com.google.common.primitives.Bytes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.stereotype.Service;

import pl.ixranix.otm.model.Uzytkownik;

/**
 * Accounts at <home>/.totem/uzytkownicy/<login>: a 16-byte salt followed by the user's AES key,
 * wrapped (AESWrap) under a key derived from the password (PBKDF2). A wrong password fails the
 * unwrapping.
 */
@Service
public class MenadzerUzytkownikow {

  /**
   * Base folder; account files go under .totem/uzytkownicy inside it, as built by plik.
   */
  @Value("${jnlp.totem.home}")
  private Path katalogBazowy;

  /**
   * Shared context: zaloguj writes the authentication here and zmienHaslo reads its principal
   * back.
   */
  @Autowired
  private SecurityContext kontekst;

  /**
   * Only checks that the login's file exists; its content is not read.
   */
  public boolean userExists(String login) {
    return Files.exists(plik(login));
  }

  /**
   * Gives the user a new random key.
   */
  public void createUser(Uzytkownik uzytkownik) throws GeneralSecurityException, IOException {
    // 256-bit key, the same size as the wrapping key that kluczHasla derives.
    KeyGenerator generator = KeyGenerator.getInstance("AES");
    generator.init(256);
    zapisz(uzytkownik.getLogin(), uzytkownik.getHaslo(), generator.generateKey());
  }

  /**
   * Puts the user, with the unwrapped key, into the security context.
   */
  public void zaloguj(Uzytkownik uzytkownik) throws GeneralSecurityException, IOException {
    // klucz throws on a wrong password (the unwrap check fails) or a missing file, so the
    // authentication is set only after a successful unwrap.
    uzytkownik.setKlucz(klucz(uzytkownik.getLogin(), uzytkownik.getHaslo()));
    kontekst.setAuthentication(new UsernamePasswordAuthenticationToken(uzytkownik, null, Collections.emptyList()));
  }

  /**
   * Wraps the signed-in user's key under the new password, once the old one unwraps it.
   */
  public void zmienHaslo(String stareHaslo, String noweHaslo) throws GeneralSecurityException, IOException {
    Uzytkownik uzytkownik = (Uzytkownik) kontekst.getAuthentication().getPrincipal();
    // The old password must unwrap the key first; if it fails, the exception leaves before zapisz,
    // so the file keeps the old wrapping. The same key is rewrapped, so data encrypted with it
    // stays readable.
    zapisz(uzytkownik.getLogin(), noweHaslo, klucz(uzytkownik.getLogin(), stareHaslo));
  }

  private void zapisz(String login, String haslo, Key klucz) throws GeneralSecurityException, IOException {
    // A new salt on every write, so a password change also changes the salt.
    byte[] sol = new byte[16];
    new SecureRandom().nextBytes(sol);
    Cipher szyfr = Cipher.getInstance("AESWrap");
    szyfr.init(Cipher.WRAP_MODE, kluczHasla(haslo, sol));
    // Creates .totem/uzytkownicy when the first account is saved.
    MoreFiles.createParentDirectories(plik(login));
    // Layout: bytes 0-15 hold the salt, the rest the wrapped key; AESWrap adds 8 bytes, so a
    // 32-byte key makes a 56-byte file.
    Files.write(plik(login), Bytes.concat(sol, szyfr.wrap(klucz)));
  }

  private Key klucz(String login, String haslo) throws GeneralSecurityException, IOException {
    byte[] tresc = Files.readAllBytes(plik(login));
    Cipher szyfr = Cipher.getInstance("AESWrap");
    // The first 16 bytes are the salt, matching the layout that zapisz writes.
    szyfr.init(Cipher.UNWRAP_MODE, kluczHasla(haslo, Arrays.copyOf(tresc, 16)));
    // Unwrapping checks the wrapped data's integrity, so a key derived from a wrong password
    // throws here instead of returning a wrong key.
    return szyfr.unwrap(Arrays.copyOfRange(tresc, 16, tresc.length), "AES", Cipher.SECRET_KEY);
  }

  private Key kluczHasla(String haslo, byte[] sol) throws GeneralSecurityException {
    SecretKeyFactory fabryka = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
    // 65536 iterations and a 256-bit output; the same password and salt always give the same key,
    // which is what lets klucz undo zapisz.
    byte[] klucz = fabryka.generateSecret(new PBEKeySpec(haslo.toCharArray(), sol, 65536, 256)).getEncoded();
    return new SecretKeySpec(klucz, "AES");
  }

  private Path plik(String login) {
    return katalogBazowy.resolve(".totem").resolve("uzytkownicy").resolve(login);
  }

}
