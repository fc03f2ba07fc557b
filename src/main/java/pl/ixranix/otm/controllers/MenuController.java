/*
 * Builds the main menu's behaviour: initialize wires each add item to dodaj with a version number
 * and kind chosen from the configured regulation, and wires the exit, password, synchronisation
 * and about items to small handlers. Adding runs dodaj, then nowyWywiad and nowyDokument, then a
 * short-lived XML file in the repository, then an editor window prepared from that file's path.
 * The other handlers load an FXML view through zarzadcaWidokow and show it in a new window or
 * dialog. initialize needs both the autowired settings and the FXML-injected items in place before
 * it runs.
 */
package pl.ixranix.otm.controllers;

import static com.google.common.base.MoreObjects.firstNonNull;
import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;
import static pl.ixranix.otm.controllers.empatia.WywiadProperties.status;
import static pl.ixranix.otm.utils.Processor.expand;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Stage;

import lombok.val;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.beans.ZarzadcaWidokow;
import pl.ixranix.otm.model.Rozporzadzenie;
import pl.ixranix.otm.model.Ustawienia;

/**
 * Prototype scope makes the Spring context return a fresh instance on every request, so each
 * instance carries its own handlers.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class MenuController {

    /**
     * Used only by dodaj, to save a new record to a file and then remove that file.
     */
    @Autowired
    private RepozytoriumWywiadow repozytoriumWywiadow;

    /**
     * Loads FXML views, creates new windows and prepares the editor from a saved file.
     */
    @Autowired
    private ZarzadcaWidokow zarzadcaWidokow;

    /**
     * Supplies the regulation that decides which version numbers the add items pass to dodaj.
     */
    @Autowired
    private Ustawienia ustawienia;

    /**
     * Items dodaj1 to dodaj9 create kinds "1" to "9" in that order; which of them receive a
     * handler depends on the regulation read in initialize.
     */
    @FXML
    private MenuItem dodaj1;
    @FXML
    private MenuItem dodaj2;
    @FXML
    private MenuItem dodaj3;
    @FXML
    private MenuItem dodaj4;
    @FXML
    private MenuItem dodaj5;
    @FXML
    private MenuItem dodaj6;
    @FXML
    private MenuItem dodaj7;
    @FXML
    private MenuItem dodaj8;
    @FXML
    private MenuItem dodaj9;
    @FXML
    private MenuItem wyjdz;
    @FXML
    private MenuItem pomoc;
    @FXML
    private MenuItem informacje;
    @FXML
    private MenuItem synchronizujWywiady;
    @FXML
    private MenuItem synchronizujSlowniki;
    @FXML
    private MenuItem synchronizujLicencje;
    @FXML
    private MenuItem zmienHaslo;

    @FXML
    private void initialize() {
        // When the settings hold no regulation, the last constant declared in Rozporzadzenie is
        // used as the fallback.
        val wersjaSchematow = firstNonNull(
                ustawienia.getWersjaSchematow(),
                Rozporzadzenie.values()[Rozporzadzenie.values().length - 1]
        );
        // Versions 4 and 5 select the pl.gov.mpips.empatia packages in nowyDokument, and -1 and -2
        // the pl.gov.du packages. Each pairing wired here has a matching case there, so these
        // items never reach its exceptions. A regulation constant with no case here leaves the add
        // items without handlers from this method.
        switch (wersjaSchematow) {
            // Kinds 5 to 7 use version 4 and the rest use version 5; for example dodaj5 calls
            // dodaj(4, "5"), which nowyDokument turns into a v4 cz5 Dokument.
            case WDU20160001406:
                dodaj1.setOnAction(akcja -> dodaj(5, "1"));
                dodaj2.setOnAction(akcja -> dodaj(5, "2"));
                dodaj3.setOnAction(akcja -> dodaj(5, "3"));
                dodaj4.setOnAction(akcja -> dodaj(5, "4"));
                dodaj5.setOnAction(akcja -> dodaj(4, "5"));
                dodaj6.setOnAction(akcja -> dodaj(4, "6"));
                dodaj7.setOnAction(akcja -> dodaj(4, "7"));
                dodaj8.setOnAction(akcja -> dodaj(5, "8"));
                dodaj9.setOnAction(akcja -> dodaj(5, "9"));
                break;
            case WDU20210000893:
                dodaj1.setOnAction(akcja -> dodaj(-1, "1"));
                dodaj2.setOnAction(akcja -> dodaj(-1, "2"));
                dodaj3.setOnAction(akcja -> dodaj(-1, "3"));
                dodaj4.setOnAction(akcja -> dodaj(-1, "4"));
                dodaj5.setOnAction(akcja -> dodaj(-1, "5"));
                dodaj6.setOnAction(akcja -> dodaj(-1, "6"));
                dodaj7.setOnAction(akcja -> dodaj(-1, "7"));
                dodaj8.setOnAction(akcja -> dodaj(-1, "8"));
                dodaj9.setOnAction(akcja -> dodaj(-1, "9"));
                break;
            // Only kinds 1 and 4 are wired for this regulation, which are the only two kinds that
            // case -2 of nowyDokument accepts; the other seven items get no handler here.
            case WDU20210000893_R2:
                dodaj1.setOnAction(akcja -> dodaj(-2, "1"));
                dodaj4.setOnAction(akcja -> dodaj(-2, "4"));
                break;
        }
        // These handlers are set for every regulation, including when no switch case matched.
        wyjdz.setOnAction(akcja -> wyjdz());
        zmienHaslo.setOnAction(akcja -> zmienHaslo());
        synchronizujWywiady.setOnAction(akcja -> synchronizujWywiady());
        synchronizujSlowniki.setOnAction(akcja -> synchronizujSlowniki());
        synchronizujLicencje.setOnAction(akcja -> synchronizujLicencje());
        informacje.setOnAction(akcja -> informacje());
    }

    /**
     * Exits the JavaFX platform only when the user confirms with OK; Cancel or closing the dialog
     * gives another button or an empty Optional, and the program keeps running.
     */
    private void wyjdz() {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle("Potwierdzenie");
        alert.setHeaderText("Wyjść z programu?");
        alert.showAndWait().filter(response -> ButtonType.OK == response).ifPresent(response -> Platform.exit());
    }

    /**
     * The root of the FXML must be a Pane or the cast throws ClassCastException. initModality must
     * run before show, because JavaFX rejects it on a window that is already showing; show returns
     * at once without waiting.
     */
    private void zmienHaslo() {
        Pane pane = (Pane) zarzadcaWidokow.wczytajWidok("fxml/zmianaHasla.fxml");
        Stage scena = zarzadcaWidokow.nowaScena(pane);
        scena.setTitle("Zmiana hasła");
        scena.initModality(Modality.WINDOW_MODAL);
        scena.show();
    }

    /**
     * Same pattern as zmienHaslo, with its own FXML view and title.
     */
    private void synchronizujWywiady() {
        Pane pane = (Pane) zarzadcaWidokow.wczytajWidok("fxml/synchronizacjaWywiadow.fxml");
        Stage scena = zarzadcaWidokow.nowaScena(pane);
        scena.setTitle("Synchronizacja wywiadów");
        scena.initModality(Modality.WINDOW_MODAL);
        scena.show();
    }

    /**
     * Same pattern as zmienHaslo, with its own FXML view and title.
     */
    private void synchronizujSlowniki() {
        Pane pane = (Pane) zarzadcaWidokow.wczytajWidok("fxml/synchronizacjaSlownikow.fxml");
        Stage scena = zarzadcaWidokow.nowaScena(pane);
        scena.setTitle("Synchronizacja słowników");
        scena.initModality(Modality.WINDOW_MODAL);
        scena.show();
    }

    /**
     * Same pattern as zmienHaslo, with its own FXML view and title.
     */
    private void synchronizujLicencje() {
        Pane pane = (Pane) zarzadcaWidokow.wczytajWidok("fxml/synchronizacjaLicencji.fxml");
        Stage scena = zarzadcaWidokow.nowaScena(pane);
        scena.setTitle("Synchronizacja licencji");
        scena.initModality(Modality.WINDOW_MODAL);
        scena.show();
    }

    /**
     * The FXML root must be a DialogPane; it replaces the dialog's default pane, so the buttons
     * and content come from that file. showAndWait blocks until the dialog closes.
     */
    private void informacje() {
        Dialog<Void> dialog = new Dialog<>();
        DialogPane pane = (DialogPane) zarzadcaWidokow.wczytajWidok("fxml/informacje.fxml");
        dialog.setDialogPane(pane);
        dialog.setTitle("O programie");
        dialog.showAndWait();
    }

    /**
     * Asks for a description and, unless the dialog is cancelled, builds a record of the given
     * version and kind, attaches a new document and opens it in an editor window titled with the
     * description. Confirming an empty text still goes ahead, with an empty description and window
     * title.
     */
    private void dodaj(int wersja, String rodzaj) {
        TextInputDialog dialog = new TextInputDialog();
        dialog.setTitle("Nowy wywiad");
        dialog.setHeaderText("Wprowadź opis dokumentu");
        dialog.showAndWait().ifPresent(opis -> {
            Wywiad wywiad = nowyWywiad(wersja, rodzaj);
            Object dokument = nowyDokument(wersja, rodzaj);
            // expand is applied to the freshly built document before it is attached to the record
            // and before status(dokument) is set on it.
            expand(dokument);
            wywiad.setDokument(dokument);
            wywiad.setOpis(opis);
            status(dokument).set("B");
            // A relative path with a random UUID file name, so repeated adds never reuse a name.
            Path sciezka = Paths.get(UUID.randomUUID() + ".xml");
            repozytoriumWywiadow.zapisz(wywiad, sciezka);
            Pane edytor = zarzadcaWidokow.przygotujEdytor("fxml/empatia/wywiad.fxml", sciezka);
            // usun runs only after przygotujEdytor has been given the path and has returned, so
            // the saved file exists for the whole of that call.
            repozytoriumWywiadow.usun(sciezka);
            Stage scena = zarzadcaWidokow.nowaScena(edytor);
            scena.setTitle(opis);
            scena.show();
        });
    }

    /**
     * uproszczony is always true for records made here; rodzaj and wersja are the same values that
     * dodaj passes to nowyDokument.
     */
    private Wywiad nowyWywiad(int wersja, String rodzaj) {
        Wywiad wywiad = new Wywiad();
        wywiad.setRodzaj(rodzaj);
        wywiad.setWersja(wersja);
        wywiad.setUproszczony(true);
        return wywiad;
    }

    /**
     * Maps a version and kind to a new Dokument instance. In versions 5 and -1, kinds 1 and 2
     * share the cz1i2 class and kinds 3 and 4 share cz3i4. An unknown kind in a known version and
     * an unknown version both throw IllegalStateException, with different messages; for example
     * nowyDokument(-2, "2") throws because case -2 accepts only "1" and "4".
     */
    private Object nowyDokument(int wersja, String rodzaj) {
        switch (wersja) {
            case 4:
                switch (rodzaj) {
                    case "5":
                        return new pl.gov.mpips.empatia.v4.wywiad.cz5.Dokument();
                    case "6":
                        return new pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument();
                    case "7":
                        return new pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument();
                    default:
                        throw new IllegalStateException("Nieobsługiwany rodzaj wywiadu");
                }
            // Version 5 has no kinds 5 to 7; those exist only under version 4.
            case 5:
                switch (rodzaj) {
                    case "1":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz1i2.Dokument();
                    case "2":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz1i2.Dokument();
                    case "3":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz3i4.Dokument();
                    case "4":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz3i4.Dokument();
                    case "8":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz8.Dokument();
                    case "9":
                        return new pl.gov.mpips.empatia.v5.wywiad.cz9.Dokument();
                    default:
                        throw new IllegalStateException("Nieobsługiwany rodzaj wywiadu");
                }
            case -1:
                switch (rodzaj) {
                    case "1":
                        return new pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument();
                    case "2":
                        return new pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument();
                    case "3":
                        return new pl.gov.du.r2021.poz893.wywiad.cz3i4.Dokument();
                    case "4":
                        return new pl.gov.du.r2021.poz893.wywiad.cz3i4.Dokument();
                    case "5":
                        return new pl.gov.du.r2021.poz893.wywiad.cz5.Dokument();
                    case "6":
                        return new pl.gov.du.r2021.poz893.wywiad.cz6.Dokument();
                    case "7":
                        return new pl.gov.du.r2021.poz893.wywiad.cz7.Dokument();
                    case "8":
                        return new pl.gov.du.r2021.poz893.wywiad.cz8.Dokument();
                    case "9":
                        return new pl.gov.du.r2021.poz893.wywiad.cz9.Dokument();
                    default:
                        throw new IllegalStateException("Nieobsługiwany rodzaj wywiadu");
                }
            case -2:
                switch (rodzaj) {
                    case "1":
                        return new pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument();
                    case "4":
                        return new pl.gov.du.r2021r2.poz893.wywiad.cz3i4.Dokument();
                    default:
                        throw new IllegalStateException("Nieobsługiwany rodzaj wywiadu");
                }
            default:
                throw new IllegalStateException("Nieobsługiwana wersja wywiadu");
        }
    }
}
