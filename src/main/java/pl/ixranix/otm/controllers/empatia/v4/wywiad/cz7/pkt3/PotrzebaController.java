package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7.pkt3;

import com.google.common.base.Preconditions;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.ixranix.otm.controllers.empatia.Editor;

/**
 * Editor for one need of section 7, point 3. It holds no state beyond the item it is bound to.
 */
@Controller
@Scope("prototype")
public class PotrzebaController implements Editor<Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba> {

	@Nonnull
	private Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba potrzeba;

	@FXML
	private TextField rodzaj;
	@FXML
	private TextArea opis;

	@Override
	public void bind(Dokument.TrescDokumentu.Wywiad.Potrzeby.Potrzeba potrzeba) {
		// A null item fails here, before any binding is made. Bindings are two-way, so typing
		// writes straight into the item with no separate commit step.
		this.potrzeba = Preconditions.checkNotNull(potrzeba);
		rodzaj.textProperty().bindBidirectional(potrzeba.rodzajProperty());
		opis.textProperty().bindBidirectional(potrzeba.opisProperty());
	}
}
