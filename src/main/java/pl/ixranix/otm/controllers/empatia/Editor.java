package pl.ixranix.otm.controllers.empatia;

/**
 * A controller that edits the model it is bound to.
 */
public interface Editor<T> {

  void bind(T model);

}
