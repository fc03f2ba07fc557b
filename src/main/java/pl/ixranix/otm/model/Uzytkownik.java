package pl.ixranix.otm.model;

import java.security.Key;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

/**
 * A signed-in user: login, password and the key that encrypts the user's interviews.
 */
@Getter
@RequiredArgsConstructor
public class Uzytkownik {

  private final String login;
  private final String haslo;
  @Setter
  private Key klucz;

}
