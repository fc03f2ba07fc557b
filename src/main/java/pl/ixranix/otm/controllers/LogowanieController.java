/*
 * Controller of the sign-in view, created anew by Spring for each view load because of its
 * prototype scope. Its handlers either sign the user in and switch the main window to the main
 * view, open the registration or settings view, or exit the FX application.
 */
package pl.ixranix.otm.controllers;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import lombok.val;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.model.Uzytkownik;
import pl.ixranix.otm.service.MenadzerUzytkownikow;

@Controller
@Scope(SCOPE_PROTOTYPE)
public class LogowanieController {

    @Autowired
    private ZarzadcaWidokow zarzadca;

    @Autowired
    private MenadzerUzytkownikow menadzer;

    @FXML
    private TextField login;
    @FXML
    private PasswordField haslo;

    /**
     * An unknown login and a wrong password both fail the same way, with an alert only.
     */
    @FXML
    void zaloguj(ActionEvent event) {
        try {
            // Any exception from the manager counts as a failed sign-in, so the main view opens
            // only when zaloguj returns normally.
            menadzer.zaloguj(new Uzytkownik(login.getText(), haslo.getText()));
        } catch (Exception e) {
            val alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Logowanie nie powiodło się");
            alert.setHeaderText("Nieprawidłowy login lub hasło");
            // show() does not wait for the user, and the login and password fields keep their text
            // for another try.
            alert.show();
            return;
        }
        // Reached only after a successful sign-in, as the catch block returns.
        zarzadca.zmienWidok("fxml/glowny.fxml");
    }

    @FXML
    void rejestracja(ActionEvent event) {
        zarzadca.zmienWidok("fxml/rejestracja.fxml");
    }

    @FXML
    void ustawienia(ActionEvent event) {
        zarzadca.zmienWidok("fxml/ustawienia.fxml");
    }

    @FXML
    void zamknij(ActionEvent event) {
        // Ends the FX application once pending events have run.
        Platform.exit();
    }
}
