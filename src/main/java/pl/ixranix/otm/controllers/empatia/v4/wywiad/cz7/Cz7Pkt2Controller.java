/*
 * Binds the section-two straty text area in both directions to the straty property of the
 * document's Wywiad, after checking that the document is not null. FXML must have injected the
 * text area before bind is called.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument.TrescDokumentu.Wywiad;
import pl.ixranix.otm.controllers.empatia.Editor;

@Controller
@Scope("prototype")
public class Cz7Pkt2Controller implements Editor<Dokument> {

	@Nonnull
	private Dokument dokument;

	@FXML
	private TextArea straty;

	@Override
	public void bind(Dokument dokument) {
		// Throws a NullPointerException on a null document before any binding is made.
		this.dokument = Preconditions.checkNotNull(dokument);
		final Wywiad wywiad = dokument.getTrescDokumentu().getWywiad();
		straty.textProperty().bindBidirectional(wywiad.stratyProperty());
	}
}
