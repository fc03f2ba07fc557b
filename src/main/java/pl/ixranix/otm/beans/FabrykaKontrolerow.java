/*
 * Supplies objects from the Spring context: call returns the context's bean for the requested
 * class, matching the shape of an FXML controller factory.
 */
package pl.ixranix.otm.beans;

import javafx.util.Callback;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class FabrykaKontrolerow implements Callback<Class<?>, Object> {

  @Autowired
  private ApplicationContext context;

  @Override
  public Object call(Class<?> type) {
    return context.getBean(type);
  }

}
