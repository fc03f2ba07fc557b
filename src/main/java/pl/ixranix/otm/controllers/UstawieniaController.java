/*
 * Shows the current settings in a form and writes the form back into the shared settings bean. On
 * save it also stores the bean as XML and returns to the login view. The controller has prototype
 * scope, so Spring creates a new instance each time one is requested. powrot returns to the login
 * view without touching the bean.
 */
package pl.ixranix.otm.controllers;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.google.common.io.MoreFiles;

import java.nio.file.Path;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import javax.xml.bind.JAXBContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.Konfiguracja;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.model.Ustawienia;

/**
 * Edits the settings bean itself, so a change applies at once, and stores it for the next start.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class UstawieniaController {

    @Autowired
    private ZarzadcaWidokow zarzadca;

    @Autowired
    private Ustawienia ustawienia;

    @Autowired
    private JAXBContext kontekst;

    @Value("${jnlp.totem.home}")
    private Path katalogBazowy;

    @FXML
    private TextField adresUslugiOTM;
    @FXML
    private ComboBox<Rozporzadzenie> wersjaSchematow;

    @FXML
    private void initialize() {
        // The combo offers every Rozporzadzenie constant. The items are filled before the stored
        // value is selected, so that value shows as one of the offered entries.
        wersjaSchematow.getItems().setAll(Rozporzadzenie.values());
        adresUslugiOTM.setText(ustawienia.getAdresUslugiOTM());
        wersjaSchematow.setValue(ustawienia.getWersjaSchematow());
    }

    @FXML
    void zapisz(ActionEvent event) throws Exception {
        // The shared bean is changed before the file is written. Other code holding the same bean
        // sees the new values even if the write below throws.
        ustawienia.setAdresUslugiOTM(adresUslugiOTM.getText());
        ustawienia.setWersjaSchematow(wersjaSchematow.getValue());
        Path plik = Konfiguracja.plikUstawien(katalogBazowy);
        // Creates any missing parent directories, so the first save under a new base directory
        // does not fail.
        MoreFiles.createParentDirectories(plik);
        // A new marshaller is made for each save. A failure here leaves the handler through its
        // throws clause, so the view does not switch.
        kontekst.createMarshaller().marshal(ustawienia, plik.toFile());
        zarzadca.zmienWidok("fxml/logowanie.fxml");
    }

    @FXML
    void powrot(ActionEvent event) {
        zarzadca.zmienWidok("fxml/logowanie.fxml");
    }
}
