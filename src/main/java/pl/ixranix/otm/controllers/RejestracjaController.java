/*
 * Drives the account registration form. initialize attaches ControlsFX validators to the three
 * fields and keeps the register button disabled while any of them fails. zarejestruj then checks
 * that the login is free and that both passwords match before creating the user. Every outcome is
 * reported with a non-blocking alert, and success also switches to the login view. The remaining
 * handlers only switch views or exit.
 */
package pl.ixranix.otm.controllers;

import static org.controlsfx.validation.Severity.ERROR;
import static org.controlsfx.validation.Validator.combine;
import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;

import lombok.val;

import org.controlsfx.validation.ValidationSupport;
import org.controlsfx.validation.Validator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.model.Modul;
import pl.ixranix.otm.model.Uzytkownik;
import pl.ixranix.otm.service.MenadzerUzytkownikow;
import pl.ixranix.otm.service.WeryfikatorLicencji;

@Controller
@Scope(SCOPE_PROTOTYPE)
public class RejestracjaController {

    @Autowired
    private ZarzadcaWidokow zarzadca;

    @Autowired
    private MenadzerUzytkownikow menadzer;

    @Autowired
    private WeryfikatorLicencji weryfikator;

    @FXML
    private TextField login;
    @FXML
    private PasswordField haslo;
    @FXML
    private PasswordField haslo2;
    @FXML
    private Button zarejestruj;
    @FXML
    private ImageView eOpieka;

    private ValidationSupport validationSupport;

    @FXML
    private void initialize() {
        validationSupport = new ValidationSupport();
        // Login must be non-empty and fit the pattern of lowercase letters, digits, hyphen,
        // underscore, apostrophe and dot; combine reports each failing validator for the field.
        validationSupport.registerValidator(login, combine(
                Validator.createEmptyValidator("Login jest wymagany"),
                Validator.createRegexValidator("Login zawiera niedozwolone znaki", Pattern.compile("[a-z0-9\\-_'\\.]+"), ERROR)
        ));
        // Length is checked with .{8,}: "abc12345" passes, while "abc1234", with seven characters,
        // fails.
        validationSupport.registerValidator(haslo, combine(
                Validator.createEmptyValidator("Hasło jest wymagane"),
                Validator.createRegexValidator("Hasło musi się składać z przynajmniej 8 znaków", Pattern.compile(".{8,}"), ERROR)
        ));
        // The repeated password only has to be non-empty here; whether it equals the first one is
        // checked in zarejestruj.
        validationSupport.registerValidator(haslo2, combine(
                Validator.createEmptyValidator("Hasło jest wymagane")
        ));
        // Binding to invalidProperty enables the button only once every registered validator
        // passes, so a button press reaches zarejestruj only with non-empty fields that fit the
        // patterns.
        zarejestruj.disableProperty().bind(validationSupport.invalidProperty());

        // The image is shown only when the licence verifier reports the E_OPIEKA module as active.
        eOpieka.setVisible(weryfikator.isAktywny(Modul.E_OPIEKA));
    }

    @FXML
    void zarejestruj(ActionEvent event) throws Exception {
        String _login = login.getText();
        String _haslo = haslo.getText();
        String _haslo2 = haslo2.getText();
        if (menadzer.userExists(_login)) {
            val alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Rejestracja nie powiodła się");
            alert.setHeaderText("Login jest już w użyciu");
            alert.show();
            return;
        }
        if (!_haslo.equals(_haslo2)) {
            val alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Rejestracja nie powiodła się");
            alert.setHeaderText("Hasła muszą być zgodne");
            alert.setContentText("Spróbuj ponownie");
            alert.show();
            return;
        }
        // Any exception from building or storing the user, or from the view switch, ends in the
        // generic error alert.
        try {
            Uzytkownik uzytkownik = new Uzytkownik(_login, _haslo);
            menadzer.createUser(uzytkownik);
            // show does not block, so the view switches to the login form while this alert is
            // still open.
            val alert = new Alert(Alert.AlertType.INFORMATION);
            alert.setTitle("Operacja powiodła się");
            alert.setHeaderText("Konto zostało zarejestrowane");
            alert.setContentText("Możesz się zalogować");
            alert.show();
            zarzadca.zmienWidok("fxml/logowanie.fxml");
        } catch (Exception e) {
            val alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Rejestracja nie powiodła się");
            alert.setHeaderText("Wystąpił błąd generowania lub zapisu");
            alert.setContentText("Skontaktuj się z administratorem");
            alert.show();
        }
    }

    @FXML
    void logowanie(ActionEvent event) {
        zarzadca.zmienWidok("fxml/logowanie.fxml");
    }

    @FXML
    void ustawienia(ActionEvent event) {
        zarzadca.zmienWidok("fxml/ustawienia.fxml");
    }

    @FXML
    void zamknij(ActionEvent event) {
        Platform.exit();
    }
}
