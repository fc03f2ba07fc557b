/*
 * Encrypts and decrypts files with AES in CBC mode, using the key of the user in the security
 * context. A written file holds a random IV in clear in its first 16 bytes, followed by the
 * ciphertext. Reading takes those bytes back as the IV. Closing the returned output stream writes
 * the final padded block. Both methods need an authenticated Uzytkownik principal.
 */
package pl.ixranix.otm.beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.stereotype.Service;

import pl.ixranix.otm.model.Uzytkownik;

@Service
public class MenadzerSzyfrow {

  @Autowired
  private SecurityContext kontekst;

  /**
   * Otwiera nowy strumień umożliwiający zapisywanie danych do pliku w postaci szyfrowanej.
   */
  public OutputStream nowyStrumienWyjsciowy(Path sciezka) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
    OutputStream strumien = Files.newOutputStream(sciezka);
    Cipher szyfr = szyfr();
    // Encrypt mode without an explicit IV makes the cipher generate a random one, which is read
    // back on the next line.
    szyfr.init(Cipher.ENCRYPT_MODE, klucz());
    // Written to the raw stream before wrapping it, so the IV stays unencrypted.
    strumien.write(szyfr.getIV());
    return new CipherOutputStream(strumien, szyfr);
  }

  /**
   * Otwiera nowy strumień umożliwiający odczytywanie danych z pliku w postaci szyfrowanej.
   */
  public InputStream nowyStrumienWejsciowy(Path sciezka) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
    InputStream strumien = Files.newInputStream(sciezka);
    Cipher szyfr = szyfr();
    // Sixteen bytes is the AES block size and matches the IV length stored by
    // nowyStrumienWyjsciowy.
    byte[] iv = new byte[16];
    strumien.read(iv);
    szyfr.init(Cipher.DECRYPT_MODE, klucz(), new IvParameterSpec(iv));
    return new CipherInputStream(strumien, szyfr);
  }

  private Cipher szyfr() throws NoSuchAlgorithmException, NoSuchPaddingException {
    return Cipher.getInstance("AES/CBC/PKCS5PADDING");
  }

  private Key klucz() {
    // The key comes from the logged-in principal, so a file decrypts correctly only under the same
    // user's key.
    return ((Uzytkownik) kontekst.getAuthentication().getPrincipal()).getKlucz();
  }

}
