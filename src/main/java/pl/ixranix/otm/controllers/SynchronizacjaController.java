/*
 * Controller of the synchronization views, prototype-scoped like the other view controllers.
 * Dictionaries are downloaded and then reloaded, and the licence is fetched as raw bytes from the
 * OTM service address held in the settings. Stored interviews are decrypted, posted one by one and
 * deleted once the service accepts each of them. SynchroEvent is posted only after an interview
 * run, whatever its outcome.
 */
package pl.ixranix.otm.controllers;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.google.common.eventbus.EventBus;

import java.io.StringWriter;
import java.nio.file.Path;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Label;

import javax.xml.bind.JAXBContext;

import org.apache.hc.client5.http.fluent.Request;
import org.apache.hc.core5.http.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.ixranix.otm.beans.RepozytoriumLicencji;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.beans.SynchronizatorSlownikow;
import pl.ixranix.otm.events.SynchroEvent;
import pl.ixranix.otm.model.Ustawienia;
import pl.ixranix.otm.utils.InterpreterSlownikow;

/**
 * Serves the three synchronization views. Each one tells its result in the wynik label; on
 * failure nothing stored changes, except interviews that were accepted before it.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class SynchronizacjaController {

    @Autowired
    private SynchronizatorSlownikow synchronizatorSlownikow;

    @Autowired
    private RepozytoriumLicencji repozytoriumLicencji;

    @Autowired
    private RepozytoriumWywiadow repozytoriumWywiadow;

    @Autowired
    private Ustawienia ustawienia;

    @Autowired
    private JAXBContext kontekst;

    @Autowired
    private EventBus bus;

    @FXML
    private Label wynik;

    @FXML
    void slowniki(ActionEvent event) {
        try {
            synchronizatorSlownikow.pobierz();
            // Reloads from what was just downloaded; if pobierz throws, the reload is skipped and
            // the old dictionaries stay.
            InterpreterSlownikow.wczytaj(synchronizatorSlownikow.wczytaj());
            wynik.setText("Słowniki zostały pobrane");
        } catch (Exception e) {
            wynik.setText("Synchronizacja słowników nie powiodła się: " + e.getMessage());
        }
    }

    @FXML
    void licencja(ActionEvent event) {
        try {
            // returnContent throws for a status of 300 or more, so only a successful body reaches
            // zapisz, which receives it as unchanged bytes.
            repozytoriumLicencji.zapisz(Request.get(ustawienia.getAdresUslugiOTM() + "/licencje/r1").execute().returnContent().asBytes());
            wynik.setText("Licencja została pobrana");
        } catch (Exception e) {
            wynik.setText("Usługa nie wydała licencji: " + e.getMessage());
        }
    }

    /**
     * Each interview is sent as plain XML and removed here once the service accepts it.
     */
    @FXML
    void wywiady(ActionEvent event) {
        // Declared outside the try, so the failure message can report how many were sent.
        int wyslane = 0;
        try {
            for (Path sciezka : repozytoriumWywiadow.katalog()) {
                StringWriter xml = new StringWriter();
                // wczytaj decrypts the envelope, and this marshaller rewrites it as plain XML text
                // for the request body.
                kontekst.createMarshaller().marshal(repozytoriumWywiadow.wczytaj(sciezka), xml);
                Request.post(ustawienia.getAdresUslugiOTM() + "/wywiady").bodyString(xml.toString(), ContentType.APPLICATION_XML).execute().returnContent();
                // Deleted only after returnContent succeeds; with three files and a refused second
                // one, the message reports 1, the first file is gone and the other two stay.
                repozytoriumWywiadow.usun(sciezka);
                wyslane++;
            }
            wynik.setText("Wysłano wywiady: " + wyslane);
        } catch (Exception e) {
            wynik.setText("Synchronizacja wywiadów nie powiodła się po wysłaniu " + wyslane + ": " + e.getMessage());
        }
        // Posted after success and failure alike, so listeners refresh from whatever files remain.
        bus.post(new SynchroEvent());
    }
}
