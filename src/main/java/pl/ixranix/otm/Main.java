/*
 * Starts the desktop application by checking the home directory, showing a welcome screen and
 * building the Spring context on a background daemon thread. Once the context is ready, a start
 * event is published and the view switches to the login screen. If building fails, an error screen
 * is shown instead. On shutdown, stop publishes a stop event and closes the context. Uncaught
 * exceptions are logged and, on the FX thread, also shown in a dialog; TransparentException is
 * ignored.
 */
package pl.ixranix.otm;

import com.google.common.base.Throwables;
import com.google.common.base.Verify;
import com.google.common.io.Resources;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import pl.ixranix.otm.beans.GeneratorNazw;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.converters.TransparentException;
import pl.ixranix.otm.events.ApplicationStartEvent;
import pl.ixranix.otm.events.ApplicationStopEvent;

public class Main extends Application {

  /**
   * Written by the background thread and read on the FX thread, hence volatile; it stays null
   * until refresh succeeds.
   */
  private volatile AnnotationConfigApplicationContext context;

  public static void main(String[] args) throws Exception {
    // The home directory falls back in order: jnlp.totem.home, then totem.home, then user.home.
    // For example, with only totem.home=/opt/t set, jnlp.totem.home becomes /opt/t.
    System.setProperty("jnlp.totem.home", System.getProperty("jnlp.totem.home", System.getProperty("totem.home", System.getProperty("user.home"))));
    // Aborts before launch, with the path as the message, if the chosen home is not an existing
    // directory.
    Verify.verify(Files.isDirectory(Paths.get(System.getProperty("jnlp.totem.home"))), System.getProperty("jnlp.totem.home"));
    launch(args);
  }

  @Override
  public void start(Stage stage) throws Exception {
    stage.setScene(new Scene(FXMLLoader.load(Resources.getResource("fxml/powitanie.fxml"))));
    stage.setTitle("Totem");
    stage.show();
    Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);
    // Building the context on a separate thread keeps the FX thread responsive. The thread is a
    // daemon, so it does not keep the JVM alive after Platform.exit().
    Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setDaemon(true).build()).submit(() -> {
      try {
        AnnotationConfigApplicationContext newContext = new AnnotationConfigApplicationContext();
        newContext.setBeanNameGenerator(new GeneratorNazw());
        newContext.scan("pl.ixranix.otm", "pl.gov.du", "pl.gov.mpips.empatia");
        newContext.refresh();
        context = newContext;
        // Listeners run synchronously on this thread, so their failures land in the catch below
        // and the login view appears only after they finish.
        context.publishEvent(new ApplicationStartEvent(stage));
        Platform.runLater(() -> context.getBean(ZarzadcaWidokow.class).zmienWidok("fxml/logowanie.fxml"));
      } catch (Exception e) {
        // Logged here because an exception inside a submitted task is kept in its Future and never
        // reaches the uncaught handler.
        logUncaughtException(Thread.currentThread(), e);
        Platform.runLater(() -> {
          try {
            stage.setScene(new Scene(FXMLLoader.load(Resources.getResource("fxml/blad.fxml"))));
          } catch (IOException ioe) {
            throw new UncheckedIOException(ioe);
          }
        });
      }
    });
  }

  @Override
  public void stop() {
    if (context != null) {
      context.publishEvent(new ApplicationStopEvent());
      context.close();
    }
  }

  private void handleUncaughtException(Thread t, Throwable e) {
    if (!isTransparent(e)) {
      logUncaughtException(t, e);
      // Alert must be created on the FX thread, so exceptions raised on other threads are only
      // logged.
      if (Platform.isFxApplicationThread()) {
        showUncaughtException(t, e);
      }
    }
  }

  private void logUncaughtException(Thread t, Throwable e) {
    LoggerFactory.getLogger(Main.class).error("", e);
  }

  private void showUncaughtException(Thread t, Throwable e) {
    Alert dialog = new Alert(Alert.AlertType.ERROR);
    dialog.setTitle("Nieoczekiwany błąd");
    dialog.setHeaderText(e.getMessage());
    dialog.setContentText("Treść wyjątku");
    dialog.getDialogPane().setContent(new TextArea(Throwables.getStackTraceAsString(e)));
    dialog.getDialogPane().setMaxWidth(800.0);
    dialog.showAndWait();
  }

  private boolean isTransparent(Throwable e) {
    return e instanceof TransparentException;
  }

}
