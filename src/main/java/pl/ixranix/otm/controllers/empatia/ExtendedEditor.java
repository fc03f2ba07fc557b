package pl.ixranix.otm.controllers.empatia;

/**
 * An editor that also needs a context, given after the model.
 */
public interface ExtendedEditor<T, C> extends Editor<T> {

  void bindContext(C kontekst) throws Exception;

}
