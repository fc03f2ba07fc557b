/*
 * Checks the new password with ControlsFX validators and keeps the change button disabled while
 * the check fails. On click it confirms that both new entries match, asks MenadzerUzytkownikow to
 * change the password given the current one, and reports the result in alerts. After a success the
 * password window is hidden.
 */
package pl.ixranix.otm.controllers;

import static org.controlsfx.validation.Severity.ERROR;
import static org.controlsfx.validation.Validator.combine;
import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import java.util.regex.Pattern;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;

import lombok.val;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.service.MenadzerUzytkownikow;

/**
 * The new password follows the rules of registration. The user's key stays the same, so stored
 * interviews stay readable.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class ZmianaHaslaController {

    @Autowired
    private MenadzerUzytkownikow menadzer;

    @FXML
    private PasswordField stareHaslo;
    @FXML
    private PasswordField noweHaslo;
    @FXML
    private PasswordField noweHaslo2;
    @FXML
    private Button zmien;

    /**
     * Created in initialize, after FXML has injected the fields the validators attach to.
     */
    private ValidationSupport validationSupport;

    @FXML
    private void initialize() {
        validationSupport = new ValidationSupport();
        // Both rules apply to noweHaslo only; noweHaslo2 is compared on click. The pattern ".{8,}"
        // needs at least eight characters, so "abcdefgh" passes and "abc1234" fails.
        validationSupport.registerValidator(noweHaslo, combine(
                Validator.createEmptyValidator("Hasło jest wymagane"),
                Validator.createRegexValidator("Hasło musi się składać z przynajmniej 8 znaków", Pattern.compile(".{8,}"), ERROR)
        ));
        // While any registered validator reports an error, the button stays disabled, so zmien
        // never runs with a short or empty password.
        zmien.disableProperty().bind(validationSupport.invalidProperty());
    }

    @FXML
    void zmien(ActionEvent event) {
        // Mismatched entries are rejected here, before the manager is called.
        if (!noweHaslo.getText().equals(noweHaslo2.getText())) {
            blad("Hasła muszą być zgodne");
            return;
        }
        try {
            menadzer.zmienHaslo(stareHaslo.getText(), noweHaslo.getText());
        } catch (Exception e) {
            // Every exception from the change, whatever its cause, is shown as a wrong current
            // password.
            blad("Nieprawidłowe obecne hasło");
            return;
        }
        val alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle("Operacja powiodła się");
        alert.setHeaderText("Hasło zostało zmienione");
        // show does not wait for the user, so the window is hidden right away while the
        // information alert stays open.
        alert.show();
        anuluj(event);
    }

    @FXML
    void anuluj(ActionEvent event) {
        // stareHaslo is used only to reach the window that holds the form.
        stareHaslo.getScene().getWindow().hide();
    }

    private void blad(String naglowek) {
        val alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Zmiana hasła nie powiodła się");
        alert.setHeaderText(naglowek);
        alert.show();
    }
}
