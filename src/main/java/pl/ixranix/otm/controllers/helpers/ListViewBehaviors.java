package pl.ixranix.otm.controllers.helpers;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Keyboard shortcuts for lists edited with plus and minus buttons.
 */
public final class ListViewBehaviors {

  private ListViewBehaviors() {
  }

  /**
   * Insert or + fires the plus button, Delete or - the minus button; a disabled button does
   * nothing.
   */
  public static void enableShortcuts(ListView<?> lista, Button plus, Button minus) {
    lista.addEventHandler(KeyEvent.KEY_PRESSED, zdarzenie -> {
      if (zdarzenie.getCode() == KeyCode.INSERT || zdarzenie.getCode() == KeyCode.ADD || zdarzenie.getCode() == KeyCode.PLUS) {
        plus.fire();
        zdarzenie.consume();
      } else if (zdarzenie.getCode() == KeyCode.DELETE || zdarzenie.getCode() == KeyCode.SUBTRACT || zdarzenie.getCode() == KeyCode.MINUS) {
        minus.fire();
        zdarzenie.consume();
      }
    });
  }

}
