package pl.ixranix.otm.beans;

import com.google.common.io.Resources;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

import pl.ixranix.otm.controllers.empatia.Editor;
import pl.ixranix.otm.controllers.empatia.ExtendedEditor;
import pl.ixranix.otm.events.ApplicationStartEvent;

/**
 * Loads FXML views with controllers from Spring and shows them in the main window or in new ones.
 * Must be used on the FX thread.
 */
@Component
public class ZarzadcaWidokow {

  @Autowired
  private FabrykaKontrolerow fabryka;

  private Stage glowneOkno;

  @EventListener
  public void start(ApplicationStartEvent zdarzenie) {
    glowneOkno = zdarzenie.getStage();
  }

  /**
   * Replaces the main window's content with the view.
   */
  public void zmienWidok(String widok) {
    glowneOkno.setScene(new Scene(wczytajWidok(widok)));
    glowneOkno.sizeToScene();
  }

  public Parent wczytajWidok(String widok) {
    return wczytaj(loader(widok));
  }

  /**
   * A new window owned by the main one.
   */
  public Stage nowaScena(Pane panel) {
    Stage okno = new Stage();
    okno.initOwner(glowneOkno);
    okno.setScene(new Scene(panel));
    return okno;
  }

  /**
   * Loads the view and binds its controller, an Editor, to the model.
   */
  public <T> T przygotujEdytor(String widok, Object model) {
    FXMLLoader loader = loader(widok);
    T korzen = wczytaj(loader);
    loader.<Editor<Object>>getController().bind(model);
    return korzen;
  }

  /**
   * Loads the view and binds its controller, an ExtendedEditor, to the model, then to the context.
   */
  public <T> T przygotujEdytor(String widok, Object model, Object kontekst) {
    FXMLLoader loader = loader(widok);
    T korzen = wczytaj(loader);
    ExtendedEditor<Object, Object> edytor = loader.getController();
    edytor.bind(model);
    try {
      edytor.bindContext(kontekst);
    } catch (Exception wyjatek) {
      throw new IllegalStateException(wyjatek);
    }
    return korzen;
  }

  private FXMLLoader loader(String widok) {
    FXMLLoader loader = new FXMLLoader(Resources.getResource(widok));
    loader.setControllerFactory(fabryka);
    return loader;
  }

  private <T> T wczytaj(FXMLLoader loader) {
    try {
      return loader.load();
    } catch (IOException wyjatek) {
      throw new UncheckedIOException(wyjatek);
    }
  }

}
