package pl.ixranix.otm.converters;

/**
 * An expected failure, such as rejected input, that is neither logged nor shown in a dialog.
 */
public class TransparentException extends RuntimeException {

  public TransparentException(String komunikat) {
    super(komunikat);
  }

}
