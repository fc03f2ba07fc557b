/*
 * Top-level editor for a part-seven Dokument, passing one document to five section controllers.
 * bind runs the injected expander and updater over the document, then binds sections 1 to 3, the
 * summary and section 4 to that same document. The nodes of sections 1 to 3 and the summary are
 * locked while the document status is Status.C or Status.D. Section 4 is bound outside that rule,
 * so the status never disables it.
 */
package pl.ixranix.otm.controllers.empatia.v4.wywiad.cz7;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.scene.Node;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

import pl.gov.mpips.empatia.v4.wywiad.cz7.Dokument;
import pl.gov.mpips.empatia.v4.wywiad.cz7.Expander;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.Status;
import pl.gov.mpips.empatia.v4.wywiad.wspolne.Updater;
import pl.ixranix.otm.controllers.empatia.Editor;

@Controller
@Scope("prototype")
public class Cz7Controller implements Editor<Dokument> {

	@Autowired
	private Expander expander;
	@Autowired
	private Updater updater;
	@Nonnull
	private Dokument dokument;

	@Override
	public void bind(Dokument dokument) {
		this.dokument = Preconditions.checkNotNull(dokument);
		// Expanding and updating come before any child binds, so every child sees the document as
		// these two calls leave it.
		expander.expand(dokument);
		updater.update(dokument);
		pkt1Controller.bind(dokument);
		pkt2Controller.bind(dokument);
		pkt3Controller.bind(dokument);
		podsumowanieController.bind(dokument);
		for (Node punkt : ImmutableList.of(pkt1, pkt2, pkt3, podsumowanie)) {
			// The binding is live and uses null-safe equality, so a null status or any value other
			// than C or D leaves the nodes enabled.
			punkt.disableProperty().bind(Bindings.or(Bindings.equal(Status.C, dokument.getDaneDokumentu().statusProperty()), Bindings.equal(Status.D, dokument.getDaneDokumentu().statusProperty())));
		}
		pkt4Controller.bind(dokument);
	}
	@FXML
	private Node pkt1, pkt2, pkt3, podsumowanie;
	@FXML
	private Cz7Pkt1Controller pkt1Controller;
	@FXML
	private Cz7Pkt2Controller pkt2Controller;
	@FXML
	private Cz7Pkt3Controller pkt3Controller;
	@FXML
	private Cz7Pkt4Controller pkt4Controller;
	@FXML
	private Cz7PodsumowanieController podsumowanieController;
}
