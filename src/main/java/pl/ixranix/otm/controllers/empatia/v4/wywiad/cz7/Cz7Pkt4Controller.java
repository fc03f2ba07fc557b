/*
 * bind ties the text area to the interview's remarks property in both directions, so typing writes
 * straight into the document and the area starts with the stored text.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;

import javax.annotation.Nonnull;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.ixranix.otm.controllers.empatia.Editor;

/**
 * Editor for point 4 of section 7: a single free-text field, editable in every status.
 */
@Controller
@Scope("prototype")
public class Cz7Pkt4Controller implements Editor<Dokument> {

	/**
	 * Set only by bind, where checkNotNull enforces the annotation.
	 */
	@Nonnull
	private Dokument dokument;

	@FXML
	private TextArea uwagi;

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		// The area first takes the stored remarks; later edits go straight into the document.
		uwagi.textProperty().bindBidirectional(dokument.getTrescDokumentu().getWywiad().uwagiProperty());
	}
}
