/*
 * Opens a stored interview from a path. bind reads it through RepozytoriumWywiadow and fills the
 * description field. It ties the status combo to the document's status through WywiadProperties.
 * When WIDOKI has a view for the document's class, it embeds an editor from ZarzadcaWidokow that
 * works on the same document object. zapisz copies the description back and writes the whole
 * interview to the same path, including edits made through the bindings and the embedded editor.
 */
package pl.ixranix.otm.controllers.empatia;

import static org.springframework.beans.factory.config.ConfigurableBeanFactory.SCOPE_PROTOTYPE;

import com.google.common.collect.ImmutableMap;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.wspolne.Status;
import pl.gov.mpips.xsd.csizs.otm.sd.komunikacja.Wywiad;
import pl.ixranix.otm.beans.RepozytoriumWywiadow;
import pl.ixranix.otm.beans.ZarzadcaWidokow;

/**
 * Editor of a stored interview: its description, its document's status and the document's own
 * editor, where the program has a view for that document class.
 */
@Controller
@Scope(SCOPE_PROTOTYPE)
public class WywiadController implements Editor<Path> {

    /**
     * Looked up with the document's exact runtime class, so a subclass would find no view.
     * ImmutableMap.of rejects duplicate keys when the class loads.
     */
    private static final Map<Class<?>, String> WIDOKI = ImmutableMap.of(
            pl.gov.mpips.empatia.v4.wywiad.cz6.Dokument.class, "fxml/empatia/v4/wywiad/cz6/cz6.fxml",
            pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.class, "fxml/empatia/v4/wywiad/cz7/cz7.fxml",
            pl.gov.du.r2021.poz893.wywiad.cz1i2.Dokument.class, "fxml/empatia/r2021/poz893/wywiad/cz1/cz1.fxml",
            pl.gov.du.r2021.poz893.wywiad.cz3i4.Dokument.class, "fxml/empatia/r2021/poz893/wywiad/cz3i4/cz3i4.fxml",
            pl.gov.du.r2021.poz893.wywiad.cz5.Dokument.class, "fxml/empatia/r2021/poz893/wywiad/cz5/cz5.fxml",
            pl.gov.du.r2021r2.poz893.wywiad.cz1i2.Dokument.class, "fxml/empatia/r2021r2/poz893/wywiad/cz1/cz1.fxml");

    @Autowired
    private RepozytoriumWywiadow repozytorium;

    @Autowired
    private ZarzadcaWidokow zarzadca;

    @FXML
    private TextField opis;
    @FXML
    private ComboBox<String> status;
    @FXML
    private ScrollPane dokument;

    /**
     * Kept so that zapisz writes to the same file bind read.
     */
    private Path sciezka;
    /**
     * The status binding and the embedded editor change this object's document in place, so zapisz
     * only has to copy the description.
     */
    private Wywiad wywiad;
    /**
     * Held here, because the two-way binding to the document's status is weak.
     */
    private StringProperty statusDokumentu;

    /**
     * Reads the interview from the path at once, so the file may be removed afterwards.
     */
    @Override
    public void bind(Path sciezka) {
        this.sciezka = sciezka;
        wywiad = repozytorium.wczytaj(sciezka);
        opis.setText(wywiad.getOpis());
        // Lists statuses by their constant names, the same form the WywiadProperties converter
        // produces, so the bound value matches an item.
        Arrays.stream(Status.values()).map(Status::name).forEach(status.getItems()::add);
        statusDokumentu = WywiadProperties.status(wywiad.getDokument());
        // bindBidirectional first gives the combo the document's current status. After that, a
        // choice in the combo sets the document's status.
        status.valueProperty().bindBidirectional(statusDokumentu);
        String widok = WIDOKI.get(wywiad.getDokument().getClass());
        // A document class without a view leaves the pane empty, while its description and status
        // can still be edited.
        if (widok != null) {
            dokument.setContent(zarzadca.przygotujEdytor(widok, wywiad.getDokument()));
        }
    }

    @FXML
    void zapisz(ActionEvent event) {
        // The description field is not bound, so its text is copied in just before writing.
        wywiad.setOpis(opis.getText());
        repozytorium.zapisz(wywiad, sciezka);
    }
}
